/*
 * Holds an int is_admin value, read through one getter.
 */
package com.jalmeza.android.teacherpublic.bean.common;

import com.jalmeza.android.teacherpublic.bean.Base;

public class IsAdmin extends Base {
    private int is_admin;

    public int getIs_admin() {
        return is_admin;
    }
}

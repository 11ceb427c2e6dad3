/*
 * Wraps a single resource string, read through one getter, as one element of
 * TeachAreaInfoAreaInfo's list.
 */
package com.jalmeza.android.teacherpublic.bean.construct;

import com.jalmeza.android.teacherpublic.bean.Base;

public class TeachAreaInfoAreaInfoResource extends Base {
    private String resource;

    public String getResource() {
        return resource;
    }
}

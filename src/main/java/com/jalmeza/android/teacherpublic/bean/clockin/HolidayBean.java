/*
 * Holds a single int date value, read through one getter.
 */
package com.jalmeza.android.teacherpublic.bean.clockin;

import com.jalmeza.android.teacherpublic.bean.Base;

public class HolidayBean extends Base {
    private int date;

    public int getDate() {
        return date;
    }
}

package com.jalmeza.android.teacherpublic.bean.tools;

import com.jalmeza.android.teacherpublic.bean.Base;

/**
 * Read-only time string and array of icon strings; getIcon returns the array itself, so writes to
 * it change this bean.
 */
public class SchoolCalendarIcon extends Base {
    private String[] icon;
    private String time;

    public String[] getIcon() {
        return icon;
    }

    public String getTime() {
        return time;
    }
}

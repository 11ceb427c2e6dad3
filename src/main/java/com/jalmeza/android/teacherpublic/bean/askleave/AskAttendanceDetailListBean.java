/*
 * Read-only attendance entry: two month values held as strings (monthStr and month), a class_id
 * string and an int id, exposed only through getters.
 */
package com.jalmeza.android.teacherpublic.bean.askleave;

import com.jalmeza.android.teacherpublic.bean.Base;

public class AskAttendanceDetailListBean extends Base {
    private String monthStr;
    private String class_id;
    private String month;
    private int id;

    public String getMonthStr() {
        return monthStr;
    }

    public String getClass_id() {
        return class_id;
    }

    public String getMonth() {
        return month;
    }

    public int getId() {
        return id;
    }
}

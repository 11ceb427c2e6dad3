/*
 * Holds a column heading: a date string and an int timestamp, both set together by the
 * constructor. Its public width and height can be assigned directly by any code.
 */
package com.jalmeza.android.teacherpublic.bean.teach;

import com.jalmeza.android.teacherpublic.bean.Base;

public class ColTitle extends Base {

    public ColTitle(String date_string, int time_stamp) {
        this.date_string = date_string;
        this.time_stamp = time_stamp;
    }

    private String date_string;
    private int time_stamp;

    /**
     * The constructor does not set these, so both start at 0 until assigned.
     */
    public int width;
    public int height;

    public String getDate_string() {
        return date_string;
    }

    public void setDate_string(String date_string) {
        this.date_string = date_string;
    }

    public int getTime_stamp() {
        return time_stamp;
    }

    public void setTime_stamp(int time_stamp) {
        this.time_stamp = time_stamp;
    }




}

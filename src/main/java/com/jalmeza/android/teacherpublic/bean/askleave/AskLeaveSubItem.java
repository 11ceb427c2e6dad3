/*
 * Read-only record holding a date string, an int time, an int type with its name and an int count
 * in num, exposed only through getters.
 */
package com.jalmeza.android.teacherpublic.bean.askleave;

import com.jalmeza.android.teacherpublic.bean.Base;

public class AskLeaveSubItem extends Base {
    private String date;
    private int time;
    private int type;
    private String name;
    private int num;

    public String getDate() {
        return date;
    }

    public int getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public int getNum() {
        return num;
    }
}

/*
 * Read-only leave-type record: an int type code with its name, a float scale and an int count num,
 * all exposed through getters only.
 */
package com.jalmeza.android.teacherpublic.bean.askleave;

import com.jalmeza.android.teacherpublic.bean.Base;

public class AskLeaveTypeBean extends Base {
    private int type;
    private String name;
    private float scale;
    private int num;

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public float getScale() {
        return scale;
    }

    public int getNum() {
        return num;
    }
}

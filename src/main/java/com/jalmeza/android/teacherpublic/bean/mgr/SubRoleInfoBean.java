/*
 * Pairs a class id with a position id, both as ints. The two-argument constructor fills both at
 * once, and the empty one leaves both at 0 for later setters. No check is made, so zero or
 * negative ids are stored as given.
 */
package com.jalmeza.android.teacherpublic.bean.mgr;

public class SubRoleInfoBean {
    private int class_id;
    private int position_id;

    public SubRoleInfoBean(int class_id, int position_id) {
        this.class_id = class_id;
        this.position_id = position_id;
    }

    public SubRoleInfoBean() {
    }

    public int getClass_id() {
        return class_id;
    }

    @Override
    public String toString() {
        return "SubRoleInfoBean{" +
                "class_id=" + class_id +
                ", position_id=" + position_id +
                '}';
    }

    public void setClass_id(int class_id) {
        this.class_id = class_id;
    }

    public int getPosition_id() {
        return position_id;
    }

    public void setPosition_id(int position_id) {
        this.position_id = position_id;
    }


}

package com.jalmeza.android.teacherpublic.bean.scan;

import com.jalmeza.android.teacherpublic.bean.Base;

/**
 * Read-only child and parent record: a head image, the child name, an int gender, the class name
 * and the parent name.
 */
public class ParentInfoBean extends Base {
    private String head;
    private String child_name;
    /**
     * Held as an int here, while Birthday holds gender as a String; it reads 0 when unset.
     */
    private int gender;
    private String class_name;
    private String parent_name;

    public String getHead() {
        return head;
    }

    public String getChild_name() {
        return child_name;
    }

    public int getGender() {
        return gender;
    }

    public String getClass_name() {
        return class_name;
    }

    public String getParent_name() {
        return parent_name;
    }
}

/*
 * Holds one class's ID, name and member list as a serializable bean. The member list uses
 * SupperChild, which is itself Serializable, so a whole class and its children can be serialized
 * as one object.
 */
package com.jalmeza.android.teacherpublic.bean.supper;

import com.jalmeza.android.teacherpublic.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

public class ClassSupperChild extends BaseBean implements Serializable {

    /**
     * 班级的ID
     */

    private String class_id;

    public String getClass_id() {
        return class_id;
    }

    public String getClass_name() {
        return class_name;
    }

    /**
     * Returns the stored list itself, so a caller's changes show up in this bean; it is null when
     * never filled in.
     */
    public List<SupperChild> getChild() {
        return child;
    }

    /**
     * 班级名称
     */
    private String class_name;

    /**
     * 班级成员
     */
    private List<SupperChild> child;


    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public void setChild(List<SupperChild> child) {
        this.child = child;
    }
}

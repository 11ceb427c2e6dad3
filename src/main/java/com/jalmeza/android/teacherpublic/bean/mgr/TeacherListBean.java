package com.jalmeza.android.teacherpublic.bean.mgr;

import com.jalmeza.android.teacherpublic.bean.Base;

/**
 * Read-only row for one teacher: an int teacher id, a head image string, the name, and the
 * position and class names.
 */
public class TeacherListBean extends Base {
    /**
     * Reads 0 when absent, since an int field has no null.
     */
    private int teacher_id;
    private String head;
    private String name;
    private String position_name;
    private String class_name;

    public int getTeacher_id() {
        return teacher_id;
    }

    public String getHead() {
        return head;
    }

    public String getName() {
        return name;
    }

    public String getPosition_name() {
        return position_name;
    }

    public String getClass_name() {
        return class_name;
    }
}

/*
 * Carries a class teacher list typed as TeacherEntity elements; the getter hands back the stored
 * list itself, so changes made through it show here.
 */
package com.jalmeza.android.teacherpublic.bean;

import java.util.List;

public class ClassTeacherList1 extends Base {

    /**
     * 班级老师列表
     */
    private List<TeacherEntity> teacher_list;

    public List<TeacherEntity> getTeacher_list() {
        return teacher_list;
    }

    public void setTeacher_list(List<TeacherEntity> teacher_list) {
        this.teacher_list = teacher_list;
    }
}

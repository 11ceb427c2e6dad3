/*
 * Holds one response's class teacher list as UserInfo entries; toString renders the list through
 * each element's own toString, and a list never set stays null.
 */
package com.jalmeza.android.teacherpublic.bean;

import java.util.List;

/*
       TEACHER_LIST 班级老师列表
 */

public class ClassTeacherList extends Base {

    private List<UserInfo> teacher_list;

    public List<UserInfo> getTeacher_list() {
        return teacher_list;
    }

    public void setTeacher_list(List<UserInfo> teacher_list) {
        this.teacher_list = teacher_list;
    }

    @Override
    public String toString() {
        return "ClassTeacherList{" +
                "teacher_list=" + teacher_list +
                '}';
    }
}

/*
 * Read-only teacher profile: teacher_id, name, nickname, head and position, all strings, each with
 * one getter. Because teacher_id is a String rather than a number, compare ids with equals.
 */
package com.jalmeza.android.teacherpublic.bean.global;

import com.jalmeza.android.teacherpublic.bean.Base;

public class TeacherInfo extends Base {
    private String teacher_id;
    private String name;
    private String nickname;
    private String head;
    private String position;

    public String getTeacher_id() {
        return teacher_id;
    }

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHead() {
        return head;
    }

    public String getPosition() {
        return position;
    }
}

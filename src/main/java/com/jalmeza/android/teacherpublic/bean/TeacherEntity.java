/*
 * Read-only teacher profile: head, name, position, cellphone and position_name, all Strings filled
 * only by parsing, since the class has no setters.
 */
package com.jalmeza.android.teacherpublic.bean;

public class TeacherEntity extends Base {
    private String head;
    private String name;
    private String position;
    private String cellphone;
    private String position_name;

    public String getHead() {
        return head;
    }

    public String getName() {
        return name;
    }

    public String getPosition() {
        return position;
    }

    public String getCellphone() {
        return cellphone;
    }

    public String getPosition_name() {
        return position_name;
    }
}

/*
 * Profile data for one viewed teacher: head, name, nickname, gender, cellphone, class, garden and
 * position. Every getter and setter is plain field access. The ids mix types, with
 * viewed_teacher_id and garden_id held as ints and class_id as a String. toString lists every
 * field.
 */
package com.jalmeza.android.teacherpublic.bean;

public class ViewTeacherInfo extends Base{

    private String head;
    /**
     * int ids default to 0 when never set, so a zero cannot be told apart from a missing value.
     */
    private int viewed_teacher_id;
    private String name;
    private String nickname;
    /**
     * gender is a raw int code; no constants for its values are defined here.
     */
    private int gender;
    private String cellphone;
    private String class_id;
    private String class_name;
    private int garden_id;//园所id
    private String garden_name;//园所名称
    /**
     * position is an int code here, while NoteBean.TeacherInfoBean keeps a position name string
     * instead.
     */
    private int position;//职务


    public String getClass_id() {
        return class_id;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public int getViewed_teacher_id() {
        return viewed_teacher_id;
    }

    public void setViewed_teacher_id(int viewed_teacher_id) {
        this.viewed_teacher_id = viewed_teacher_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getCellphone() {
        return cellphone;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getGarden_name() {
        return garden_name;
    }

    public void setGarden_name(String garden_name) {
        this.garden_name = garden_name;
    }

    @Override
    public String toString() {
        // class_id and garden_name are printed without quotes, unlike the other string fields, so
        // an empty value shows as nothing after the equals sign and a null as the word null.
        return "ViewTeacherInfo{" +
                "head='" + head + '\'' +
                ", viewed_teacher_id=" + viewed_teacher_id +
                ", name='" + name + '\'' +
                ", nickname='" + nickname + '\'' +
                ", gender=" + gender +
                ", cellphone='" + cellphone + '\'' +
                ", class_id=" + class_id +
                ", class_name='" + class_name + '\'' +
                ", garden_id=" + garden_id +
                ", garden_name=" + garden_name +
                ", position=" + position +
                '}';
    }

    public int getGarden_id() {
        return garden_id;
    }

    public void setGarden_id(int garden_id) {
        this.garden_id = garden_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }
}

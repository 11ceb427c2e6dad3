/*
 * Describes one child within a class: IDs, head, names, class fields, and two int flags for meal
 * ordering and extra lessons. Only the meal flag has a boolean helper, dinnerFlag, which reads the
 * raw int. The extra-lesson flag is exposed only as its int.
 */
package com.jalmeza.android.teacherpublic.bean.supper;

import com.jalmeza.android.teacherpublic.bean.BaseBean;

import java.io.Serializable;

public class SupperChild extends  BaseBean implements Serializable {

    /**
     * 班级ID
     */
    private String class_id;

    public String getClass_id() {
        return class_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }


    public String getChild_id() {
        return child_id;
    }

    public String getHead() {
        return head;
    }

    public String getName() {
        return name;
    }

    /**
     * Raw stored value; dinnerFlag reduces it to ordered or not ordered.
     */
    public int getDinner_flag() {
        return dinner_flag;
    }

    public String getNickname() {
        return nickname;
    }

    public String getEnglish_name() {
        return english_name;
    }

    public String getClass_name() {
        return class_name;
    }

    /**
     * 宝贝信息
     */
    private String child_id;
    private String head;
    private String name;
    /**
     * 1:已经点餐
     */
    private int dinner_flag;

    private String nickname;
    private String english_name;
    private String class_name;

    public void setChild_id(String child_id) {
        this.child_id = child_id;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDinner_flag(int dinner_flag) {
        this.dinner_flag = dinner_flag;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setEnglish_name(String english_name) {
        this.english_name = english_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }


    /**
     * True only when the flag is exactly 1. Any other value gives false, including 0, an unset
     * field (which defaults to 0) and a number such as 2.
     */
    public boolean dinnerFlag() {
        return this.dinner_flag == 1;
    }

    /**
     * 如果该孩子为加课则该标记为1，否则是0
     */
    private int extra_lesson_flag;

    /**
     * Returned as stored, with no check that limits it to 0 or 1. Unlike the dinner flag, it has
     * no boolean helper.
     */
    public int getExtra_lesson_flag() {
        return extra_lesson_flag;
    }

    public void setExtra_lesson_flag(int extra_lesson_flag) {
        this.extra_lesson_flag = extra_lesson_flag;
    }



}

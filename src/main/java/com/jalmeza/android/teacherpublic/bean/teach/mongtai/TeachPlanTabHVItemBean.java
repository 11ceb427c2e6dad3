/*
 * Flat record for one child and lesson-plan pairing inside a teach plan: ids for the plan, child,
 * class, lesson and course category, plus names and category display fields. Every field has its
 * own get and set pair with no checks, so any value, including negative ids or empty strings, is
 * kept as given. The int ids default to 0, and the Strings default to null.
 */
package com.jalmeza.android.teacherpublic.bean.teach.mongtai;

import com.jalmeza.android.teacherpublic.bean.Base;

public class TeachPlanTabHVItemBean extends Base {

    /**
     * teach_plan_id : 1
     * child_id : 60
     * type : 1
     * class_id : 3
     * lesson_plan_id : 1
     * lesson_plan_title : 音乐游戏：老狼老狼几点了【运动】
     * course_category_id : 1
     */

    private int teach_plan_id;
    private int child_id;
    private int type;
    private int class_id;
    private int lesson_plan_id;
    /**
     * This field is not in the sample above; like the other Strings it stays null until
     * setChild_name runs.
     */
    private String child_name;
    private String lesson_plan_title;
    private int course_category_id;
    /**
     * course_category_id is an int but this id is a String, so comparing the two needs a
     * conversion, and Integer.parseInt throws NumberFormatException on a non-numeric or null
     * value.
     */
    private String category_id;
    private String category_name;
    /**
     * Stored as given with no format check. toString prints this field but leaves out category_id
     * and category_name.
     */
    private String category_color;

    public int getTeach_plan_id() {
        return teach_plan_id;
    }

    public void setTeach_plan_id(int teach_plan_id) {
        this.teach_plan_id = teach_plan_id;
    }

    public int getChild_id() {
        return child_id;
    }

    public void setChild_id(int child_id) {
        this.child_id = child_id;
    }

    public int getClass_id() {
        return class_id;
    }

    public void setClass_id(int class_id) {
        this.class_id = class_id;
    }

    public int getLesson_plan_id() {
        return lesson_plan_id;
    }

    public void setLesson_plan_id(int lesson_plan_id) {
        this.lesson_plan_id = lesson_plan_id;
    }

    public String getChild_name() {
        return child_name;
    }

    public void setChild_name(String child_name) {
        this.child_name = child_name;
    }

    public String getLesson_plan_title() {
        return lesson_plan_title;
    }

    public void setLesson_plan_title(String lesson_plan_title) {
        this.lesson_plan_title = lesson_plan_title;
    }

    public int getCourse_category_id() {
        return course_category_id;
    }

    public void setCourse_category_id(int course_category_id) {
        this.course_category_id = course_category_id;
    }

    /**
     * The String fields are wrapped in single quotes, so a null child_name prints as
     * child_name='null' rather than as an empty value.
     */
    @Override
    public String toString() {
        return "TeachPlanTabHVItemBean{" +
                "teach_plan_id=" + teach_plan_id +
                ", child_id=" + child_id +
                ", type=" + type +
                ", class_id=" + class_id +
                ", lesson_plan_id=" + lesson_plan_id +
                ", child_name='" + child_name + '\'' +
                ", lesson_plan_title='" + lesson_plan_title + '\'' +
                ", course_category_id=" + course_category_id +
                ", category_color='" + category_color + '\'' +
                '}';
    }

    public void setCategory_color(String category_color) {
        this.category_color = category_color;
    }

    public String getCategory_color() {
        return category_color;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}

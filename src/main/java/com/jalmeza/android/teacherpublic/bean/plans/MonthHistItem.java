/*
 * Holds one month-plan record as plain fields with a getter and setter for each, plus a toString
 * that prints every field, teacher_name included, for logging. It extends Base and adds no checks
 * or logic of its own, so any rules on these values are kept by the code that fills and reads the
 * object.
 */
package com.jalmeza.android.teacherpublic.bean.plans;

import com.jalmeza.android.teacherpublic.bean.Base;

import java.util.List;

public class MonthHistItem extends Base {

    /**
     * Kept as a String here, while WeekHistItem stores month_plan_id as an int, so matching a week
     * record to a month record needs a conversion on one side.
     */
    private String month_plan_id;
    /**
     * An int here but a String in MonthPlanInfoBean, so class_id values cannot be copied between
     * the two month-plan types without conversion.
     */
    private int class_id;
    private int garden_id;
    private String title;
    /**
     * start_date, end_date, add_time and update_time are plain ints with no range check, and any
     * of them reads as 0 when never set.
     */
    private int start_date;
    private int end_date;
    private String theme_teaching_id;
    private int teacher_id;
    /**
     * Free text here, unlike the int status of MonthPlanInfoBean, so any comparison on this field
     * must be done on strings.
     */
    private String status;
    private int add_time;
    private int update_time;
    private String last_month;
    private String this_month;
    /**
     * The element type is left open, so readers must cast each element, and toString shows
     * whatever each element's own toString returns.
     */
    private List<?> content;
    /**
     * Declared last, but toString prints it between teacher_id and status.
     */
    private String teacher_name;

    public String getMonth_plan_id() {
        return month_plan_id;
    }

    public void setMonth_plan_id(String month_plan_id) {
        this.month_plan_id = month_plan_id;
    }

    public int getClass_id() {
        return class_id;
    }

    public void setClass_id(int class_id) {
        this.class_id = class_id;
    }

    public int getGarden_id() {
        return garden_id;
    }

    public void setGarden_id(int garden_id) {
        this.garden_id = garden_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getStart_date() {
        return start_date;
    }

    public void setStart_date(int start_date) {
        this.start_date = start_date;
    }

    public int getEnd_date() {
        return end_date;
    }

    public void setEnd_date(int end_date) {
        this.end_date = end_date;
    }

    public String getTheme_teaching_id() {
        return theme_teaching_id;
    }

    public void setTheme_teaching_id(String theme_teaching_id) {
        this.theme_teaching_id = theme_teaching_id;
    }

    public int getTeacher_id() {
        return teacher_id;
    }

    public void setTeacher_id(int teacher_id) {
        this.teacher_id = teacher_id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getAdd_time() {
        return add_time;
    }

    public void setAdd_time(int add_time) {
        this.add_time = add_time;
    }

    public int getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(int update_time) {
        this.update_time = update_time;
    }

    public String getLast_month() {
        return last_month;
    }

    public void setLast_month(String last_month) {
        this.last_month = last_month;
    }

    public String getThis_month() {
        return this_month;
    }

    public void setThis_month(String this_month) {
        this.this_month = this_month;
    }

    public List<?> getContent() {
        return content;
    }

    public void setContent(List<?> content) {
        this.content = content;
    }

    @Override
    public String toString() {
        // Built by string concatenation, so a null String field or a null content list appears as
        // the word null instead of throwing, and an unset int appears as 0.
        return "MonthHistItem{" +
                "month_plan_id='" + month_plan_id + '\'' +
                ", class_id=" + class_id +
                ", garden_id=" + garden_id +
                ", title='" + title + '\'' +
                ", start_date=" + start_date +
                ", end_date=" + end_date +
                ", theme_teaching_id='" + theme_teaching_id + '\'' +
                ", teacher_id=" + teacher_id +
                ", teacher_name=" + teacher_name +
                ", status='" + status + '\'' +
                ", add_time=" + add_time +
                ", update_time=" + update_time +
                ", last_month='" + last_month + '\'' +
                ", this_month='" + this_month + '\'' +
                ", content=" + content +
                '}';
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }
}

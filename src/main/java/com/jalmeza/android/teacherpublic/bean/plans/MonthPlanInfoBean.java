/*
 * Holds the detail of one month plan: identifying and timing fields, a theme_title, the last_month
 * and this_month texts, and a typed list of ThemeDetailCategoryBean entries. Unlike MonthHistItem,
 * its content list is typed, its status is an int and its class_id is a String, so code moving
 * data between the two types must convert fields rather than copy them straight across. Each field
 * has a getter and setter, and toString lists all fields for logging.
 */
package com.jalmeza.android.teacherpublic.bean.plans;

import com.jalmeza.android.teacherpublic.bean.Base;
import com.jalmeza.android.teacherpublic.bean.theme.ThemeDetailCategoryBean;

import java.util.List;

public class MonthPlanInfoBean extends Base {

    private String month_plan_id;
    /**
     * A String here while MonthHistItem and WeekHistItem use an int for class_id.
     */
    private String class_id;
    private int garden_id;
    private String title;
    private int start_date;
    private int end_date;
    private String theme_teaching_id;
    private int teacher_id;
    /**
     * An int status reads as 0 when never set; MonthHistItem keeps status as a String instead.
     */
    private int status;
    private int add_time;
    private int update_time;
    /**
     * Has no counterpart in MonthHistItem; nothing in this class ties it to theme_teaching_id, so
     * the two are set independently.
     */
    private String theme_title;
    private String  last_month;
    private String this_month;
    /**
     * Same element type as WeekPlanDateItemBean.content, so a month plan and a single day of a
     * week plan carry their categories in one shared type; the list is null until setContent is
     * called.
     */
    private List<ThemeDetailCategoryBean> content;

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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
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

    public String getTheme_title() {
        return theme_title;
    }

    public void setTheme_title(String theme_title) {
        this.theme_title = theme_title;
    }

    public String getClass_id() {
        return class_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    @Override
    public String toString() {
        // Concatenation turns null fields into the word null, and content is printed through the
        // list's own toString, which in turn calls toString on each ThemeDetailCategoryBean.
        return "MonthPlanInfoBean{" +
                "month_plan_id=" + month_plan_id +
                ", class_id='" + class_id + '\'' +
                ", garden_id=" + garden_id +
                ", title='" + title + '\'' +
                ", start_date=" + start_date +
                ", end_date=" + end_date +
                ", theme_teaching_id=" + theme_teaching_id +
                ", teacher_id=" + teacher_id +
                ", status=" + status +
                ", add_time=" + add_time +
                ", update_time=" + update_time +
                ", theme_title='" + theme_title + '\'' +
                ", last_month=" + last_month +
                ", this_month=" + this_month +
                ", content=" + content +
                '}';
    }

    public String getMonth_plan_id() {
        return month_plan_id;
    }

    public void setMonth_plan_id(String month_plan_id) {
        this.month_plan_id = month_plan_id;
    }

    /**
     * Returns the stored list itself, so changes made to the returned list show up in this bean.
     */
    public List<ThemeDetailCategoryBean> getContent() {
        return content;
    }

    public void setContent(List<ThemeDetailCategoryBean> content) {
        this.content = content;
    }
}

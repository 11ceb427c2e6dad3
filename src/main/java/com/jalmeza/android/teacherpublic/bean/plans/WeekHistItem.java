/*
 * Holds one week-plan record: its own id, the class, garden and teacher ids, a date range, a
 * month_plan_id, a status, creation and update times and an untyped content list. Values are only
 * stored and read back through accessors, and toString lists all of them for logging.
 */
package com.jalmeza.android.teacherpublic.bean.plans;

import com.jalmeza.android.teacherpublic.bean.Base;

import java.util.List;

public class WeekHistItem extends Base {

    /**
     * Ids are ints here, so an unset id reads as 0, which reading code cannot tell apart from a
     * real id of 0.
     */
    private int week_plan_id;
    private int class_id;
    private int garden_id;
    private int start_date;
    private int end_date;
    /**
     * An int, while MonthHistItem and MonthPlanInfoBean hold month_plan_id as a String, so joining
     * a week record to a month record needs Integer.parseInt on one side or String.valueOf on the
     * other.
     */
    private int month_plan_id;
    private int teacher_id;
    /**
     * A String like MonthHistItem.status, not the int used by MonthPlanInfoBean.
     */
    private String status;
    private int add_time;
    private int update_time;
    /**
     * The element type is open, so callers must cast each element; the list is null until
     * setContent runs.
     */
    private List<?> content;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getWeek_plan_id() {
        return week_plan_id;
    }

    public void setWeek_plan_id(int week_plan_id) {
        this.week_plan_id = week_plan_id;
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

    public int getMonth_plan_id() {
        return month_plan_id;
    }

    public void setMonth_plan_id(int month_plan_id) {
        this.month_plan_id = month_plan_id;
    }

    public int getTeacher_id() {
        return teacher_id;
    }

    public void setTeacher_id(int teacher_id) {
        this.teacher_id = teacher_id;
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

    public List<?> getContent() {
        return content;
    }

    public void setContent(List<?> content) {
        this.content = content;
    }

    @Override
    public String toString() {
        // Concatenation prints a null status or content as the word null rather than throwing.
        return "WeekHistItem{" +
                "week_plan_id=" + week_plan_id +
                ", class_id=" + class_id +
                ", garden_id=" + garden_id +
                ", start_date=" + start_date +
                ", end_date=" + end_date +
                ", month_plan_id=" + month_plan_id +
                ", teacher_id=" + teacher_id +
                ", status=" + status +
                ", add_time=" + add_time +
                ", update_time=" + update_time +
                ", content=" + content +
                '}';
    }
}

package com.jalmeza.android.teacherpublic.bean.plans;

import com.jalmeza.android.teacherpublic.bean.Base;

/**
 * Mutable week plan record: a content object, the week plan id, int start and end dates, and the
 * title and id of a month plan, each with a getter and a setter.
 */
public class WeekPlanInfoBean extends Base {
    private WeekPlanContentBean content;
    private String week_plan_id;
    /**
     * The dates are ints, so their format is whatever the caller stores; both read 0 until they
     * are set.
     */
    private int start_date;
    private int end_date;
    private String month_plan_title;
    private String month_plan_id;

    public WeekPlanContentBean getContent() {
        return content;
    }

    public String getWeek_plan_id() {
        return week_plan_id;
    }

    public int getStart_date() {
        return start_date;
    }

    public int getEnd_date() {
        return end_date;
    }

    public String getMonth_plan_title() {
        return month_plan_title;
    }

    public String getMonth_plan_id() {
        return month_plan_id;
    }

    /**
     * Stores the reference it is given, so later changes to that content object show through this
     * bean as well.
     */
    public void setContent(WeekPlanContentBean content) {
        this.content = content;
    }

    public void setWeek_plan_id(String week_plan_id) {
        this.week_plan_id = week_plan_id;
    }

    public void setStart_date(int start_date) {
        this.start_date = start_date;
    }

    public void setEnd_date(int end_date) {
        this.end_date = end_date;
    }

    public void setMonth_plan_title(String month_plan_title) {
        this.month_plan_title = month_plan_title;
    }

    public void setMonth_plan_id(String month_plan_id) {
        this.month_plan_id = month_plan_id;
    }
}

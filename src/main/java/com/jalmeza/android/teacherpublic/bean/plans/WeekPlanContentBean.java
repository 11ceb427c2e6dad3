/*
 * Groups one week's data into two lists, week_content with WeekPlanDateItemBean entries and
 * week_info with WeekInfoCommonBean entries, each with a getter and setter.
 */
package com.jalmeza.android.teacherpublic.bean.plans;

import com.jalmeza.android.teacherpublic.bean.Base;

import java.util.List;

public class WeekPlanContentBean extends Base {
    /**
     * Both lists stay null until set, and this class does not override toString.
     */
    private List<WeekPlanDateItemBean> week_content;
    private List<WeekInfoCommonBean> week_info;

    public List<WeekInfoCommonBean> getWeek_info() {
        return week_info;
    }

    public void setWeek_info(List<WeekInfoCommonBean> week_info) {
        this.week_info = week_info;
    }

    public List<WeekPlanDateItemBean> getWeek_content() {
        return week_content;
    }

    public void setWeek_content(List<WeekPlanDateItemBean> week_content) {
        this.week_content = week_content;
    }
}

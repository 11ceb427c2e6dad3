/*
 * Describes one entry of a week plan: an int date, a holiday flag, an int week, a header text in
 * day and the ThemeDetailCategoryBean categories for that entry, with accessors and a toString. It
 * is the element type of WeekPlanContentBean.week_content.
 */
package com.jalmeza.android.teacherpublic.bean.plans;

import com.jalmeza.android.teacherpublic.bean.Base;
import com.jalmeza.android.teacherpublic.bean.theme.ThemeDetailCategoryBean;

import java.util.List;

/**
 * 周计划详情Item
 */
public class WeekPlanDateItemBean extends Base {
    /**
     * Stored as an int with no range check, reading as 0 when never set.
     */
    private int date;
    /**
     * 是否为假日
     */
    private boolean isHoliday;

    private int week;

    /**
     * 头部日期
     */
    private String day;
    /**
     *  这一天的主题列表
     */
    private List<ThemeDetailCategoryBean> content;

    public int getDate() {
        return date;
    }

    public void setDate(int date) {
        this.date = date;
    }

    public List<ThemeDetailCategoryBean> getContent() {
        return content;
    }

    public void setContent(List<ThemeDetailCategoryBean> content) {
        this.content = content;
    }

    /**
     * Follows the boolean accessor convention, so accessor-based tools see a property named
     * holiday while the field itself is named isHoliday.
     */
    public boolean isHoliday() {
        return isHoliday;
    }

    public void setHoliday(boolean holiday) {
        isHoliday = holiday;
    }

    public int getWeek() {
        return week;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    @Override
    public String toString() {
        // content is printed through the list's own toString, and a null list prints as the word
        // null.
        return "WeekPlanDateItemBean{" +
                "date=" + date +
                ", isHoliday=" + isHoliday +
                ", week=" + week +
                ", day='" + day + '\'' +
                ", content=" + content +
                '}';
    }
}

/*
 * Carries the date given at construction, with no setter; a null date is kept as it is, and
 * toString then prints "null" for it.
 */
package com.jalmeza.android.teacherpublic.event;

import java.util.Date;

/**
 * 教学计划变更后刷新教学首页; refreshDate 为需要刷新的日期, null 表示刷新当前日期
 */
public class TeachPlanActionRefresh {

    private Date refreshDate;

    public TeachPlanActionRefresh(Date refreshDate) {
        this.refreshDate = refreshDate;
    }

    public Date getRefreshDate() {
        return refreshDate;
    }

    @Override
    public String toString() {
        return "TeachPlanActionRefresh{" +
                "refreshDate=" + refreshDate +
                '}';
    }
}

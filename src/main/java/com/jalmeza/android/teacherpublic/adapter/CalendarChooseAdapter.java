package com.jalmeza.android.teacherpublic.adapter;

import android.content.Context;
import android.content.res.Resources;

import com.jalmeza.android.teacherpublic.utils.DateUtils;

import java.util.Date;

/**
 * 可选范围内选一天的月份表格: 范围 (setScropDate) 以外的日期置灰。
 */
public class CalendarChooseAdapter extends CalendarAdapter {

    private Date scropStartDate;  //可选的第一天, null 不限
    private Date scropEndDate;    //可选的最后一天, null 不限

    public CalendarChooseAdapter(Context context, Resources rs, Date date, int jumpMonth, int jumpYear,
                                 int year_c, int month_c, int day_c) {
        super(context, rs, date, jumpMonth, jumpYear, year_c, month_c, day_c);
    }

    /**
     * 两头都包含; 只比较日期, 不比较时刻
     */
    public void setScropDate(Date start, Date end) {
        scropStartDate = start == null ? null : DateUtils.getDate(start);
        scropEndDate = end == null ? null : DateUtils.getDate(end);
        notifyDataSetChanged();
    }

    @Override
    protected boolean isEnable(Date date) {
        if (scropStartDate != null && date.getTime() < scropStartDate.getTime()) {
            return false;
        }
        return scropEndDate == null || date.getTime() <= scropEndDate.getTime();
    }
}

/*
 * Passes every constructor argument unchanged to CalendarAdapter and adds no behaviour of its own,
 * giving the plan page's top calendar a distinct adapter type.
 */
package com.jalmeza.android.teacherpublic.adapter.plans;

import android.content.Context;
import android.content.res.Resources;

import com.jalmeza.android.teacherpublic.adapter.CalendarAdapter;

import java.util.Date;

/**
 * 计划页顶部日历弹窗的月份表格。
 */
public class CalendarTopAdapter extends CalendarAdapter {

    public CalendarTopAdapter(Context context, Resources rs, Date date, int jumpMonth, int jumpYear,
                              int year_c, int month_c, int day_c) {
        super(context, rs, date, jumpMonth, jumpYear, year_c, month_c, day_c);
    }
}

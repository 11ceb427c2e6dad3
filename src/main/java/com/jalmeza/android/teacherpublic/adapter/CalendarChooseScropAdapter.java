package com.jalmeza.android.teacherpublic.adapter;

import android.content.Context;
import android.content.res.Resources;

import java.util.Date;

/**
 * 选开始和结束两个日期的月份表格, 范围以外的日期置灰。
 */
public class CalendarChooseScropAdapter extends CalendarChooseAdapter {

    public CalendarChooseScropAdapter(Context context, Resources rs, Date date, int jumpMonth, int jumpYear,
                                      int year_c, int month_c, int day_c) {
        super(context, rs, date, jumpMonth, jumpYear, year_c, month_c, day_c);
    }
}

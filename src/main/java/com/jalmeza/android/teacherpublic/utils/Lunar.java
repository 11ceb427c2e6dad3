package com.jalmeza.android.teacherpublic.utils;

import android.icu.util.ChineseCalendar;

import java.util.Date;

/**
 * The Chinese lunar date of a moment, computed with the platform's ICU ChineseCalendar.
 */
public class Lunar {

    private final int lunarMonth;
    private final int lunarDay;
    private final boolean leap;

    public Lunar(long timeInMillis) {
        ChineseCalendar calendar = new ChineseCalendar(new Date(timeInMillis));
        lunarMonth = calendar.get(ChineseCalendar.MONTH) + 1;
        lunarDay = calendar.get(ChineseCalendar.DAY_OF_MONTH);
        leap = calendar.get(ChineseCalendar.IS_LEAP_MONTH) == 1;
    }

    /**
     * The lunar day, "初一" .. "三十".
     */
    public String getLunarDay() {
        return LunarCalendar.getChinaDayString(lunarDay);
    }
}

package com.jalmeza.android.teacherpublic.utils;

import android.icu.util.ChineseCalendar;

import java.util.Calendar;

/**
 * Chinese lunar calendar for the month grid, computed with the platform's ICU ChineseCalendar.
 * getLunarDate also sets leapMonth to the leap month (1..12, 0 for none) of the lunar year the
 * date falls in.
 */
public class LunarCalendar {

    private static final String[] CHINESE_NUMBER = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十", "十一", "十二"};
    private static final String[] MONTH_NAME = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] DAY_PREFIX = {"初", "十", "廿", "卅"};
    private static final String[] GAN = {"甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸"};
    private static final String[] ZHI = {"子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥"};
    private static final String[] ANIMALS = {"鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊", "猴", "鸡", "狗", "猪"};

    /** Leap month of the lunar year of the last date asked for; 0 when it has none. */
    public int leapMonth = 0;

    /**
     * The lunar day of a Gregorian date, e.g. "初五" or "廿三". On the first day of a lunar month
     * the month's name is given instead ("正月", "闰四月"), unless isday asks for the day itself.
     * month may be 0 or 13 (the months either side of a year) and rolls into the next year.
     */
    public String getLunarDate(int year, int month, int day, boolean isday) {
        Calendar solar = Calendar.getInstance();
        solar.clear();
        solar.set(year, month - 1, day, 12, 0, 0);
        ChineseCalendar lunar = new ChineseCalendar(solar.getTime());
        int lunarMonth = lunar.get(ChineseCalendar.MONTH) + 1;
        int lunarDay = lunar.get(ChineseCalendar.DAY_OF_MONTH);
        boolean isLeap = lunar.get(ChineseCalendar.IS_LEAP_MONTH) == 1;
        leapMonth = computeLeapMonth(lunar.get(ChineseCalendar.EXTENDED_YEAR));
        if (lunarDay == 1 && !isday) {
            return (isLeap ? "闰" : "") + MONTH_NAME[lunarMonth - 1] + "月";
        }
        return getChinaDayString(lunarDay);
    }

    /**
     * "初一" .. "三十".
     */
    public static String getChinaDayString(int day) {
        if (day == 10) {
            return "初十";
        }
        if (day == 20) {
            return "二十";
        }
        if (day == 30) {
            return "三十";
        }
        int n = day % 10 == 0 ? 9 : day % 10 - 1;
        return DAY_PREFIX[day / 10] + CHINESE_NUMBER[n];
    }

    /**
     * The zodiac animal of the year, e.g. 2024 gives "龙".
     */
    public String animalsYear(int year) {
        return ANIMALS[mod(year - 4, 12)];
    }

    /**
     * The stem-branch name of the year, e.g. 2024 gives "甲辰".
     */
    public String cyclical(int year) {
        int num = year - 4;
        return GAN[mod(num, 10)] + ZHI[mod(num, 12)];
    }

    private static int computeLeapMonth(int extendedYear) {
        ChineseCalendar cal = new ChineseCalendar();
        cal.clear();
        cal.set(ChineseCalendar.EXTENDED_YEAR, extendedYear);
        cal.set(ChineseCalendar.MONTH, 0);
        cal.set(ChineseCalendar.IS_LEAP_MONTH, 0);
        cal.set(ChineseCalendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < 13; i++) {
            if (cal.get(ChineseCalendar.EXTENDED_YEAR) != extendedYear) {
                break;
            }
            if (cal.get(ChineseCalendar.IS_LEAP_MONTH) == 1) {
                return cal.get(ChineseCalendar.MONTH) + 1;
            }
            cal.add(ChineseCalendar.MONTH, 1);
        }
        return 0;
    }

    private static int mod(int a, int b) {
        int r = a % b;
        return r < 0 ? r + b : r;
    }
}

package com.jalmeza.android.teacherpublic.utils;

import java.util.Calendar;

/**
 * Gregorian month facts for the month grid.
 */
public class SpecialCalendar {

    public boolean isLeapYear(int year) {
        return (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
    }

    /**
     * Days in month (1..12) of a year whose leap flag is given. Month 0 is taken as the December
     * before and 13 as the January after, both 31 days.
     */
    public int getDaysOfMonth(boolean isLeapyear, int month) {
        switch (month) {
            case 0:
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
            case 13:
                return 31;
            case 4:
            case 6:
            case 9:
            case 11:
                return 30;
            case 2:
                return isLeapyear ? 29 : 28;
            default:
                return 0;
        }
    }

    /**
     * Weekday of the first day of the month: 0 for Sunday up to 6 for Saturday.
     */
    public int getWeekdayOfMonth(int year, int month) {
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(year, month - 1, 1);
        return cal.get(Calendar.DAY_OF_WEEK) - 1;
    }
}

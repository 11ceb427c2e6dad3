// Stand-in for jeek calendar's OnCalendarClickListener (com.jeek.calendar, not served by any
// registry). Months are 0-based, as in java.util.Calendar.
package com.jeek.calendar.widget.calendar;

public interface OnCalendarClickListener {
    void onClickDate(int year, int month, int day);

    void onPageChange(int year, int month, int day);
}

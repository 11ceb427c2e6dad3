// Stand-in for jeek calendar's ScheduleLayout (com.jeek.calendar, not served by any registry): a
// vertical layout with the month calendar on top and the schedule list below. The list is the
// first ScheduleRecyclerView inside the layout (as the app's layout declares it), or one the
// layout adds itself; a MonthCalendarView is added at the top unless the layout has one.
package com.jeek.calendar.widget.calendar.schedule;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jeek.calendar.widget.calendar.OnCalendarClickListener;
import com.jeek.calendar.widget.calendar.month.MonthCalendarView;

public class ScheduleLayout extends LinearLayout implements OnCalendarClickListener {

    private MonthCalendarView mcvCalendar;
    private ScheduleRecyclerView rvScheduleList;
    private OnCalendarClickListener mOnCalendarClickListener;

    public ScheduleLayout(Context context) {
        this(context, null);
    }

    public ScheduleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScheduleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ensureChildren();
    }

    private void ensureChildren() {
        if (mcvCalendar == null) {
            mcvCalendar = find(this, MonthCalendarView.class);
            if (mcvCalendar == null) {
                mcvCalendar = new MonthCalendarView(getContext());
                addView(mcvCalendar, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        (int) (240 * getResources().getDisplayMetrics().density)));
            }
            mcvCalendar.setOnCalendarClickListener(this);
        }
        if (rvScheduleList == null) {
            rvScheduleList = find(this, ScheduleRecyclerView.class);
            if (rvScheduleList == null) {
                rvScheduleList = new ScheduleRecyclerView(getContext());
                addView(rvScheduleList, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
            }
        }
    }

    private static <T extends View> T find(ViewGroup group, Class<T> type) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (type.isInstance(child)) {
                return type.cast(child);
            }
            if (child instanceof ViewGroup) {
                T found = find((ViewGroup) child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public MonthCalendarView getMonthCalendar() {
        ensureChildren();
        return mcvCalendar;
    }

    public ScheduleRecyclerView getSchedulerRecyclerView() {
        ensureChildren();
        return rvScheduleList;
    }

    public void setOnCalendarClickListener(OnCalendarClickListener listener) {
        mOnCalendarClickListener = listener;
    }

    @Override
    public void onClickDate(int year, int month, int day) {
        if (mOnCalendarClickListener != null) {
            mOnCalendarClickListener.onClickDate(year, month, day);
        }
    }

    @Override
    public void onPageChange(int year, int month, int day) {
        if (mOnCalendarClickListener != null) {
            mOnCalendarClickListener.onPageChange(year, month, day);
        }
    }
}

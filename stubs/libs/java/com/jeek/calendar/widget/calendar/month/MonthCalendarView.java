// Stand-in for jeek calendar's MonthCalendarView (com.jeek.calendar, not served by any registry):
// a ViewPager of MonthViews, one page per month, with today's month in the middle. A new page
// selects its day and reports onClickDate and onPageChange. Months are 0-based.
package com.jeek.calendar.widget.calendar.month;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jeek.calendar.widget.calendar.OnCalendarClickListener;

import java.util.Calendar;

public class MonthCalendarView extends ViewPager implements MonthView.OnMonthClickListener {

    public static final int MONTH_COUNT = 1200;

    private final SparseArray<MonthView> mViews = new SparseArray<>();
    private final int mBaseYear;
    private final int mBaseMonth;
    private OnCalendarClickListener mOnCalendarClickListener;

    public MonthCalendarView(Context context) {
        this(context, null);
    }

    public MonthCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Calendar today = Calendar.getInstance();
        mBaseYear = today.get(Calendar.YEAR);
        mBaseMonth = today.get(Calendar.MONTH);
        setAdapter(new MonthAdapter());
        setCurrentItem(MONTH_COUNT / 2, false);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                MonthView monthView = getMonthView(position);
                monthView.clickThisMonth(monthView.getYear(), monthView.getMonth(), monthView.getSelectDay());
                if (mOnCalendarClickListener != null) {
                    mOnCalendarClickListener.onPageChange(monthView.getSelectYear(),
                            monthView.getSelectMonth(), monthView.getSelectDay());
                }
            }
        });
    }

    public void setOnCalendarClickListener(OnCalendarClickListener listener) {
        mOnCalendarClickListener = listener;
    }

    public SparseArray<MonthView> getMonthViews() {
        return mViews;
    }

    /** The MonthView of the page shown. */
    public MonthView getCurrentMonthView() {
        return getMonthView(getCurrentItem());
    }

    MonthView getMonthView(int position) {
        MonthView view = mViews.get(position);
        if (view == null) {
            int offset = position - MONTH_COUNT / 2;
            int total = mBaseYear * 12 + mBaseMonth + offset;
            view = new MonthView(getContext(), total / 12, total % 12);
            view.setOnMonthClickListener(this);
            mViews.put(position, view);
        }
        return view;
    }

    @Override
    public void onClickThisMonth(int year, int month, int day) {
        if (mOnCalendarClickListener != null) {
            mOnCalendarClickListener.onClickDate(year, month, day);
        }
    }

    private class MonthAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return MONTH_COUNT;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            MonthView view = getMonthView(position);
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            mViews.remove(position);
        }
    }
}

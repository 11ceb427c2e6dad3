// Stand-in for jeek calendar's MonthView (com.jeek.calendar, not served by any registry): the
// day grid of one month (6 rows of 7, Sunday first). A tap on a day of the month, or
// clickThisMonth(), selects the day and reports it to the listener. Months are 0-based.
package com.jeek.calendar.widget.calendar.month;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.Calendar;

public class MonthView extends View {

    public interface OnMonthClickListener {
        void onClickThisMonth(int year, int month, int day);
    }

    private static final int ROWS = 6;
    private static final int COLUMNS = 7;

    private final int mYear;
    private final int mMonth;
    private int mSelYear;
    private int mSelMonth;
    private int mSelDay;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnMonthClickListener mListener;

    public MonthView(Context context, int year, int month) {
        super(context);
        mYear = year;
        mMonth = month;
        Calendar today = Calendar.getInstance();
        mSelYear = year;
        mSelMonth = month;
        if (today.get(Calendar.YEAR) == year && today.get(Calendar.MONTH) == month) {
            mSelDay = today.get(Calendar.DAY_OF_MONTH);
        } else {
            mSelDay = 1;
        }
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnMonthClickListener(OnMonthClickListener listener) {
        mListener = listener;
    }

    public int getYear() {
        return mYear;
    }

    public int getMonth() {
        return mMonth;
    }

    public int getSelectYear() {
        return mSelYear;
    }

    public int getSelectMonth() {
        return mSelMonth;
    }

    public int getSelectDay() {
        return mSelDay;
    }

    public int getDaysInMonth() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(mYear, mMonth, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** 0 for Sunday ... 6 for Saturday: the column of the 1st. */
    private int firstColumn() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(mYear, mMonth, 1);
        return c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
    }

    /** Selects the day (clamped to this month) and reports it. */
    public void clickThisMonth(int year, int month, int day) {
        mSelYear = year;
        mSelMonth = month;
        mSelDay = Math.max(1, Math.min(day, getDaysInMonth()));
        invalidate();
        if (mListener != null) {
            mListener.onClickThisMonth(mSelYear, mSelMonth, mSelDay);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = (int) (ROWS * 40 * getResources().getDisplayMetrics().density);
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellW = getWidth() / (float) COLUMNS;
        float cellH = getHeight() / (float) ROWS;
        int first = firstColumn();
        int days = getDaysInMonth();
        for (int day = 1; day <= days; day++) {
            int index = first + day - 1;
            float cx = (index % COLUMNS + 0.5f) * cellW;
            float cy = (index / COLUMNS + 0.5f) * cellH;
            boolean selected = day == mSelDay && mSelYear == mYear && mSelMonth == mMonth;
            if (selected) {
                mPaint.setColor(Color.rgb(0x3F, 0xB8, 0x8F));
                canvas.drawCircle(cx, cy, Math.min(cellW, cellH) * 0.4f, mPaint);
                mPaint.setColor(Color.WHITE);
            } else {
                mPaint.setColor(Color.DKGRAY);
            }
            canvas.drawText(String.valueOf(day), cx, cy - (mPaint.ascent() + mPaint.descent()) / 2, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP && getWidth() > 0 && getHeight() > 0) {
            int column = (int) (event.getX() / (getWidth() / (float) COLUMNS));
            int row = (int) (event.getY() / (getHeight() / (float) ROWS));
            int day = row * COLUMNS + column - firstColumn() + 1;
            if (day >= 1 && day <= getDaysInMonth()) {
                clickThisMonth(mYear, mMonth, day);
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}

/*
 * Shows a full-width dialog along the bottom of the screen with three wheels for year, month and
 * day, and reports the picked date to a registered listener when the confirm view is tapped. The
 * wheels start on a preset date or on today. Wheel listeners write the chosen values into
 * finalyear, finalmonth and finalDay. Each year or month change runs changeDayScope, which trims
 * the month and day wheels so that no day after today can be chosen. Months are 1-based in these
 * fields and are converted to Calendar's 0-based months at each Calendar call.
 */
package com.jalmeza.android.teacherpublic.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.ui.widget.wheelView.OnWheelChangedListener;
import com.jalmeza.android.teacherpublic.ui.widget.wheelView.WheelView;
import com.jalmeza.android.teacherpublic.ui.widget.wheelView.adapter.NumericWheelAdapter;
import com.jalmeza.android.teacherpublic.utils.GLogger;
import com.jalmeza.android.teacherpublic.utils.ToastUtils;

import java.util.Calendar;

public class TimePickerPopupWindow extends Dialog {

    private String title;

    private WheelView timepicker_year;
    private WheelView timepicker_month;
    private WheelView timepicker_day;
    private ImageView cancel_iv;
    private TextView ok_tv;
    private OnPopwindowClickListener onPopwindowClickListener;
    /**
     * First year on the year wheel, set by getYStartScrop; a wheel index plus this value gives the
     * year.
     */
    private int startYearScrop;
    private int endYearScrop;

    public static final int PICKER_TYPE_CHILD = 1;  //生成拾取器 儿童
    public static final int PICKER_TYPE_PARENT= 2;  //生成拾取器 父母

    /**
     * PICKER_TYPE_CHILD limits the year wheel to the last 18 years; any other value reaches back
     * to 1900.
     */
    private int max_age_scope_type;

    private int max_age_scope;
    /**
     * The selected year, month (1-12) and day; 0 in any of them means no preset was given, and
     * initView replaces all three with a real date.
     */
    private int finalyear = 0;
    private int finalmonth = 0;
    private int finalDay = 0;

    /**
     * Current upper limits of the day and month wheels, lowered by changeDayScope when the current
     * year is picked.
     */
    private int max_days_of_month = 31;
    private int max_month_of_year = 12 ;

    private NumericWheelAdapter monthAdapter;
    private NumericWheelAdapter dayAdapter;
    private NumericWheelAdapter yearAdapter;


    public TimePickerPopupWindow(Context context, String titx, int max_year_scope_type) {
        this(context, titx, max_year_scope_type, 0, 0, 0);
    }

    /**
     * choosedMonth is 1-based; passing 0 for any of the three parts makes the picker start on
     * today.
     */
    public TimePickerPopupWindow(Context context, String titx, int max_year_scope_type, int choosedYear, int choosedMonth, int choosedDay) {
        super(context, R.style.bottom_dialog);
        title = titx;
        max_age_scope_type = max_year_scope_type;
        finalyear = choosedYear;
        finalmonth = choosedMonth;
        finalDay = choosedDay;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.datetime_timepicker_pop);
        // Bottom gravity plus the display's full width make the dialog sit as a sheet along the
        // bottom edge.
        getWindow().setGravity(Gravity.BOTTOM);
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = display.getWidth();
        getWindow().setAttributes(p);
        setCanceledOnTouchOutside(true);
        initView();
    }

    private void initView() {

        timepicker_year = (WheelView) findViewById(R.id.timepicker_year);
        timepicker_month = (WheelView) findViewById(R.id.timepicker_month);
        timepicker_day = (WheelView) findViewById(R.id.timepicker_day);

        cancel_iv = (ImageView) findViewById(R.id.cancel_iv);
        cancel_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        ok_tv = (TextView) findViewById(R.id.ok_tv);
        ok_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(onPopwindowClickListener != null){

                    // Keeps the dialog open and shows a toast instead of reporting a partial date.
                    if(finalyear == 0 || finalmonth == 0 || finalDay == 0){
                        ToastUtils.showToast("请选择正确的日期");
                        return;
                    }

                    // The same Calendar first gives the current moment and is then moved to the
                    // picked date, so the picked value keeps today's time of day; picking today
                    // gives equal seconds and so later is false.
                    Calendar cal = Calendar.getInstance();
                    int nowSenconds = (int) (cal.getTimeInMillis() / 1000);

                    cal.set(Calendar.YEAR, finalyear);
                    // Calendar months run 0-11, hence the minus one.
                    cal.set(Calendar.MONTH, finalmonth - 1);
                    cal.set(Calendar.DATE, finalDay);

                    long selecttime = cal.getTimeInMillis() / 1000;
                    // later is true only when the picked moment falls strictly after the current
                    // second.
                    onPopwindowClickListener.onSelectBackData(selecttime > nowSenconds, selecttime, finalyear, finalmonth, finalDay);
                }

                // Also runs with no listener, so in that case a tap just closes the dialog.
                dismiss();
            }
        });

        TextView title_tv = (TextView) findViewById(R.id.title_tv);
        title_tv.setText(title);

        //get chosen date, or current date if none was chosen
        Calendar calendar = Calendar.getInstance();
        if(finalyear != 0 && finalmonth != 0 && finalDay != 0) {
            calendar.set(Calendar.YEAR, finalyear);
            calendar.set(Calendar.MONTH, finalmonth - 1);
            calendar.set(Calendar.DATE, finalDay);
        }

        int yearNow = calendar.get(Calendar.YEAR);
        int monthNow = calendar.get(Calendar.MONTH);
        int dayNow = calendar.get(Calendar.DAY_OF_MONTH);

        // Reading the fields back from the Calendar normalises the preset: Calendar is lenient by
        // default, so a preset of month 2, day 30 in a 28-day year becomes month 3, day 2.
        finalyear = yearNow;
        finalmonth = monthNow+1;
        finalDay = dayNow;

        GLogger.eSuper( "yearNow -->" + yearNow + " monthNow-->" + monthNow +"dayNow-->> " + dayNow);

        //year
        getYStartScrop();
        // For PICKER_TYPE_CHILD in current year Y the wheel holds Y-18 to Y, 19 entries, so Y sits
        // at index 18.
        yearAdapter     = new NumericWheelAdapter(startYearScrop, endYearScrop);
        timepicker_year.setAdapter(yearAdapter);
        timepicker_year.setCurrentItem(yearNow - startYearScrop);
        timepicker_year.setLabel(getContext().getResources().getString(R.string.common_str_year));
        timepicker_year.addChangingListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // newValue is a wheel index, so the year is the index plus startYearScrop.
                finalyear = newValue + startYearScrop;
                changeDayScope();
            }
        });

        //month
        monthAdapter     = new NumericWheelAdapter(1, max_month_of_year);
        // Starts with all 12 months; changeDayScope cuts the list to the current month when the
        // current year is picked.
        timepicker_month.setAdapter(monthAdapter);
        // monthNow is 0-based, which is exactly the wheel index of month monthNow+1.
        timepicker_month.setCurrentItem(monthNow);
        timepicker_month.setLabel(getContext().getResources().getString(R.string.common_str_month));
        timepicker_month.setTypeFlag(4);
        timepicker_month.addChangingListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Index 0 is month 1.
                finalmonth = newValue + 1;

                changeDayScope();
            }
        });

        //day
        dayAdapter       = new NumericWheelAdapter(1, max_days_of_month);
        // Starts with 31 days; the real length of the month is applied by the changeDayScope call
        // at the end of initView.
        timepicker_day.setAdapter(dayAdapter);
        // Index is the day minus one.
        timepicker_day.setCurrentItem(dayNow - 1);
        timepicker_day.setLabel(getContext().getResources().getString(R.string.common_str_day));
        timepicker_day.setTypeFlag(5);
        timepicker_day.addChangingListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                int newday = newValue + 1;
                GLogger.eSuper("day newValue-->" + newday);
                finalDay = newday;
            }
        });

        timepicker_year.setVisibility(View.VISIBLE);
        timepicker_month.setVisibility(View.VISIBLE);
        timepicker_day.setVisibility(View.VISIBLE);

        // Applies the month and day limits for the starting date, since no wheel listener has
        // fired yet.
        changeDayScope();

    }


    //change max day scope of month according to  actual data on device
    private void changeDayScope() {
        // Pinning the day to 1 before setting year and month stops the lenient Calendar from
        // rolling over: a current day of 31 moved into a 30-day month would otherwise report the
        // next month's length.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DATE, 1);
        cal.set(Calendar.YEAR, finalyear);
        int changemonth = finalmonth - 1;
        cal.set(Calendar.MONTH, changemonth);

        Calendar today = Calendar.getInstance();
        int currentyear = today.get(Calendar.YEAR);


        // In the current year, later months are cut off, and in the current month so are days
        // after today; with today on month 5, day 10, month 5 allows days 1-10 and month 3 allows
        // 31.
        if(finalyear == currentyear){
            max_month_of_year = today.get(Calendar.MONTH) + 1;
            setMaxMonthOfYear(max_month_of_year);

            if(finalmonth != max_month_of_year){
                max_days_of_month = cal.getActualMaximum(Calendar.DATE);
                setMaxDayofMonth(max_days_of_month);
            }else{
                max_days_of_month = today.get(Calendar.DATE);
                setMaxDayofMonth(max_days_of_month);
            }
        }else {
            // Any other year gets all 12 months back; the adapter is only touched when the limit
            // had been lowered.
            if(max_month_of_year != 12){
                max_month_of_year = 12;
                setMaxMonthOfYear(max_month_of_year);
            }


            max_days_of_month = cal.getActualMaximum(Calendar.DATE);
            setMaxDayofMonth(max_days_of_month);
        }


        GLogger.eSuper("changeDayScope",  "year: " + finalyear + " month: " + finalmonth + "month max_days_of_month--> " + max_days_of_month);
    }


    private void setMaxMonthOfYear(int monthofyear) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, finalyear);
        int changemonth = finalmonth - 1;
        cal.set(Calendar.MONTH, changemonth);

        // The 1-based month on the wheel, read before the adapter shrinks.
        int itemtmonth = timepicker_month.getCurrentItem() + 1;
        // getActualMaximum(MONTH) is 11 for the Gregorian calendar, so this holds for any limit up
        // to 12.
        if(cal.getActualMaximum(Calendar.MONTH) + 1 >= monthofyear) {

            monthAdapter.setMaxValue(monthofyear);
            monthAdapter.notifyDataSetChanged();

            // Clamps the selection: with month 9 shown and a limit of 5, the wheel moves to index
            // 4, which is month 5.
            if(itemtmonth > monthofyear){
                timepicker_month.setCurrentItem(monthofyear - 1, true);
            }else{
                timepicker_month.setCurrentItem(itemtmonth - 1, true);
            }

        }
    }

    private void setMaxDayofMonth(int dayOfmonth) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, finalyear);
        int changemonth = finalmonth - 1;
        cal.set(Calendar.MONTH, changemonth);

        // The 1-based day on the wheel, read before the limit changes.
        int itemtDay = timepicker_day.getCurrentItem() + 1;

        max_days_of_month = dayOfmonth;

        dayAdapter.setMaxValue(max_days_of_month);
        dayAdapter.notifyDataSetChanged();

        // Keeps the chosen day if it still fits, else moves to the last valid day; day 31 in a
        // 30-day month moves to index 29.
        if(itemtDay > max_days_of_month){
            timepicker_day.setCurrentItem(max_days_of_month - 1, true);
        }else{
            timepicker_day.setCurrentItem(itemtDay - 1, true);
        }
    }

    private void getYStartScrop() {
        Calendar today = Calendar.getInstance();
        int currentyear = today.get(Calendar.YEAR);
        // max_age_scope becomes currentyear minus 1900 for non-child pickers, so their wheel
        // starts at 1900.
        if(max_age_scope_type == PICKER_TYPE_CHILD)
            max_age_scope = 18;
        else
            max_age_scope = currentyear - 1900;

        startYearScrop = currentyear - max_age_scope;
        endYearScrop = currentyear;
    }

    private boolean isLeapYear(int year) {
        // Gregorian rule: a century year is a leap year only when divisible by 400, so 1900 gives
        // false and 2000 gives true; other years are leap years when divisible by 4.
        return year % 100 == 0 ? year % 400 == 0 : year % 4 == 0;
    }

    /**
     * month is 1-based here, unlike Calendar's MONTH field.
     */
    private int getLastDay(int year, int month) {
        if (month == 2) {
            return isLeapYear(year) ? 29 : 28;
        } else if (month == 1 || month == 3 || month == 5 || month == 7 || month == 8 || month == 10 || month == 12) {
            return 31;
        } else {
            return 30;
        }
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * title is only read in initView, so a title set after the dialog was first created does not
     * reach the title view; String arguments pick this overload over Dialog's
     * setTitle(CharSequence).
     */
    public void setTitle(String titleIn) {
        title = titleIn;
    }

    public interface OnPopwindowClickListener {
        /**
         * month is 1-based; selecttime is the picked date in seconds since the epoch, carrying the
         * current time of day.
         */
        void onSelectBackData(boolean later, long selecttime, int year, int month, int day);
    }

    public void setOnPopwindowClickListener(final OnPopwindowClickListener l) {
        this.onPopwindowClickListener = l;
    }
}

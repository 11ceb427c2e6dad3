/*
 * Shows a bottom-anchored, full-width dialog with a year wheel and a month wheel, and reports the
 * choice to OnPopwindowClickListener when the confirm text is tapped. onCreate sizes the window
 * and then calls initView. initView seeds finalyear and finalmonth from the preset values or from
 * today, builds the year range with getYStartScrop, and wires both wheels so that each scroll
 * overwrites those two fields. The confirm handler turns the two fields into epoch seconds for day
 * 1 of that month, passes them on and dismisses the dialog; cancel only dismisses.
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

public class YMPickerPopupWindow extends Dialog {

    /**
     * Passing this type limits the year wheel to the last 18 years; any other value starts the
     * wheel at 1900.
     */
    public static final int PICKER_TYPE_CHILD = 1;

    private WheelView timepicker_year;

    private WheelView timepicker_month;

    private ImageView cancel_iv;

    private TextView ok_tv;

    private String title;

    /**
     * Holds the chosen year and the 1-based month, with 0 meaning no preset; initView replaces
     * both with real values, and the wheel listeners keep them in step with the wheels after that.
     */
    private int finalyear = 0;

    private int finalmonth = 0;

    /**
     * Holds the inclusive bounds of the year wheel, set by getYStartScrop; the wheel index is the
     * year minus startYearScrop.
     */
    private int startYearScrop;

    private int endYearScrop;

    private int max_month_of_year = 12;

    private NumericWheelAdapter yearAdapter;

    private NumericWheelAdapter monthAdapter;

    private int max_age_scope_type;

    private int max_age_scope;

    private OnPopwindowClickListener onPopwindowClickListener;

    public YMPickerPopupWindow(Context context, String title, int max_age_scope_type) {
        super(context, R.style.bottom_dialog);
        this.title = title;
        this.max_age_scope_type = max_age_scope_type;
    }

    /**
     * 进入时选中给定的年月作为默认值
     *
     */
    public YMPickerPopupWindow(Context context, String title, int max_age_scope_type, int finalyear, int finalmonth) {
        super(context, R.style.bottom_dialog);
        this.title = title;
        this.max_age_scope_type = max_age_scope_type;
        // The preset is used only when both year and month are nonzero; otherwise initView opens
        // on today.
        this.finalyear = finalyear;
        this.finalmonth = finalmonth;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.datetime_ympicker_pop);
        getWindow().setGravity(Gravity.BOTTOM);
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = display.getWidth(); // 设置宽度
        // Writing the attributes back is what applies the full-display width.
        getWindow().setAttributes(lp);
        setCanceledOnTouchOutside(true);
        // Must follow setContentView, because initView looks up views in that layout.
        initView();
    }

    /**
     * This method is run to init the view
     */
    private void initView() {
        timepicker_year = (WheelView) findViewById(R.id.timepicker_year);
        timepicker_month = (WheelView) findViewById(R.id.timepicker_month);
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
                // With no listener set, a tap just dismisses the dialog.
                if(onPopwindowClickListener != null){
                    if (finalyear != 0 && finalmonth != 0) {
                        Calendar cal = Calendar.getInstance();
                        // The calendar keeps this time of day after the date fields change, so
                        // selectTime is day 1 of the chosen month at the current clock time.
                        final int nowTime = (int) (cal.getTimeInMillis() / 1000);
                        long selectTime = 0;
                        cal.set(Calendar.YEAR, finalyear);
                        cal.set(Calendar.MONTH, finalmonth - 1);
                        cal.set(Calendar.DAY_OF_MONTH, 1);
                        selectTime = cal.getTimeInMillis() / 1000;
                        // For the current month, day 1 at now's clock time is never after now, so
                        // isOverNow is false; for any later month it is true.
                        onPopwindowClickListener.onSelectBackData(selectTime > nowTime ? true : false, selectTime,finalyear,finalmonth,1);
                    } else{
                        ToastUtils.showToast("请选择正确的日期");
                        // Reached only when a field is 0; returning keeps the dialog open.
                        return;
                    }
                }
                dismiss();
            }
        });
        TextView title_tv = (TextView) findViewById(R.id.title_tv);
        title_tv.setText(title);
        Calendar calendar = Calendar.getInstance();
        if (finalyear != 0 && finalmonth != 0) {
            calendar.set(Calendar.YEAR, finalyear);
            calendar.set(Calendar.MONTH, finalmonth - 1);
            // Day 1 makes the fields resolve inside the preset month even when today's day number
            // is past that month's end.
            calendar.set(Calendar.DAY_OF_MONTH, 1);
        }
        int yearNow = calendar.get(Calendar.YEAR);
        int monthNow = calendar.get(Calendar.MONTH);
        int dayNow = calendar.get(Calendar.DAY_OF_MONTH);
        finalyear = yearNow;
        // finalmonth is 1-based from here on, while monthNow stays 0-based to match the month
        // wheel index.
        finalmonth = monthNow+1;
        GLogger.eSuper("yearNow -->" + yearNow + " monthNow-->" + monthNow + "dayNow-->> " + dayNow);
        getYStartScrop();
        yearAdapter = new NumericWheelAdapter(startYearScrop, endYearScrop);
        timepicker_year.setAdapter(yearAdapter);
        // With a child range of Y-18..Y and a yearNow of Y, this selects item 18, the last entry.
        timepicker_year.setCurrentItem(yearNow - startYearScrop);
        timepicker_year.setLabel(getContext().getResources().getString(R.string.common_str_year));
        timepicker_year.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                GLogger.eSuper("year newValue " + (startYearScrop + newValue));
                finalyear = newValue + startYearScrop;
            }
        });

        // month

        monthAdapter = new NumericWheelAdapter(1, max_month_of_year);
        timepicker_month.setAdapter(monthAdapter);
        timepicker_month.setCurrentItem(monthNow);
        timepicker_month.setLabel(getContext().getResources().getString(R.string.common_str_month));
        timepicker_month.setTypeFlag(4);
        timepicker_month.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                GLogger.eSuper("month newValue-->" + (newValue + 1));
                finalmonth = (newValue + 1);
            }
        });
        timepicker_year.setVisibility(View.VISIBLE);
        timepicker_month.setVisibility(View.VISIBLE);
    }

    /**
     * 根据给定的最大月份调整月份 numericwhelladapter 的显示
     *
     * @param year 最大月份
     */
    private void setMaxMonthOfYear(int year) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, finalyear);
        calendar.set(Calendar.MONTH, finalmonth - 1);
        int monthnow = timepicker_month.getCurrentItem() + 1;
        // Acts only when the calendar's highest 0-based month index differs from year. It then
        // caps the adapter at year and clamps the selection; for example, year 6 with month 9
        // showing moves the wheel to index 5.
        if (calendar.getActualMaximum(Calendar.MONTH) != year) {
            monthAdapter.setMaxValue(year);
            monthAdapter.notifyDataSetChanged();
            if (monthnow > year) {
                timepicker_month.setCurrentItem(year - 1, true);
            } else {
                timepicker_month.setCurrentItem(monthnow - 1, true);
            }
        }
    }

    /**
     * Sets a range that ends at the current year: the child type gives Y-18..Y (19 entries), any
     * other type gives 1900..Y.
     */
    private void getYStartScrop() {
        Calendar nowdate = Calendar.getInstance();
        int yearNow = nowdate.get(Calendar.YEAR);
        if (max_age_scope_type == PICKER_TYPE_CHILD) {
            max_age_scope = 18;
        } else {
            max_age_scope = yearNow - 1900;
        }
        startYearScrop = yearNow - max_age_scope;
        endYearScrop = yearNow;
    }

    private boolean isLeapYear(int year) {
        // Gregorian rule: 2000 is a leap year, while 1900 is not, since it divides by 100 but not
        // by 400.
        return (year % 100 == 0 && year % 400 == 0) || (year % 100 != 0 && year % 4 == 0);
    }

    /**
     * 当前月的最后一天
     *
     * @param year
     * @param month
     * @return
     */
    private int getLastDay(int year, int month) {
        // month is 1-based here, so (2000, 2) gives 29 and (1900, 2) gives 28.
        if (month == 2)
            return isLeapYear(year) ? 29 : 28;
        else if (month == 1 || month == 3 || month == 5 || month == 7 || month == 8 || month == 10 || month == 12) {
            return 31;
        } else {
            return 30;
        }
    }

    @Override
    public void show() {
        // The first show runs onCreate, which reads title and the preset fields, so setTitle must
        // be called before that to have any effect.
        super.show();
    }

    public void setTitle(String title) {
        this.title = title;
    }


    /**
     * 点击确定触发的回调
     *
     */
    public interface OnPopwindowClickListener {
        /**
         * selectedtime is in epoch seconds; this dialog always passes 1 as finalday.
         */
        void onSelectBackData(boolean isOverNow, long selectedtime,int finalyear,int finalmonth,int finalday);
    }

    public void setOnPopwindowClickListener(OnPopwindowClickListener onPopwindowClickListener) {
        this.onPopwindowClickListener = onPopwindowClickListener;
    }
}

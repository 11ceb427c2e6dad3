/*
 * Shows a bottom-anchored, full-width dialog with a swipeable month grid for picking one day
 * between a start and end date, and reports the pick as 1-based year, month and day through
 * onDateSelectedBack. The constructor inflates the layout and wires the buttons, then initDate
 * derives the shown year, month and day and builds the first grid. Month paging (buttons or a
 * horizontal fling) builds a fresh grid and adapter from the shared jumpMonth offset and swaps it
 * in through the ViewFlipper. The select type decides whether a grid tap reports and closes at
 * once, or only marks a day until the bottom button confirms it.
 */
package com.jalmeza.android.teacherpublic.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.adapter.CalendarChooseAdapter;
import com.jalmeza.android.teacherpublic.utils.DateUtils;
import com.jalmeza.android.teacherpublic.utils.GLogger;
import com.jalmeza.android.teacherpublic.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CalendarDayChooseDialog extends Dialog implements View.OnClickListener {

    /**
     * Adapter behind the grid now on screen; it is replaced on every month change, and the item
     * click reads its shown year, so it must always match gv_calendar.
     */
    private CalendarChooseAdapter calV;

    private View contentView;

    private ImageView iv_calendar_close;
    private final TextView per_month_tv;
    private final TextView current_month_tv;
    private final TextView after_month_tv;
    private TextView currentYMtv;
    private ViewFlipper vf_calendar_gv;
    private GridView gv_calendar;
    private Context mContext;
    /**
     * Base year, month (1-based) and day that the adapter's month offsets are measured from; set
     * from the chosen date in initDate and from today by the today button.
     */
    private int year_c = 0;
    private int month_c = 0;
    private int day_c = 0;

    /**
     * Months to shift from the base month; only afterMonth, preMonth and the today button change
     * it, and jumpYear stays 0 in this class.
     */
    private int jumpMonth = 0;
    private int jumpYear = 0;

    /**
     * True while a month-change out-animation is running; onFling ignores flings while it is set,
     * so a second swipe cannot start another swap mid-animation.
     */
    private boolean isOnFling = false;
    private final TextView tv_to_today_ok;
    /**
     * Allowed range for taps; a date before the start or after the end is refused with a toast, so
     * neither may be null once initDate has run.
     */
    private Date scrop_start_date;
    private Date scrop_end_date;

    private GestureDetector gestureDetector = null;

    //快捷选择,需要点击选择按钮,以明确当前选择的那个日期
    public final static int SELECT_TYPE_SURE = 1;

    /**
     * Default mode: a grid tap reports the date and closes the dialog at once, and the bottom
     * button acts as a jump to today.
     */
    public final static int SELECT_TYPE_CLICK_SURE = 2;
    private int selectCalendarType = SELECT_TYPE_CLICK_SURE;

    /**
     * Date last accepted from a tap, or the starting date; in the confirm mode the button reports
     * this value.
     */
    private Date choosedDate;

    public boolean isSureType() {
        return selectCalendarType == SELECT_TYPE_SURE;
    }

    /**
     * Moment the dialog was built; used as "today" both for the today button and for enabling the
     * previous-month button.
     */
    private Date currentDate;

    /**
     * The layout is inflated with no parent and set as content before initDate runs, because
     * initDate adds the first grid into the flipper found in that layout.
     */
    public CalendarDayChooseDialog(Context context, int themeResId, Date choosedDate, Date scrop_start_date, Date scrop_end_date) {
        super(context, themeResId);
        mContext = context;

        contentView = getLayoutInflater().inflate(R.layout.calendar_oneday_date_choose_dialog, null);

        per_month_tv = contentView.findViewById(R.id.per_month_tv);
        current_month_tv = contentView.findViewById(R.id.current_month_tv);
        after_month_tv = contentView.findViewById(R.id.after_month_tv);
        iv_calendar_close = contentView.findViewById(R.id.iv_calendar_close);
        tv_to_today_ok = contentView.findViewById(R.id.tv_to_today_ok);
        vf_calendar_gv = contentView.findViewById(R.id.vf_calendar_gv);

        iv_calendar_close.setOnClickListener(this);
        tv_to_today_ok.setOnClickListener(this);
        per_month_tv.setOnClickListener(this);
        after_month_tv.setOnClickListener(this);

        super.setContentView(contentView);

        initDate(contentView, choosedDate, scrop_start_date, scrop_end_date);
    }

    private onDateSelectedBack onDateSelectedBack;

    public void setOnDateSelectedBack(onDateSelectedBack onDateSelectedBack) {
        this.onDateSelectedBack = onDateSelectedBack;
    }

    /**
     * Receives the picked date with a 1-based month, for example 2024, 3, 5 for the fifth of
     * March.
     */
    public interface onDateSelectedBack {
        void onDateBack(int y, int m, int d);
    }

    public CalendarDayChooseDialog(Context context) {
        this(context, R.style.plan_calendar_dialog, new Date(), null, null);
    }

    public CalendarDayChooseDialog(Context context, Date choosedDate, Date scrop_start_date, Date scrop_end_date) {
        this(context, R.style.plan_calendar_dialog, choosedDate, scrop_start_date, scrop_end_date);
    }

    /**
     * Null arguments fall back to defaults: today for the chosen date, DateUtils.getDate() for the
     * start, and DateUtils.getDate(2119, 1, 1) for the end.
     */
    private void initDate(View contentView, Date choosedDate, Date from, Date to) {
        Calendar calendar = Calendar.getInstance();
        currentDate = calendar.getTime();
        if (choosedDate == null) choosedDate = currentDate;
        this.choosedDate = choosedDate;
        if (from == null) {
            scrop_start_date = DateUtils.getDate();
        } else {
            scrop_start_date = from;
        }
        if (to == null) {
            scrop_end_date = DateUtils.getDate(2119, 1, 1);
        } else {
            scrop_end_date = to;
        }
        // The "yyyy-M-d" pattern gives an unpadded, 1-based month and day, so splitting on "-"
        // yields plain numbers: the fifth of March 2024 formats as "2024-3-5" and parses to 2024,
        // 3, 5.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d", Locale.CHINA);
        String date = sdf.format(choosedDate);
        year_c = Integer.parseInt(date.split("-")[0]);
        month_c = Integer.parseInt(date.split("-")[1]);
        day_c = Integer.parseInt(date.split("-")[2]);

        // Created before any grid, because every grid's touch listener forwards events to this
        // shared detector.
        gestureDetector = new GestureDetector(mContext, new MyGestureListener());

        calV = new CalendarChooseAdapter(mContext, mContext.getResources(), currentDate, jumpMonth, jumpYear,
                year_c, month_c, day_c);

        // Marks the chosen day and applies the allowed range before the grid is attached, so the
        // first month drawn already shows both.
        calV.setSecledTime("" + year_c, "" + month_c, "" + day_c);
        calV.setScropDate(scrop_start_date, scrop_end_date);
        addGridView();
        gv_calendar.setAdapter(calV);
        vf_calendar_gv.addView(gv_calendar, 0);

        //设置初始的日期
        addTitleTextView(year_c, month_c);
    }

    /**
     * Builds a new empty grid in gv_calendar each time it is called; callers must attach an
     * adapter and add it to the flipper themselves.
     */
    private void addGridView() {

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        gv_calendar = new GridView(mContext);
        // Seven columns, one per weekday.
        gv_calendar.setNumColumns(7);
        gv_calendar.setVerticalScrollBarEnabled(false);
        gv_calendar.setGravity(Gravity.CENTER_VERTICAL);

        // 去除默认背景
        gv_calendar.setSelector(new ColorDrawable(0));
        gv_calendar.setVerticalSpacing(1);
        gv_calendar.setHorizontalSpacing(1);

        /**
         * 解决日期滑动问题
         */
        gv_calendar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });
        // Every touch goes to the gesture detector so a horizontal swipe over the days changes
        // month; the detector's result is returned, so events it consumes, such as a swipe past
        // the threshold, are not passed on to the grid's own handling.
        gv_calendar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.performClick();
                return gestureDetector.onTouchEvent(event);
            }
        });

        // 控件点击事件
        gv_calendar.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked cell's text is split on "." with field 0 as the day and field 2 as
                // the month. The year comes from the month the adapter is showing; a neighbouring
                // month's cell across a year boundary carries month 13 or 0 and is folded into
                // the next or previous year.
                String selectedDay = calV.getDateByClickItem(position).split("\\.")[0];
                String selectedMonth = calV.getDateByClickItem(position).split("\\.")[2];
                String selectedYear = calV.getShowYear();
                if ("13".equals(selectedMonth)) {
                    selectedYear = String.valueOf(Integer.parseInt(selectedYear) + 1);
                    selectedMonth = "1";
                } else if ("0".equals(selectedMonth)) {
                    selectedYear = String.valueOf(Integer.parseInt(selectedYear) - 1);
                    selectedMonth = "12";
                }
                Date selectedDate = DateUtils.getDate(Integer.parseInt(selectedYear), Integer.parseInt(selectedMonth), Integer.parseInt(selectedDay));
                // Both limits are compared in milliseconds; with a start of 10 March, tapping 9
                // March fails this test and the tap changes nothing.
                if (scrop_start_date.getTime() > selectedDate.getTime()) {
                    ToastUtils.showToast(R.string.common_str_choose_date_must_biger_than_today_date);
                    return;
                } else if (selectedDate.getTime() > scrop_end_date.getTime()) {
                    ToastUtils.showToast(R.string.common_str_choose_date_must_smaller_than_end_date);
                    return;
                }

                // The choice is stored and highlighted in both modes; only the default mode goes
                // on to report and close.
                choosedDate = selectedDate;
                calV.setSecledTime(selectedYear, selectedMonth, selectedDay);
                calV.notifyDataSetChanged();

                GLogger.dSuper("onItemClick", "choose: " + DateUtils.getFormatDate9(choosedDate.getTime()));

                // In the confirm mode nothing is reported here; the bottom button later reports
                // choosedDate.
                if (!isSureType()) {
                    if (onDateSelectedBack != null)
                        onDateSelectedBack.onDateBack(Integer.parseInt(selectedYear), Integer.parseInt(selectedMonth), Integer.parseInt(selectedDay));
                    dismiss();
                }
            }
        });
        gv_calendar.setLayoutParams(params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pins the dialog to the bottom of the screen and stretches its width to the display's
        // width.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = d.getWidth(); //宽度设置为屏幕宽度
        getWindow().setAttributes(p);
    }

    /**
     * Can be called after construction since the button already exists; it switches the button
     * label between confirm and today to match the mode.
     */
    public void setSelectType(int type) {
        selectCalendarType = type;
        if (isSureType()) {
            tv_to_today_ok.setText(mContext.getString(R.string.common_str_select_confrim));
        } else {
            tv_to_today_ok.setText(mContext.getString(R.string.common_str_today));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Closing this way reports nothing to the listener.
            case R.id.iv_calendar_close:
                dismiss();
                break;
            case R.id.tv_to_today_ok:

                // Calendar months are 0-based, so 1 is added to report them the same 1-based way
                // as the grid taps. With nothing tapped yet, the day the dialog opened on is
                // reported.
                if (isSureType()) {
                    if (choosedDate == null) choosedDate = new Date();
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(choosedDate);
                    if (onDateSelectedBack != null)
                        onDateSelectedBack.onDateBack(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
                } else {
                    // Resets the offset and base to today, puts a fresh adapter for today's month
                    // in the grid and reports today's date before the dialog closes.
                    jumpMonth = 0;
                    jumpYear = 0;
                    SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-M-d", Locale.CHINA);
                    String date = sdf2.format(currentDate);
                    year_c = Integer.parseInt(date.split("-")[0]);
                    month_c = Integer.parseInt(date.split("-")[1]);
                    day_c = Integer.parseInt(date.split("-")[2]);
                    calV = new CalendarChooseAdapter(mContext, mContext.getResources(), currentDate, jumpMonth, jumpYear,
                            year_c, month_c, day_c);
                    gv_calendar.setAdapter(calV);

                    addTitleTextView(Integer.parseInt(calV.getShowYear()), Integer.parseInt(calV.getShowMonth()));
                    if (onDateSelectedBack != null) onDateSelectedBack.onDateBack(year_c, month_c, day_c);
                }

                dismiss();
                break;

            case R.id.per_month_tv://向前移一个月
                preMonth();
                break;
            case R.id.after_month_tv://向后移一个月
                afterMonth();
                break;
            default:
                break;
        }
    }

    /**
     * 添加头部年份 信息
     *
     * @param currentYear
     * @param currentMonth
     */
    public void addTitleTextView(int currentYear, int currentMonth) {
        current_month_tv.setText(currentYear + "." + currentMonth);

        //判断是否显示上一个月按钮
        long currentTime = currentDate.getTime();
        long shownTime = DateUtils.getDate(currentYear, currentMonth, 1).getTime();
        //要显示月份的1号不早于当前日期时,上一月按钮可点击,否则不可点击
        boolean shownBeforeDate = shownTime >= currentTime;
        if (shownBeforeDate) {
            per_month_tv.setEnabled(true);
        } else {
            per_month_tv.setEnabled(false);
        }
    }

    /**
     * Advances the offset by one month, builds a new grid and adapter from it, and slides the new
     * grid in from the right.
     */
    private void afterMonth() {
        addGridView();
        jumpMonth++; // 下一个月

        calV = new CalendarChooseAdapter(mContext, mContext.getResources(), currentDate, jumpMonth, jumpYear, year_c,
                month_c, day_c);
        // A new adapter carries no range of its own, so the range is set again here; without it
        // taps in the new month would not see the limits.
        calV.setScropDate(scrop_start_date, scrop_end_date);
        gv_calendar.setAdapter(calV);
        addTitleTextView(Integer.parseInt(calV.getShowYear()), Integer.parseInt(calV.getShowMonth()));
        // The new grid goes in at index 1 beside the current one; showNext moves to it and
        // removing index 0 leaves the flipper holding just the new grid.
        vf_calendar_gv.addView(gv_calendar, 1);

        vf_calendar_gv.setInAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_left_in));
        Animation outAnimation = AnimationUtils.loadAnimation(mContext, R.anim.push_left_out);
        // The listener sets isOnFling for the length of the out-animation, blocking further flings
        // until it ends.
        outAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                isOnFling = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isOnFling = false;
            }
        });
        vf_calendar_gv.setOutAnimation(outAnimation);
        vf_calendar_gv.showNext();
        vf_calendar_gv.removeViewAt(0);
    }

    /**
     * Mirror of afterMonth: steps the offset back one month and slides the new grid in from the
     * left.
     */
    private void preMonth() {
        addGridView();
        jumpMonth--; // 上一个月

        calV = new CalendarChooseAdapter(mContext, mContext.getResources(), currentDate, jumpMonth, jumpYear, year_c,
                month_c, day_c);
        calV.setScropDate(scrop_start_date, scrop_end_date);
        gv_calendar.setAdapter(calV);
        addTitleTextView(Integer.parseInt(calV.getShowYear()), Integer.parseInt(calV.getShowMonth()));
        vf_calendar_gv.addView(gv_calendar, 1);

        vf_calendar_gv.setInAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_right_in));
        Animation outAnimation = AnimationUtils.loadAnimation(mContext, R.anim.push_right_out);
        outAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                isOnFling = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isOnFling = false;
            }
        });
        vf_calendar_gv.setOutAnimation(outAnimation);
        // With two children and the current one at index 0, showPrevious wraps round to the new
        // grid at index 1, which is why it is added at index 1 here as well.
        vf_calendar_gv.showPrevious();
        vf_calendar_gv.removeViewAt(0);
    }

    /**
     * Only onFling adds behaviour; every other override passes straight through to the superclass.
     */
    private class MyGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return super.onSingleTapUp(e);
        }

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (isOnFling) {
                return true;
            }
            // Compares horizontal start and end positions in pixels: a finger moving from x 500 to
            // x 380 gives 120, above 80, so the next month is shown; moving from 380 to 500 gives
            // -120 and shows the previous month.
            if (e1.getX() - e2.getX() > 80) { // 向左甩
                afterMonth();
                return true;
            } else if (e1.getX() - e2.getX() < -80) { // 向右
                preMonth();
                return true;
            }
            // Movement within 80 pixels either way is not treated as a swipe and the event is left
            // unconsumed.
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {
            super.onShowPress(e);
        }

        @Override
        public boolean onDown(MotionEvent e) {
            return super.onDown(e);
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return super.onDoubleTap(e);
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            return super.onDoubleTapEvent(e);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            return super.onSingleTapConfirmed(e);
        }
    }

}

/*
 * A bottom-anchored dialog lets the user pick a start date and an end date from a month grid and
 * passes both to onDateSelectedBack when the confirm button is tapped. The constructor inflates
 * the layout and wires the clicks, then initDate sets the scope bounds and the initial year, month
 * and day and builds the first grid. Each month change, from the arrow buttons or a horizontal
 * fling of more than 80 px, builds a new GridView and adapter from the jumpMonth offset, slides it
 * in through the ViewFlipper and removes the old grid. Grid taps are routed by chooseStatus.
 * isOnFling is shared between the out-animation listeners and the gesture listener so that new
 * flings are ignored while a transition runs.
 */
package com.jalmeza.android.teacherpublic.ui.dialog;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.adapter.CalendarChooseScropAdapter;
import com.jalmeza.android.teacherpublic.utils.DateUtils;
import com.jalmeza.android.teacherpublic.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CalendarTwoDateChooseDialog extends Dialog implements View.OnClickListener {

    /**
     * Values of chooseStatus: they pick which end of the range the next accepted grid tap fills
     * and which underline is visible.
     */
    private static final int START_TIME = 0;
    private static final int END_TIME = 1;
    private Context mContext;
    private View contentView;

    /** 滑动的时候，手指 不能再次滑动 **/
    private boolean isOnFling = false;
    /**
     * Holds the month grids; afterMonth and preMonth add the new grid at index 1 and then remove
     * index 0, so only one grid stays once a change finishes.
     */
    private ViewFlipper vf_calendar_gv;
    /**
     * Adapter of the month now shown; it is replaced on each month change, so grid taps read the
     * year of the new month.
     */
    private CalendarChooseScropAdapter calV = null;
    private GestureDetector gestureDetector = null;
    private GridView gv_calendar;// 下面的gridView
    private final TextView current_month_tv; // 当中的当前月份
    private final RelativeLayout vp_rlay;
    private final LinearLayout start_llay;
    private final TextView start_time_title_tv;
    private final TextView start_time_tv;
    private final LinearLayout end_llay;
    private final TextView end_time_title_tv;
    private final TextView end_time_tv;
    private final View choosed_line_left_v;
    private final View choosed_line_right_v;
    private final TextView per_month_tv;
    private final TextView after_month_tv;
    private ImageView iv_calendar_close;
    private final TextView tv_to_today_ok;

    /**
     * Null until picked, and passed to the callback as they are, so either may still be null when
     * the user confirms.
     */
    private Date start_date_time;
    private Date end_date_time;
    private int chooseStatus; // 选中状态

    /**
     * Inclusive bounds for taps; a tapped date outside them shows a toast and changes nothing.
     */
    private Date scrop_start_date;
    private Date scrop_end_date;
    /**
     * 初始化的时候的，时间
     **/
    private Date currentDate;
    private onDateSelectedBack onDateSelectedBack;

    public void setOnDateSelectedBack(CalendarTwoDateChooseDialog.onDateSelectedBack onDateSelectedBack) {
        this.onDateSelectedBack = onDateSelectedBack;
    }

    public CalendarTwoDateChooseDialog(Context context) {
        // Shows today's month, and leaves both scope bounds null so that initDate falls back to
        // its defaults.
        this(context, R.style.plan_calendar_dialog, new Date(), null, null);
    }

    public CalendarTwoDateChooseDialog(Context context, Date currentTime, Date scrop_start_date, Date scrop_end_date) {
        this(context, R.style.plan_calendar_dialog, currentTime, scrop_start_date, scrop_end_date);
    }

    // 构造
    public CalendarTwoDateChooseDialog(Context context, int themeResId, Date currentTime, Date scrop_start_date, Date scrop_end_date) {
        super(context, themeResId);
        this.mContext = context;
        contentView = getLayoutInflater().inflate(R.layout.calendar_two_date_choose_dialog, null);
        vp_rlay = ((RelativeLayout) contentView.findViewById(R.id.vp_rlay));
        start_llay = (LinearLayout) contentView.findViewById(R.id.start_llay);
        start_time_title_tv = ((TextView) contentView.findViewById(R.id.start_time_title_tv));
        start_time_tv = (TextView) contentView.findViewById(R.id.start_time_tv);
        choosed_line_left_v = contentView.findViewById(R.id.choosed_line_left_v);
        end_llay = (LinearLayout) contentView.findViewById(R.id.end_llay);
        end_time_title_tv = (TextView) contentView.findViewById(R.id.end_time_title_tv);
        end_time_tv = (TextView) contentView.findViewById(R.id.end_time_tv);
        choosed_line_right_v = contentView.findViewById(R.id.choosed_line_right_v);
        per_month_tv = (TextView) contentView.findViewById(R.id.per_month_tv);
        current_month_tv = (TextView) contentView.findViewById(R.id.current_month_tv);
        after_month_tv = (TextView) contentView.findViewById(R.id.after_month_tv);
        iv_calendar_close = (ImageView) contentView.findViewById(R.id.iv_calendar_close);
        tv_to_today_ok = (TextView) contentView.findViewById(R.id.tv_to_today_ok);
        vf_calendar_gv = (ViewFlipper) contentView.findViewById(R.id.vf_calendar_gv);

        tv_to_today_ok.setText(mContext.getString(R.string.common_str_select_confrim));

        start_llay.setOnClickListener(this);
        end_llay.setOnClickListener(this);
        iv_calendar_close.setOnClickListener(this);
        tv_to_today_ok.setOnClickListener(this);
        per_month_tv.setOnClickListener(this);
        after_month_tv.setOnClickListener(this);

        super.setContentView(contentView);
        // Must run after every view field is assigned, because it attaches the touch listener to
        // vp_rlay and adds the first grid to the flipper.
        initDate(contentView, currentTime, scrop_start_date, scrop_end_date);
    }

    /**
     * currentDate always takes the real current time, even when currentTime is given; only year_c,
     * month_c and day_c follow currentTime.
     */
    private void initDate(View contentView, Date currentTime, Date scrop_start_date, Date scrop_end_date) {
        Date time = Calendar.getInstance().getTime();
        currentDate = time;
        if(currentTime != null) {
            time = currentTime;
        }

        if(scrop_start_date == null) {
            this.scrop_start_date = DateUtils.getDate(); //默认概念中的“当前”
        } else {
            this.scrop_start_date = scrop_start_date;
        }
        if(scrop_end_date == null) {
            // With no end bound given, a fixed far-future date from DateUtils is used as the upper
            // limit.
            this.scrop_end_date = DateUtils.getDate(2119, 1, 1);
        } else {
            this.scrop_end_date = scrop_end_date;
        }

        // The "yyyy-M-d" pattern has no zero padding and counts months from 1, so splitting on '-'
        // gives three ints; March parses as month 3.
        String datetime = new SimpleDateFormat("yyyy-M-d", Locale.CHINA).format(time); // 当期日期
        year_c = Integer.parseInt(datetime.split("-")[0]);
        month_c = Integer.parseInt(datetime.split("-")[1]);
        day_c = Integer.parseInt(datetime.split("-")[2]);

        gestureDetector = new GestureDetector(mContext, new MyGestureListener());

        // jumpMonth and jumpYear are still 0 here, so this first adapter receives no offset from
        // year_c and month_c.
        calV = new CalendarChooseScropAdapter(mContext, mContext.getResources(),currentDate ,jumpMonth, jumpYear, year_c, month_c, day_c);
        calV.setScropDate(this.scrop_start_date, this.scrop_end_date);
        // Touches on the container go to the shared gesture detector, so a fling outside the grid
        // also changes the month.
        vp_rlay.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });

        // Each initialisation starts with no selection and in start mode.
        start_date_time = null;
        end_date_time = null;
        chooseStatus = START_TIME;

        // addGridView replaces gv_calendar with a new grid, so it has to come before setAdapter;
        // the grid becomes the flipper's only child at index 0.
        addGridView();
        gv_calendar.setAdapter(calV);
        vf_calendar_gv.addView(gv_calendar, 0);
        addTitleTextView(year_c, month_c);
    }

    /**
     * 添加gridview
     */
    private void addGridView() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        gv_calendar = new GridView(mContext);
        // Seven columns, one per day of the week, for a calendar grid.
        gv_calendar.setNumColumns(7);
        gv_calendar.setVerticalScrollBarEnabled(false);
        gv_calendar.setGravity(Gravity.CENTER_VERTICAL);
        gv_calendar.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gv_calendar.setVerticalSpacing(1);
        gv_calendar.setHorizontalSpacing(1);

        gv_calendar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });

        // When the detector returns false, because no fling qualified, the grid still handles the
        // event, so item taps reach onItemClick; a fling consumed as true stops that.
        gv_calendar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.performClick();
                return gestureDetector.onTouchEvent(event);
            }
        });

        gv_calendar.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter's cell string holds dot-separated fields: field 0 is the day and
                // field 2 is the month. The year comes from the month now shown.
                String day = calV.getDateByClickItem(position).split("\\.")[0];
                String month = calV.getDateByClickItem(position).split("\\.")[2];
                String year = calV.getShowYear();

                Date date = DateUtils.getDate(Integer.parseInt(calV.getShowYear()), Integer.parseInt(month), Integer.parseInt(day));
                // Both checks use a strict comparison, so a date equal to either bound is
                // accepted.
                if(scrop_start_date.getTime() > date.getTime()) {
                    ToastUtils.showToast(R.string.common_str_choose_date_must_biger_than_start_date);
                    return;
                }
                if(date.getTime() > scrop_end_date.getTime()) {
                    ToastUtils.showToast(R.string.common_str_choose_date_must_smaller_than_end_date);
                    return;
                }

                // In start mode the tap sets the start, clears an end that now falls before it,
                // and moves on to end mode so the next tap picks the end.
                if(chooseStatus == START_TIME) {
                    start_date_time = date;

                    setChoosedTimeTxt(start_time_title_tv, start_time_tv, DateUtils.getFormatDate(start_date_time.getTime()));

                    if(end_date_time != null && start_date_time.getTime() > end_date_time.getTime()) {
                        clearChoosedTimeTxt(end_time_title_tv, end_time_tv);
                        end_date_time = null;
                    }

                    setChooseStatus(END_TIME);
                } else {
                    // In end mode a date before the start is rejected, and a date equal to it is
                    // accepted. The mode stays END_TIME, so further taps replace the end.
                    if(start_date_time != null && date.getTime() < start_date_time.getTime()) {
                        ToastUtils.showToast(R.string.common_str_end_date_must_biger_than_start_date);
                        return;
                    } else {
                        end_date_time = date;
                        setChoosedTimeTxt(end_time_title_tv, end_time_tv, DateUtils.getFormatDate(end_date_time.getTime()));
                    }
                }

                // Only accepted taps reach this point; the tapped day is then highlighted in the
                // current adapter.
                calV.setSecledTime(year, month, day);
                calV.notifyDataSetChanged();
            }
        });

        gv_calendar.setLayoutParams(params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        // 获取对话框当前的参数值
        WindowManager m = getWindow().getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
        p.width = d.getWidth(); //宽度铺满全屏
        dialogWindow.setAttributes(p);
    }

    /**
     * Over 200 ms the title shrinks from 16sp to 12sp while the value text grows from 0sp to 12sp;
     * the content is set again on every frame.
     */
    public void setChoosedTimeTxt(TextView title_tv, TextView bottom_tv, String content) {
        ValueAnimator titleTvTextSizeAnimator = ValueAnimator.ofInt(16, 12);
        titleTvTextSizeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer value = (Integer) animation.getAnimatedValue();
                title_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, value);
            }
        });

        ValueAnimator bottomTvTextSizeAnimator = ValueAnimator.ofInt(0, 12);
        bottomTvTextSizeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer value = (Integer) animation.getAnimatedValue();
                bottom_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, value);
                bottom_tv.setText(content);
            }
        });

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(200);
        animatorSet.playTogether(titleTvTextSizeAnimator, bottomTvTextSizeAnimator);
        animatorSet.start();
    }

    /**
     * Reverses setChoosedTimeTxt: the title grows back to 16sp and the value text shrinks to 0sp.
     * The old text stays set, but at zero size.
     */
    public void clearChoosedTimeTxt(TextView title_tv, TextView bottom_tv) {
        ValueAnimator titleTvTextSizeAnimator = ValueAnimator.ofInt(12, 16);
        titleTvTextSizeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer value = (Integer) animation.getAnimatedValue();
                title_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, value);
            }
        });

        ValueAnimator bottomTvTextSizeAnimator = ValueAnimator.ofInt(12, 0);
        bottomTvTextSizeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer value = (Integer) animation.getAnimatedValue();
                bottom_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, value);
            }
        });

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(200);
        animatorSet.playTogether(titleTvTextSizeAnimator, bottomTvTextSizeAnimator);
        animatorSet.start();
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.iv_calendar_close:
                dismiss();
                break;

            case R.id.per_month_tv: {
                preMonth();
                break;
            }

            case R.id.after_month_tv: {
                afterMonth();
                break;
            }

            case R.id.start_llay: {
                setChooseStatus(START_TIME);
                break;
            }

            case R.id.end_llay: {
                setChooseStatus(END_TIME);
                break;
            }

            case R.id.tv_to_today_ok: {
                if(onDateSelectedBack != null) {
                    onDateSelectedBack.onDateBack(start_date_time, end_date_time);
                }
                dismiss();
                break;
            }
        }
    }

    /**
     * Switches the underline to the chosen side and highlights the stored date for that side in
     * the current adapter. If that date is null, the highlight is left as it is.
     */
    private void setChooseStatus(int chooseStatus) {
        this.chooseStatus = chooseStatus;
        if(chooseStatus == START_TIME) {
            choosed_line_left_v.setVisibility(View.VISIBLE);
            choosed_line_right_v.setVisibility(View.INVISIBLE);

            if(start_date_time != null) {
                // The returned array is read as year, month and day at indexes 0, 1 and 2.
                int[] ymd = DateUtils.getYearMonthDay(start_date_time);
                calV.setSecledTime(ymd[0]+"", ymd[1]+"", ymd[2]+"");
                calV.notifyDataSetChanged();
            }
        } else {
            choosed_line_left_v.setVisibility(View.INVISIBLE);
            choosed_line_right_v.setVisibility(View.VISIBLE);

            if(end_date_time != null) {
                int[] ymd = DateUtils.getYearMonthDay(end_date_time);
                calV.setSecledTime(ymd[0]+"", ymd[1]+"", ymd[2]+"");
                calV.notifyDataSetChanged();
            }
        }
    }

    /**
     * The initial year, month and day set once in initDate; paging never changes them, because
     * each new adapter gets these plus the jumpMonth offset.
     */
    private int year_c = 0;
    private int month_c = 0;
    private int day_c = 0;

    /**
     * 设置当前月份的标题
     */
    public void addTitleTextView(int c_year, int c_month) {
        Calendar calendar = Calendar.getInstance();
        // Calendar months count from 0, hence c_month-1; the day is set to 1 so adding or removing
        // a month cannot spill past the month's end.
        calendar.set(c_year, c_month-1, 1);
        calendar.add(Calendar.MONTH, -1);
        int lastMonth_year = calendar.get(Calendar.YEAR);
        int lastMonth_month = calendar.get(Calendar.MONTH);
        // The title is "year.month", with the month as passed and no zero padding: year Y and
        // month 3 give "Y.3".
        current_month_tv.setText(c_year + "." + c_month);
        calendar.set(c_year, c_month-1, 1);
        calendar.add(Calendar.MONTH, 1);
        int afterMonth_year = calendar.get(Calendar.YEAR);
        int afterMonth_month = calendar.get(Calendar.MONTH);
    }

    private int jumpMonth = 0; // 每次滑动，增加或减去一个月,默认为0（即显示当前月）
    private int jumpYear = 0; // 滑动跨越一年，则增加或者减去一年,默认为0(即当前年)

    /**
     * 移动到下一个月
     */
    private void afterMonth() {

        // A new grid and a new adapter are built for each change; the old grid stays in the
        // flipper until removeViewAt(0) below.
        addGridView(); // 添加一个gridView
        jumpMonth++; // 下一个月
        calV = new CalendarChooseScropAdapter(mContext, mContext.getResources(), currentDate, jumpMonth, jumpYear, year_c, month_c, day_c);
        calV.setScropDate(scrop_start_date, scrop_end_date);

        gv_calendar.setAdapter(calV);
        // The title follows the year and month the new adapter reports, so crossing a year
        // boundary shows the right year.
        addTitleTextView(Integer.parseInt(calV.getShowYear()), Integer.parseInt(calV.getShowMonth()));
        // The new grid goes in after the current one at index 1, showNext flips to it, and then
        // the old grid at index 0 is removed.
        vf_calendar_gv.addView(gv_calendar, 1);

        vf_calendar_gv.setInAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_left_in));

        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.push_left_out);
        // isOnFling stays true while the old grid slides out, so onFling ignores swipes until the
        // animation ends.
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isOnFling = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isOnFling = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        vf_calendar_gv.setOutAnimation(animation);

        vf_calendar_gv.showNext();
        vf_calendar_gv.removeViewAt(0);
    }

    /**
     * 移动到上一个月
     */
    private void preMonth() {
        addGridView(); // 添加一个gridView
        // Going back lowers the offset by one; the adapter is given this offset together with the
        // unchanged year_c, month_c and day_c.
        jumpMonth--; // 上一个月

        calV = new CalendarChooseScropAdapter(mContext, mContext.getResources(), currentDate ,jumpMonth, jumpYear, year_c, month_c, day_c);
        calV.setScropDate(scrop_start_date, scrop_end_date);

        gv_calendar.setAdapter(calV);
        addTitleTextView(Integer.parseInt(calV.getShowYear()), Integer.parseInt(calV.getShowMonth()));
        // The new grid is also added at index 1; with two children, showPrevious from index 0
        // wraps to index 1, which brings in the new grid.
        vf_calendar_gv.addView(gv_calendar, 1);

        vf_calendar_gv.setInAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_right_in));

        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.push_right_out);

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isOnFling = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isOnFling = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        vf_calendar_gv.setOutAnimation(animation);

        vf_calendar_gv.showPrevious();

        vf_calendar_gv.removeViewAt(0);
    }

    /**
     * onFling is the only handler here that adds behaviour; the other overrides return the default
     * from super.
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
            // A fling is consumed without effect while a month animation is running.
            if (isOnFling == true) {
                return true;
            }

            // A horizontal travel of more than 80 px in either direction changes the month. For
            // example, a start x of 300 and an end x of 150 give 150, so the finger moved left and
            // the next month is shown.
            if (e1.getX() - e2.getX() > 80) {
                // 向左滑
                afterMonth();
                return true;
            } else if (e1.getX() - e2.getX() < -80) {// 向后滑
                preMonth();
                return true;
            }
            // A travel of 80 px or less, or a mostly vertical fling, returns false, so the grid
            // can still treat the touch as a tap.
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

    /**
     * Receives the start and end chosen at confirm time; either may be null if it was never
     * picked.
     */
    public interface onDateSelectedBack{
        public void onDateBack(Date start_date_time, Date end_date_time);
    }
}

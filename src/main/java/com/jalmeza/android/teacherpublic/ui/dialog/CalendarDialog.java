/*
 * Shows a full-width calendar dialog at the bottom of the screen, where the user can step between
 * months and pick a day. The constructor inflates the layout and calls initDate, which turns the
 * selected date into the base fields year_c, month_c and day_c and builds the first
 * CalendarAdapter. preMonth and afterMonth change jumpMonth, build a new adapter and a new
 * GridView relative to that base, and animate the swap inside the ViewFlipper. The isOnFling flag
 * is shared between the animation listeners and the fling handler. A day tap or the today button
 * reports year, month and day through the optional callback and then dismisses the dialog.
 */
package com.jalmeza.android.teacherpublic.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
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
import com.jalmeza.android.teacherpublic.adapter.CalendarAdapter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CalendarDialog extends Dialog implements View.OnClickListener{
    /**
     * Adapter of the grid now on screen; it is replaced on every month change, and the item click
     * handler reads it to turn a position into a date.
     */
    private CalendarAdapter calV = null;
    private Context mContext = null;
    
    /**
     * Base date, month 1-based, that every adapter offsets by jumpMonth; it is set from the
     * selected date and reset to today by the today button.
     */
    private int year_c = 0;
    private int month_c = 0;
    private int day_c = 0;
    private int jumpMonth = 0;      // 每次滑动，增加或减去一个月,默认为0（即显示当前月）
    private int jumpYear = 0;       // 滑动跨越一年，则增加或者减去一年,默认为0(即当前年)

    private final LinearLayout vp_llay;
    private final TextView per_month_tv;
    private final TextView current_month_tv;
    private final TextView after_month_tv;
    private ImageView iv_calendar_close;
    private TextView tv_to_today;
    private View contentView;

    /**
     * True while a month change's out-animation runs, so onFling ignores swipes until the old page
     * has left.
     */
    private boolean isOnFling = false;

    private GestureDetector gestureDetector = null;

    /**
     * Captured once when the dialog is built; each adapter receives it, and the today button
     * returns to it.
     */
    private Date currentDate;

    private ViewFlipper vf_calendar_gv;

    private GridView gv_calendar;
    private TextView currentYMtv;

    /**
     * Optional listener; every call site checks it for null first.
     */
    private onDateSelectedBack onDateSelectedBack;

    public void setOnDateSelectedBack(CalendarDialog.onDateSelectedBack onDateSelectedBack) {
        this.onDateSelectedBack = onDateSelectedBack;
    }

    public interface  onDateSelectedBack{
        /**
         * The today button passes a 1-based month, because it comes from the "M" pattern.
         */
        void onDateBack(int year,int month,int day);
    }

    public CalendarDialog(Context context) {
        this(context, R.style.plan_calendar_dialog, null);
    }

    public CalendarDialog(Context context, Date selectedDate) {
        this(context,R.style.plan_calendar_dialog, selectedDate);
    }

    /**
     * Views are looked up and listeners attached before initDate runs, because initDate and
     * addTitleTextView write into these views.
     */
    public CalendarDialog(Context context, int themeResId, Date selectedDate) {
        super(context, themeResId);
		this.mContext = context;
        contentView = getLayoutInflater().inflate(R.layout.calendar_dialog, null);
        vp_llay = (LinearLayout) contentView.findViewById(R.id.vp_llay);
        per_month_tv = (TextView) contentView.findViewById(R.id.per_month_tv);
        current_month_tv = (TextView) contentView.findViewById(R.id.current_month_tv);
        after_month_tv = (TextView) contentView.findViewById(R.id.after_month_tv);
        iv_calendar_close = (ImageView) contentView.findViewById(R.id.iv_calendar_close);
        tv_to_today = (TextView) contentView.findViewById(R.id.tv_to_today);
        vf_calendar_gv = (ViewFlipper) contentView.findViewById(R.id.vf_calendar_gv);
        iv_calendar_close.setOnClickListener(this);
        tv_to_today.setOnClickListener(this);
        per_month_tv.setOnClickListener(this);
        after_month_tv.setOnClickListener(this);
        super.setContentView(contentView);
        initDate(contentView,selectedDate);
    }

    /**
     * A null selectedDate falls back to the current time, so the grid opens on today.
     */
    private void initDate(View view, Date selectedDate) {
        //获取当前时间
        currentDate = Calendar.getInstance().getTime();
        if(selectedDate==null){
            selectedDate = currentDate;
        }
        // The pattern gives unpadded numbers split by "-": the fifth of July gives the parts year,
        // "7" and "5", so month_c is 7 and day_c is 5. The fixed locale keeps the output
        // independent of the device settings.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-M-d", Locale.CHINA);
        String date = simpleDateFormat.format(selectedDate);

        this.year_c = Integer.parseInt(date.split("-")[0]);
        this.month_c = Integer.parseInt(date.split("-")[1]);
        this.day_c = Integer.parseInt(date.split("-")[2]);

        gestureDetector = new GestureDetector(mContext, new MyGestureListener());

        // jumpMonth is still 0 here, so the adapter shows the base month, and setSecledTime marks
        // the base day as selected.
        calV = new CalendarAdapter(mContext, mContext.getResources(),currentDate, jumpMonth, jumpYear, year_c, month_c, day_c);
        calV.setSecledTime(year_c+"",month_c+"",day_c+"");
        // Touches on the container go to the gesture detector as well, so a swipe outside the grid
        // cells still changes the month.
        vp_llay.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });

        // The first grid goes in at flipper index 0; later month changes add at index 1 and then
        // remove index 0.
        addGridView();
        gv_calendar.setAdapter(calV);
        vf_calendar_gv.addView(gv_calendar,0);
        addTitleTextView(year_c,month_c);
    }

    /**
     * Builds a fresh grid and stores it in gv_calendar; the caller must then set its adapter and
     * add it to the flipper.
     */
    private void addGridView() {

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        gv_calendar = new GridView(mContext);
        // Seven columns, one per weekday.
        gv_calendar.setNumColumns(7);
        gv_calendar.setVerticalScrollBarEnabled(false);
        gv_calendar.setGravity(Gravity.CENTER_VERTICAL);
        gv_calendar.setSelector(new ColorDrawable(Color.TRANSPARENT));// 设置GridView的手势背景色透明
        gv_calendar.setVerticalSpacing(1);
        gv_calendar.setHorizontalSpacing(1);

        gv_calendar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });

        gv_calendar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The listener's onDown returns false, so a plain tap is not consumed and the
                // GridView still turns it into an item click. A fling past the threshold returns
                // true.
                v.performClick();
                return gestureDetector.onTouchEvent(event);
            }
        });
        gv_calendar.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //点击后
                String scheduleDay = calV.getDateByClickItem(position).split("\\.")[0];  //这一天的阳历

                String s = calV.getDateByClickItem(position).split("\\.")[2];
                String scheduleMonth;
                 scheduleMonth = s;
                // The year comes from the adapter's shown year, not from the cell string.
                String scheduleYear = calV.getShowYear();

                // The new selection is stored on the adapter before the callback runs and the
                // dialog is dismissed.
                calV.setSecledTime(scheduleYear,scheduleMonth,scheduleDay);

                if(onDateSelectedBack!=null) {
                    onDateSelectedBack.onDateBack(Integer.parseInt(calV.getShowYear()), Integer.parseInt(scheduleMonth), Integer.parseInt(scheduleDay));
                }

                dismiss();
            }
        });
        gv_calendar.setLayoutParams(params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window exists once super.onCreate has run, so gravity and width are set after it.
        super.onCreate(savedInstanceState);
        Window window = getWindow();//获取window对象
        window.setGravity(Gravity.BOTTOM);//设置在底部

        Display d = getWindow().getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        // Makes the dialog as wide as the display.
        p.width = d.getWidth(); //宽度设置为屏幕宽度

        getWindow().setAttributes(p);     //设置生效

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_calendar_close:
                dismiss();
                break;
            case R.id.tv_to_today:
                //跳到今天
                jumpMonth = 0;
                jumpYear = 0;
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-M-d", Locale.CHINA);
                String date = simpleDateFormat.format(currentDate);
                year_c = Integer.parseInt(date.split("-")[0]);
                month_c = Integer.parseInt(date.split("-")[1]);
                day_c = Integer.parseInt(date.split("-")[2]);
                calV = new CalendarAdapter(mContext, mContext.getResources(), currentDate, jumpMonth, jumpYear, year_c, month_c, day_c);
                gv_calendar.setAdapter(calV);
                // The title is taken from the adapter's shown year and month, which here equal
                // year_c and month_c.
                addTitleTextView(Integer.parseInt(calV.getShowYear()),Integer.parseInt(calV.getShowMonth()));
                if(onDateSelectedBack!=null){
                    onDateSelectedBack.onDateBack(year_c, month_c, day_c);
                }
                dismiss();
                break;
            case R.id.per_month_tv:
                preMonth();
                break;
            case R.id.after_month_tv:
                afterMonth();
                break;
            default:
                break;
        }
    }
    /*
 * 添加每个月的上月下月数
 */
    public void addTitleTextView(int c_year,int c_month) {
        Calendar calendar = Calendar.getInstance();

        // 设置日期为某年某月第一天
        calendar.set(c_year,c_month-1, 1);
        // 减一月，变为上一月的第一天
        calendar.add(Calendar.MONTH,-1);

        int pre_year = calendar.get(Calendar.YEAR);
        int pre_month = calendar.get(Calendar.MONTH)+1;
        //显示  字符串拼接
        per_month_tv.setText(pre_year+"."+pre_month);

        current_month_tv.setText(c_year+"."+c_month);

        // 设置日期为某年某月第一天
        calendar.set(c_year,c_month-1, 1);
        // 增加一月，变为下一月的第一天
        calendar.add(Calendar.MONTH,1);

        int aft_year = calendar.get(Calendar.YEAR);
        int aft_month = calendar.get(Calendar.MONTH)+1;

        after_month_tv.setText(aft_year+"."+aft_month);
    }


    // 手势监听函数
    private class MyGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (isOnFling) {//翻页动画进行中，不响应滑动
                return true;
            }
            // A positive x means the finger moved left, which goes to the next month. Movement
            // within 80 pixels either way returns false and changes nothing.
            float x = e1.getX() - e2.getX();
            if (x > 80) {
                afterMonth();
                return true;
            } else if (x < -80) {
                preMonth();
                return true;
            }
            return false;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            return super.onSingleTapConfirmed(e);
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
        public boolean onDown(MotionEvent e) {
            return super.onDown(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return super.onSingleTapUp(e);
        }

        @Override
        public void onShowPress(MotionEvent e) {
            super.onShowPress(e);
        }
    }


    /*
     * 移动到下一个月
    */
    private void afterMonth() {
        addGridView();    //添加一个gridView
        jumpMonth++;    //下一个月

        calV = new CalendarAdapter(mContext,
                mContext.getResources(), currentDate,jumpMonth, jumpYear, year_c,month_c,day_c);
        gv_calendar.setAdapter(calV);    //设置menuAdapter
        addTitleTextView(Integer.parseInt(calV.getShowYear()),Integer.parseInt(calV.getShowMonth()));
        // The new grid goes in at index 1 and showNext animates to it. removeViewAt(0) then drops
        // the old grid, so the flipper again holds one child, at index 0.
        vf_calendar_gv.addView(gv_calendar, 1);
        vf_calendar_gv.setInAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_left_in));
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.push_left_out);
        // The flag is cleared only when the out-animation ends, so swipes are ignored until then.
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
        vf_calendar_gv.showNext();                //显示下一个视图
        vf_calendar_gv.removeViewAt(0);    //移除第一个视图
    }

    /*
     * 移动到上一个月
     */
    private void preMonth() {
        addGridView();
        jumpMonth--;    //上一个月

        calV = new CalendarAdapter(mContext, mContext.getResources(),currentDate,
                jumpMonth, jumpYear,year_c,month_c,day_c);
        gv_calendar.setAdapter(calV);
        addTitleTextView(Integer.parseInt(calV.getShowYear()),Integer.parseInt(calV.getShowMonth()));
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
}

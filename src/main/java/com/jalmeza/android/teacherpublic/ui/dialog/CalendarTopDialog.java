/*
 * Shows a full-screen month calendar popup below an anchor view and reports the day the user picks
 * through a callback. The constructor inflates the layout, wires the header buttons and calls
 * initDate, which parses the start date into year_c/month_c/day_c and builds the first grid. Each
 * month change builds a fresh GridView and CalendarTopAdapter from the fixed base date plus the
 * jumpMonth offset, then swaps it into the ViewFlipper with a slide animation. Taps on a day, the
 * "today" button or the dimmed background dismiss the popup; the first two also fire the callback
 * first.
 */
package com.jalmeza.android.teacherpublic.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.adapter.plans.CalendarTopAdapter;
import com.jalmeza.android.teacherpublic.utils.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Description: 顶部日历选择器
 */
public class CalendarTopDialog extends PopupWindow implements View.OnClickListener {

    private View parentView,contentView;
    /**
     * Screen size in pixels, read once in the constructor; the popup uses both so it covers the
     * whole display.
     */
    private final int width;
    private final int height;

    private GridView gv_calendar;
    private TextView tv_calendar_time;
    private ImageView iv_top_today,iv_left_pre,iv_right_after;
    private ViewFlipper vf_calendar_gv;
    private final View darker_bg_v;
    private Context mContext; //上下文对象
    private boolean isUseZh = false;     //是否支持中文
    private CalendarTopAdapter calV = null; //日历适配器
    private int year_c = 0;     //当前年份
    private int month_c = 0; ////当前月份
    private int day_c = 0;     //当前日
    /**
     * Offset in months from month_c/year_c; the adapter turns base date plus this offset into the
     * month it shows.
     */
    private int jumpMonth = 0; // 每次滑动，增加或减去一个月,默认为0（即显示当前月）


    /**
     * Only ever set to 0 in this class, so every month change goes through jumpMonth alone.
     */
    private int jumpYear = 0; // 滑动跨越一年，则增加或者减去一年,默认为0(即当前年)
    private Date currentDate;    /** 当前的日期 */
    private onDateSelectedBack onDateSelectedBack; /** 日期选择回调 */
    /**
     * True while a month-change out animation runs, so onFling ignores gestures until the flipper
     * has settled.
     */
    private boolean isOnFling = false; //是否在滑动
    private GestureDetector gestureDetector = null; // 滑动监听事件

    public CalendarTopDialog(Context context, View view, Date date){
        this.parentView = view;
        this.mContext = context;
        //设置本地化语言
        if (context.getResources().getConfiguration().locale.getLanguage().endsWith("zh")) {
            isUseZh = true;
        } else {
            isUseZh = false;
        }
        //获取手机的高度和宽度
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        height = metrics.heightPixels;
        width = metrics.widthPixels;
        // Width and height come from the display metrics, so the popup fills the screen and its
        // darker_bg_v area can catch taps that should close it.
        this.setHeight(height);
        this.setWidth(width);
        LayoutInflater inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(R.layout.calendar_top_dialog,null);
        iv_top_today = contentView.findViewById(R.id.iv_top_today);
        iv_left_pre = contentView.findViewById(R.id.iv_left_pre);
        darker_bg_v = contentView.findViewById(R.id.darker_bg_v);
        iv_right_after = contentView.findViewById(R.id.iv_right_after);
        tv_calendar_time = contentView.findViewById(R.id.tv_calendar_time);
        vf_calendar_gv = contentView.findViewById(R.id.vf_calendar_gv);

        darker_bg_v.setOnClickListener(this);
        iv_top_today.setOnClickListener(this);
        iv_left_pre.setOnClickListener(this);
        iv_right_after.setOnClickListener(this);

        this.setContentView(contentView);
        this.setOutsideTouchable(true); //外部点击
        this.setFocusable(true);
        // A background drawable is set so that outside touches reach the popup and dismiss it
        // together with setOutsideTouchable.
        this.setBackgroundDrawable(new ColorDrawable());
        //初始化时间
        initDate(contentView,date);
    }

    /**
     * 设置日期选择回调
     * @param onDateSelectedBack
     */
    public void setOnDateSelectedBack(CalendarTopDialog.onDateSelectedBack onDateSelectedBack) {
        this.onDateSelectedBack = onDateSelectedBack;
    }

    private void initDate(View contentView,Date date) {
        //首先获取当前的时间日历
        currentDate = Calendar.getInstance().getTime();
        if (date == null){
          // A null date falls back to today, so the calendar then opens on the current month.
          date = currentDate;
        }
        // "M" and "d" are unpadded, so 5 March 2024 formats as "2024-3-5" and splits into 2024, 3
        // and 5; months are 1-based.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d", Locale.CHINA);
      //获取当前日，年份，时间
        String format = sdf.format(date);
        this.year_c = Integer.parseInt(format.split("-")[0]);
        this.month_c = Integer.parseInt(format.split("-")[1]);
        this.day_c = Integer.parseInt(format.split("-")[2]);
        //手势监听事件
        gestureDetector = new GestureDetector(this.mContext,new MyGestureListener());
        calV = new CalendarTopAdapter(this.mContext, mContext.getResources(), currentDate, jumpMonth , jumpYear,year_c, month_c,day_c);
        // Marks the start date as selected so the first grid highlights it.
        calV.setSecledTime(year_c+"",month_c+"",day_c+"");
        addGridView();// 添加一个gridview
        gv_calendar.setAdapter(calV);
        // The flipper starts with this single grid at index 0; afterMonth and preMonth rely on
        // that to add the next grid at index 1.
        vf_calendar_gv.addView(gv_calendar, 0);
        addTitleTextView(tv_calendar_time);
    }



    /**
     * Builds a new seven-column grid for one month and stores it in gv_calendar, replacing the old
     * reference; callers attach the adapter and put it into the flipper.
     */
    private void addGridView() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置GridView每行七个不同的日历
        gv_calendar = new GridView(mContext);
        gv_calendar.setNumColumns(7);
        gv_calendar.setVerticalScrollBarEnabled(false); //垂直滚动条不显示
        gv_calendar.setGravity(Gravity.CENTER_VERTICAL);
        gv_calendar.setSelector(new ColorDrawable(Color.TRANSPARENT)); //选中颜色
        gv_calendar.setVerticalSpacing(1);
        gv_calendar.setHorizontalSpacing(1);
        gv_calendar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                   return gestureDetector.onTouchEvent(event); //传入事件
            }
        });
        
        // Touches are handed to the gesture detector so a horizontal fling over the days changes
        // the month; its return value decides whether the touch is consumed.
        gv_calendar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.performClick();
                // 将touch的方法返回给gesture处理
                return gestureDetector.onTouchEvent(event);
            }
        });

        gv_calendar.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 当选择了某一个具体日期之后
                String date = calV.getDateByClickItem(position).split("\\.")[0]; //采取切割
                String month  = calV.getDateByClickItem(position).split("\\.")[2]; //采取切割
                // The year comes from the adapter's shown year, not from the clicked item.
                String year = calV.getShowYear();
                //刷新日历重新绘制
                calV.setSecledTime(year,month,date);
                if (onDateSelectedBack != null){
                     onDateSelectedBack.onDateBack(Integer.parseInt(calV.getShowYear()),Integer.parseInt(month),Integer.parseInt(date));
                }
                // Dismisses after the callback has run, so the listener gets the date before the
                // popup closes.
                CalendarTopDialog.this.dismiss();
            }
        });
        gv_calendar.setLayoutParams(params);
    }

    //显示dialog
    public void show(){
        // Anchors the popup under parentView; together with the full-screen size it covers the
        // screen from there down.
        this.showAsDropDown(parentView);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.darker_bg_v:
                CalendarTopDialog.this.dismiss();
                break;
            case R.id.iv_left_pre: //上一个月
                preMonth();
                break;
            case R.id.iv_right_after:  //下一个月
                afterMonth();
                break;
            case R.id.iv_top_today:  //当天
                // Resets the offsets so the new adapter shows the month of currentDate.
                jumpMonth = 0;
                jumpYear = 0;
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d", Locale.CHINA);
                //获取当前日，年份，时间
                String format = sdf.format(currentDate);
                this.year_c = Integer.parseInt(format.split("-")[0]);
                this.month_c = Integer.parseInt(format.split("-")[1]);
                this.day_c = Integer.parseInt(format.split("-")[2]);
                calV = new CalendarTopAdapter(this.mContext, mContext.getResources(), currentDate, jumpMonth , jumpYear,year_c, month_c,day_c);
                // The new adapter goes onto the existing grid with no flipper animation, since the
                // popup closes right after.
                gv_calendar.setAdapter(calV);
                addTitleTextView(tv_calendar_time);
                if (onDateSelectedBack != null){
                    onDateSelectedBack.onDateBack(year_c,month_c,day_c);
                }
                CalendarTopDialog.this.dismiss();
                break;

        }
    }


    /*** 设置文字 */
    public void addTitleTextView(TextView tv_calendar_date) {
        StringBuffer userDate = new StringBuffer();
        if (isUseZh) {
            userDate.append(calV.getShowYear()).append(".").append(calV.getShowMonth()).append("");
        } else {
            userDate.append(DateUtils.getCurrentMonthEn(tv_calendar_date.getContext(),Integer.parseInt(calV.getShowMonth()),Integer.parseInt(calV.getShowYear())));
        }
        tv_calendar_date.setText(userDate);
        tv_calendar_date.setTypeface(Typeface.DEFAULT_BOLD);
    }

    /*** 跳向下一个月 */
    private void afterMonth() {
        // A new grid is built before jumpMonth changes; gv_calendar now points at it, so the next
        // lines fill and animate that grid.
        addGridView(); // 添加一个gridView
        jumpMonth++; // 下一个月
        calV = new CalendarTopAdapter(this.mContext, mContext.getResources(), currentDate, jumpMonth , jumpYear,year_c, month_c,day_c);
        gv_calendar.setAdapter(calV);
        addTitleTextView(tv_calendar_time);
        // New grid goes to index 1, after the one shown; showNext moves to it and removeViewAt(0)
        // then drops the old grid, leaving one child again.
        vf_calendar_gv.addView(gv_calendar, 1);
        vf_calendar_gv.setInAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_left_in));

        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.push_left_out);
        // The flag is tied to the out animation, so swipes during the slide are swallowed rather
        // than stacking month changes.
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
        vf_calendar_gv.showNext(); //下一个视图
        vf_calendar_gv.removeViewAt(0); //移除上一个视图
    }
    /*** 跳向上一个月 */
    private void preMonth() {
        addGridView(); // 添加一个gridView
        jumpMonth--; // 上一个月
        calV = new CalendarTopAdapter(this.mContext, mContext.getResources(), currentDate, jumpMonth , jumpYear,year_c, month_c,day_c);
        gv_calendar.setAdapter(calV);
        addTitleTextView(tv_calendar_time);
        // Also added at index 1; with two children showPrevious wraps from index 0 to index 1, so
        // the new grid is shown before the old one is removed.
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

    //时间选择回调
    public interface onDateSelectedBack{
        /**
         * Month is 1-based as taken from the formatted date or the adapter's item string, for
         * example March is 3.
         */
        void onDateBack(int year,int month,int day);
    }


    private class MyGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            return super.onDown(e);
        }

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

        // 滑动的时候，调用的方法
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // While a slide animation runs, the fling is consumed but ignored.
            if (isOnFling) return true; // 当前处于动画过程中,消费掉当前动作
            // Needs more than 80 pixels of horizontal travel: starting at x=300 and ending at
            // x=200 gives 100, so it moves to the next month; starting at 200 and ending at 300
            // gives -100, so it goes back a month.
            if (e1.getX() - e2.getX() > 80) {
                // 像左滑动
                afterMonth();
                return true;
            } else if (e1.getX() - e2.getX() < -80) {
                // 向右滑动
                preMonth();
                return true;
            }
            // Smaller moves return false, so the touch is not consumed by the fling handling.
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {
            super.onShowPress(e);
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

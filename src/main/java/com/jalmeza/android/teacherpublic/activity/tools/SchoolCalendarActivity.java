/*
 * Shows a month calendar grid above a list of school events and lets the user swipe between
 * months. A GestureDetector, fed from dispatchTouchEvent and from the grid, turns horizontal
 * flings into afterMonth or preMonth. Each of these builds a new SchoolCalendarAdapter from the
 * jumpMonth offset, swaps a new grid into the ViewFlipper and retitles the header, and
 * loadCurrentMonthEvent then requests that month's events by its start and end seconds. The
 * response fills both the event list and the grid, and its range sets isLast and isNext, which
 * gate later swipes. initView must run before initData, since the flipper and list that initData
 * fills are set up in initView.
 */
package com.jalmeza.android.teacherpublic.activity.tools;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.adapter.tools.SchoolCalendarAdapter;
import com.jalmeza.android.teacherpublic.adapter.tools.SchoolCalendarEventAdapter;
import com.jalmeza.android.teacherpublic.base.BaseActivity;
import com.jalmeza.android.teacherpublic.bean.BaseBean;
import com.jalmeza.android.teacherpublic.bean.tools.SchoolCalendarEvent;
import com.jalmeza.android.teacherpublic.bean.tools.SchoolCalendarEventItem;
import com.jalmeza.android.teacherpublic.common.ApiService;
import com.jalmeza.android.teacherpublic.common.AppContext;
import com.jalmeza.android.teacherpublic.common.HttpConfig;
import com.jalmeza.android.teacherpublic.network.NetworkUtils;
import com.jalmeza.android.teacherpublic.network.ResponeCallBack;
import com.jalmeza.android.teacherpublic.ui.HeadTabView;
import com.jalmeza.android.teacherpublic.ui.dialog.FirstEnterSchoolCalendarDialog;
import com.jalmeza.android.teacherpublic.ui.widget.NewGridView;
import com.jalmeza.android.teacherpublic.utils.GLogger;
import com.jalmeza.android.teacherpublic.utils.SPTools;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SchoolCalendarActivity extends BaseActivity implements View.OnClickListener {
    private SchoolCalendarAdapter calV;
    private NewGridView gv_calendar;
    private GestureDetector gestureDetector;
    private ViewFlipper vf_calendar_gv;
    /**
     * Months away from today's month that the grid shows; 0 means the current month, and both the
     * this-month button and its text colour depend on it.
     */
    private int jumpMonth = 0;
    private int jumpYear = 0;
    /**
     * Today's year, month (1-based) and day, parsed once in initCalendar and passed unchanged to
     * every adapter built afterwards.
     */
    private int year_c = 0;
    private int month_c = 0;
    private int day_c = 0;

    private Date currentDate;

    @BindView(R.id.lv_school_calendar)
    ListView graten_calendar_lv;

    @BindView(R.id.header_bar)
    RelativeLayout header_bar;

    private SchoolCalendarEventAdapter mSchoolCalendarEventAdapter;
    private ApiService mService;
    private List<SchoolCalendarEventItem> datalist = new ArrayList<>();

    /**
     * True while a month-change out animation runs, set by the listeners in afterMonth and
     * preMonth.
     */
    private boolean isOnFling;
    /**
     * Both start true so swipes work before any response arrives; a response with a between range
     * resets them, while one without it leaves them as they were.
     */
    private boolean isNext = true;
    private boolean isLast = true;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_school_calendar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mService = NetworkUtils.getInstance().createApiService();
        initView();
        initData();
    }

    private void initView() {
        tvHeadMiddle.setText("");
        tvHeadMiddle.setVisibility(View.VISIBLE);
        tvHeadMiddle.setTextColor(getResources().getColor(R.color.white));
        iv_head_left.setVisibility(View.VISIBLE);
        iv_head_left.setOnClickListener(this);
        iv_head_left.setBackgroundResource(R.drawable.icon_common_title_white_back);
        tv_head_right_one.setText(R.string.common_str_this_month);
        tv_head_right_one.setVisibility(View.VISIBLE);
        tv_head_right_one.setOnClickListener(this);
        tv_head_right_one.setTextColor(getResources().getColor(R.color.white));

        RelativeLayout calendar_header = (RelativeLayout) View.inflate(mContext, R.layout.school_calendar_header, null);
        vf_calendar_gv = (ViewFlipper) calendar_header.findViewById(R.id.vf_calendar_gv);
        // The calendar sits in a list header so it scrolls with the events, and the header is
        // added before setAdapter, as older ListView versions require.
        graten_calendar_lv.addHeaderView(calendar_header);

        mSchoolCalendarEventAdapter = new SchoolCalendarEventAdapter(mContext);
        // datalist is still empty here; the list fills on the first successful response through
        // setData.
        mSchoolCalendarEventAdapter.addData(datalist);
        graten_calendar_lv.setAdapter(mSchoolCalendarEventAdapter);
    }

    @Override
    protected HeadTabView.HeadView getHeadType() {
        return HeadTabView.HeadView.SHOW;
    }

    @Override
    public void initData() {
        initCalendar();
        loadCurrentMonthEvent();
        // The intro dialog shows only once: the flag is cleared as soon as the dialog is shown.
        if (SPTools.getSP_IS_FIRST_ENTER_SCHOOL_CALENDAR()) {
            FirstEnterSchoolCalendarDialog firstEnterSchoolCalendarDialog = new FirstEnterSchoolCalendarDialog(this);
            firstEnterSchoolCalendarDialog.show();
            SPTools.saveSP_IS_FIRST_ENTER_SCHOOL_CALENDAR(false);
        }
    }

    private void initCalendar() {
        currentDate = Calendar.getInstance().getTime();
        // Today is formatted with a fixed locale and split on dashes to get year, month and day as
        // ints; the M pattern is 1-based, so month_c runs from 1 to 12.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d", Locale.CHINA);
        String date = sdf.format(currentDate);
        year_c = Integer.parseInt(date.split("-")[0]);
        month_c = Integer.parseInt(date.split("-")[1]);
        day_c = Integer.parseInt(date.split("-")[2]);
        // The detector must exist before the grid is built, because the grid's touch listener
        // forwards events to it.
        gestureDetector = new GestureDetector(mContext, new MyGestureListener());
        calV = new SchoolCalendarAdapter(mContext, mContext.getResources(), currentDate, jumpMonth, jumpYear, year_c, month_c,
                day_c);
        addGridView();
        gv_calendar.setAdapter(calV);
        // The first grid is child 0 of the flipper; later navigations add at index 1 and then
        // remove index 0, so one grid is held at a time.
        vf_calendar_gv.addView(gv_calendar, 0);
        addTitleTextView(tvHeadMiddle);
    }

    private void loadCurrentMonthEvent() {
        final int[] currentStartEndTime = getCurrentMonthStartEndTime();
        // Each navigation replaces calV, so capturing it here lets the callback drop a response
        // that arrives after the user has moved to another month.
        final SchoolCalendarAdapter requestAdapter = calV;
        GLogger.dSuper("loadCurrentMonthEvent", "currentStartEndTime " + currentStartEndTime[0]);
        GLogger.dSuper("loadCurrentMonthEvent", "currentStartEndTime " + currentStartEndTime[1]);

        Map<String, String> map = new HashMap<>();
        // Needs a current garden and class in AppContext; all values go as strings, with the times
        // in seconds.
        map.put("garden_id", "" + AppContext.getInstance().getCurrentGardenItem().getGarden_id());
        map.put("class_id", "" + AppContext.getInstance().getCurrentClassInfo().getClass_id());
        map.put("start_time", currentStartEndTime[0] + "");
        map.put("end_time", currentStartEndTime[1] + "");

        mService.getSchoolCalendarList(HttpConfig.getAccessTokenMap(), map)
                .enqueue(new ResponeCallBack<SchoolCalendarEvent>() {
                    @Override
                    public void onSuccess(BaseBean<SchoolCalendarEvent> resultBaseBean) {
                        super.onSuccess(resultBaseBean);
                        if (requestAdapter != calV) return;
                        // Event items are restyled by getFilterData before display, while
                        // activity_data is handed to the grid adapter.
                        mSchoolCalendarEventAdapter.setData(getFilterData(resultBaseBean.getResult().getData()));
                        calV.setEventData(resultBaseBean.getResult().getActivity_data());
                        SchoolCalendarEvent.Between between = resultBaseBean.getResult().getBetween();
                        if (between != null) {
                            int start_time = between.getStart_time();
                            int end_time = between.getEnd_time();
                            GLogger.dSuper("success", "between " + between);

                            // Backward swipes stay enabled only if the range starts before this
                            // month's first second; a start of 0 disables them.
                            if (start_time != 0) {
                                if (start_time < currentStartEndTime[0]) {
                                    isLast = true;
                                } else {
                                    isLast = false;
                                }
                            } else {
                                isLast = false;
                            }

                            // Same rule forward: end_time 0 disables it; otherwise events must end
                            // after this month's last day, which the end value gives at 00:00.
                            if (end_time != 0) {
                                if (end_time >= currentStartEndTime[1] + 24 * 3600) {
                                    isNext = true;
                                } else {
                                    isNext = false;
                                }
                            } else {
                                isNext = false;
                            }
                        } else {
                            GLogger.dSuper("failure", "between " + between);
                        }
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                    }

                    @Override
                    protected void onRetrieveRequest(boolean refreshTokenIsDead) {
                        super.onRetrieveRequest(refreshTokenIsDead);
                        // When the refresh token can no longer be used, the login state is checked
                        // again.
                        if (refreshTokenIsDead) checkUserLoggedin();
                    }
                });
    }

    /**
     * Changes and returns the same list: the first item of type "7" gets a top line and the item
     * before it loses its inner line, and the last item always loses its inner line. For types [1,
     * 7, 7], item 1 gets the top line, and items 0 and 2 lose their inner lines. Null in gives
     * null out; an empty list comes back unchanged.
     */
    private List<SchoolCalendarEventItem> getFilterData(List<SchoolCalendarEventItem> respresult) {
        if (respresult == null) return null;
        int pos = -1;
        int size = respresult.size();
        for (int i = 0; i < size; i++) {
            SchoolCalendarEventItem dateItem = respresult.get(i);
            // pos records the first type-7 index, so later type-7 items are left alone.
            if (TextUtils.equals("7", dateItem.getType()) && pos == -1) {
                pos = i;
                dateItem.setShowTopLine(true);
                if (i > 0) {
                    SchoolCalendarEventItem item = respresult.get(i - 1);
                    if (item != null) {
                        item.setShowInnerLine(false);
                    }
                }
            }
            if (i == size - 1) {
                dateItem.setShowInnerLine(false);
            }
        }
        return respresult;
    }

    // Start and end of the shown month, in seconds
    private int[] getCurrentMonthStartEndTime() {
        // Reads the shown month from calV, so calV must already hold the month being requested;
        // the month string is 1-based and Calendar months are 0-based, hence the minus one.
        String strYear = calV.getShowYear();
        String strMonth = calV.getShowMonth();

        int currentYear = Integer.parseInt(strYear);
        int currentMonth = Integer.parseInt(strMonth);
        int currentMonthTemp = currentMonth - 1;

        Calendar calendar = Calendar.getInstance();
        int[] ret = new int[2];
        // Seconds are set to 0 but milliseconds keep their current value, and the division by 1000
        // drops them; times follow the device's default time zone.
        calendar.set(currentYear, currentMonthTemp, 1, 0, 0, 0);
        ret[0] = (int) (calendar.getTimeInMillis() / 1000L);

        // The end is the last day of the month at 00:00, not its last second: for a 30-day month
        // it is 29 × 86400 = 2505600 seconds after the start, which is why the forward check adds
        // a day.
        calendar.set(Calendar.DATE, calendar.getActualMaximum(Calendar.DATE));
        ret[1] = (int) (calendar.getTimeInMillis() / 1000L);
        return ret;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch reaches the detector before normal dispatch, so a fling over the list or
        // header still changes the month; the result of super is not used and false is returned.
        gestureDetector.onTouchEvent(ev);
        super.dispatchTouchEvent(ev);
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_head_left:
                finish();
                break;
            case R.id.tv_head_right_one:
                // At the current month the button does nothing; otherwise it jumps back without
                // animation and hides its own text by making it transparent.
                if (jumpMonth != 0) {
                    currentMonth();
                    loadCurrentMonthEvent();
                    tv_head_right_one.setTextColor(getResources().getColor(R.color.transparent));
                }
                break;
        }

    }

    private class MyGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Only horizontal distance counts, with a 400-pixel threshold and velocity ignored, so
            // dragging right to left by more than 400 moves forward. The fling is consumed even
            // when isNext or isLast blocks the move.
            if (e1.getX() - e2.getX() > 400) {
                if (isNext) {
                    afterMonth();
                    loadCurrentMonthEvent();
                    // The this-month button is shown only away from the current month.
                    if (jumpMonth == 0) {
                        tv_head_right_one.setTextColor(getResources().getColor(R.color.transparent));
                    } else {
                        tv_head_right_one.setTextColor(getResources().getColor(R.color.white));
                    }
                }
                return true;
            } else if (e1.getX() - e2.getX() < -400) {
                if (isLast) {
                    preMonth();
                    loadCurrentMonthEvent();
                    if (jumpMonth == 0) {
                        tv_head_right_one.setTextColor(getResources().getColor(R.color.transparent));
                    } else {
                        tv_head_right_one.setTextColor(getResources().getColor(R.color.white));
                    }
                }
                return true;
            }
            return false;
        }
    }

    private void addGridView() {
        gv_calendar = new NewGridView(mContext);
        gv_calendar.setBackgroundColor(getResources().getColor(R.color.color_E7EAEB));
        // Seven columns, one per weekday.
        gv_calendar.setNumColumns(7);
        gv_calendar.setVerticalScrollBarEnabled(false);
        gv_calendar.setGravity(Gravity.CENTER_VERTICAL);
        gv_calendar.setVerticalSpacing(2);
        // Touches on the grid also go to the detector, so flings over it change the month.
        gv_calendar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.performClick();
                return gestureDetector.onTouchEvent(event);
            }
        });
        gv_calendar.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            }
        });
        gv_calendar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * The new grid is built and filled before it enters the flipper at index 1. showNext moves to
     * it with left-push animations, and removing index 0 then drops the old grid, leaving the new
     * one at index 0 for the next change.
     */
    private void afterMonth() {
        addGridView();
        jumpMonth++;
        calV = new SchoolCalendarAdapter(mContext, mContext.getResources(), currentDate, jumpMonth, jumpYear, year_c, month_c,
                day_c);
        gv_calendar.setAdapter(calV);
        addTitleTextView(tvHeadMiddle);
        vf_calendar_gv.addView(gv_calendar, 1);

        vf_calendar_gv.setInAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_left_in));
        Animation outAnim = AnimationUtils.loadAnimation(mContext, R.anim.push_left_out);
        outAnim.setAnimationListener(new Animation.AnimationListener() {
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
        vf_calendar_gv.setOutAnimation(outAnim);
        vf_calendar_gv.showNext();
        vf_calendar_gv.removeViewAt(0);
    }

    public void addTitleTextView(TextView textView) {
        StringBuffer textDate = new StringBuffer();
        // The title reads year.month, with both parts as the adapter returns them.
        textDate.append(calV.getShowYear()).append(".").append(calV.getShowMonth()).append("");
        textView.setText(textDate);
    }

    private void preMonth() {
        addGridView();
        jumpMonth--;
        calV = new SchoolCalendarAdapter(mContext, mContext.getResources(), currentDate, jumpMonth, jumpYear, year_c, month_c,
                day_c);
        gv_calendar.setAdapter(calV);
        addTitleTextView(tvHeadMiddle);
        vf_calendar_gv.addView(gv_calendar, 1);

        vf_calendar_gv.setInAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_right_in));
        Animation outAnim = AnimationUtils.loadAnimation(mContext, R.anim.push_right_out);
        outAnim.setAnimationListener(new Animation.AnimationListener() {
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
        vf_calendar_gv.setOutAnimation(outAnim);
        // With two children and index 0 shown, showPrevious wraps to index 1, the new grid, so the
        // same add-at-1-then-remove-0 order also works backward.
        vf_calendar_gv.showPrevious();
        vf_calendar_gv.removeViewAt(0);
    }

    private void currentMonth() {
        // Resets both offsets and rebuilds the adapter on the existing grid, with no new grid and
        // no animation.
        jumpMonth = 0;
        jumpYear = 0;
        calV = new SchoolCalendarAdapter(mContext, mContext.getResources(), currentDate, jumpMonth, jumpYear, year_c, month_c,
                day_c);
        gv_calendar.setAdapter(calV);
        addTitleTextView(tvHeadMiddle);
    }
}

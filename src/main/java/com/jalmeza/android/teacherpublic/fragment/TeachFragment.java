/*
 * Shows one day of teaching plans for the class chosen in AppContext, under a month calendar. A
 * tapped date is kept in year_c, month_c, day_c and timestamp, and loadData fetches that day from
 * one of two endpoints, chosen by currentChoosedClass.isMongTaiSorri(), then feeds the matching
 * adapter. Adapter callbacks start server actions whose success handlers call loadData again.
 * EventBus events either re-run initData and loadData or move the calendar to a given day.
 * initData must run before loadData, since it reads the class and creates the adapter that the
 * load callbacks write into. teachPlanBeans, originDataList, closedTeachPlanids and mTeachPlanBean
 * are shared across these paths.
 */
package com.jalmeza.android.teacherpublic.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.github.xubo.statusbarutils.StatusBarUtils;
import com.jalmeza.android.teacherpublic.ConstantConfig;
import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.activity.SelectCourseNewActivity;
import com.jalmeza.android.teacherpublic.activity.childlist.ChildListChooseActivity;
import com.jalmeza.android.teacherpublic.activity.classplan.ClassPlanActivity;
import com.jalmeza.android.teacherpublic.activity.common.WebActivity;
import com.jalmeza.android.teacherpublic.activity.plans.AddTeachPlanActivity;
import com.jalmeza.android.teacherpublic.activity.record.ChildListActivity;
import com.jalmeza.android.teacherpublic.activity.record.CreateRecordActivity;
import com.jalmeza.android.teacherpublic.activity.record.ObserverRecordActivity;
import com.jalmeza.android.teacherpublic.activity.record.TeachRecordActivity;
import com.jalmeza.android.teacherpublic.activity.statistic.StatisticAnalysisActivity;
import com.jalmeza.android.teacherpublic.activity.tools.ObserverDiscoversActivity;
import com.jalmeza.android.teacherpublic.adapter.HomeMongTaiSorriTeachPlanAdapter;
import com.jalmeza.android.teacherpublic.adapter.HomeWuDaTeachPlanAdapter;
import com.jalmeza.android.teacherpublic.base.BaseFragment;
import com.jalmeza.android.teacherpublic.bean.BaseBean;
import com.jalmeza.android.teacherpublic.bean.ChildInfoBean;
import com.jalmeza.android.teacherpublic.bean.ClassItemBean;
import com.jalmeza.android.teacherpublic.bean.GardenItemBean;
import com.jalmeza.android.teacherpublic.bean.NoteBean;
import com.jalmeza.android.teacherpublic.bean.UserInfo;
import com.jalmeza.android.teacherpublic.bean.observer.ObserverDownloadOver;
import com.jalmeza.android.teacherpublic.bean.plans.PlanType;
import com.jalmeza.android.teacherpublic.bean.teach.TeachPlanBean;
import com.jalmeza.android.teacherpublic.bean.teach.TeachPlanDataBean;
import com.jalmeza.android.teacherpublic.bean.tools.StudentList;
import com.jalmeza.android.teacherpublic.common.ApiService;
import com.jalmeza.android.teacherpublic.common.AppContext;
import com.jalmeza.android.teacherpublic.common.CommonService;
import com.jalmeza.android.teacherpublic.common.HttpConfig;
import com.jalmeza.android.teacherpublic.course.CourseDetailActivity;
import com.jalmeza.android.teacherpublic.course.state.TeachPlanState;
import com.jalmeza.android.teacherpublic.event.ClassChangedBean;
import com.jalmeza.android.teacherpublic.event.TeachPlanActionRefresh;
import com.jalmeza.android.teacherpublic.network.CommonStatusListener;
import com.jalmeza.android.teacherpublic.network.NetworkUtils;
import com.jalmeza.android.teacherpublic.network.ResponeCallBack;
import com.jalmeza.android.teacherpublic.ui.HeadTabViewForFragment;
import com.jalmeza.android.teacherpublic.ui.dialog.CalendarDayChooseDialog;
import com.jalmeza.android.teacherpublic.ui.dialog.CommonIsOrNoDialog;
import com.jalmeza.android.teacherpublic.ui.dialog.CustomPopWindow;
import com.jalmeza.android.teacherpublic.ui.dialog.MoreTitleActionDialog;
import com.jalmeza.android.teacherpublic.ui.dialog.TwoActionDelDialog;
import com.jalmeza.android.teacherpublic.ui.guide.GuideTeachLinearLayout;
import com.jalmeza.android.teacherpublic.ui.guide.GuideViewShared;
import com.jalmeza.android.teacherpublic.ui.widget.Utils;
import com.jalmeza.android.teacherpublic.ui.widget.dialog.QuickChooseTimeDialog;
import com.jalmeza.android.teacherpublic.utils.DateUtils;
import com.jalmeza.android.teacherpublic.utils.GLogger;
import com.jalmeza.android.teacherpublic.utils.StringUtils;
import com.jalmeza.android.teacherpublic.utils.ToastUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.jeek.calendar.widget.calendar.OnCalendarClickListener;
import com.jeek.calendar.widget.calendar.schedule.ScheduleLayout;
import com.jeek.calendar.widget.calendar.schedule.ScheduleRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Receives its own header clicks through onClick and the ScheduleLayout calendar's callbacks
 * through onClickDate and onPageChange. onClickDate is the path by which a tapped calendar day
 * reaches loadData.
 */
public class TeachFragment extends BaseFragment implements View.OnClickListener, OnCalendarClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_teach;
    }

    /**
     * ButterKnife fills the BindView fields from ids in fragment_teach. They are used from
     * onActivityCreated on, so binding has to be done by then.
     */
    @BindView(R.id.top_view)
    View top_view;
    @BindView(R.id.head_bar_rlay)
    View head_bar_rlay;
    @BindView(R.id.empty_add_plan_tv)
    TextView empty_add_plan_tv;
    @BindView(R.id.message_info_iv)
    ImageView message_info_iv;
    @BindView(R.id.msg_dot_v)
    View msg_dot_v;
    @BindView(R.id.month_tv)
    TextView month_tv;
    @BindView(R.id.today_tv)
    TextView today_tv;

    @BindView(R.id.empty_llay)
    LinearLayout empty_llay;

    /**
     * Filter switch: loadData sends its checked state as filter_claim, "1" when checked and "0"
     * otherwise, and initView reloads on each toggle.
     */
    @BindView(R.id.my_got_cbox)
    CheckBox my_got_cbox;

    //常量
    private static final String QUICK_LOCATION_CONST = "_TEACHFRAGMENT_QUICK_LOCATION";
    //与今天相差超过该秒数（90天）时显示回到今天的提示
    private static final long SCROLL_OVER_THREE_MONTH = 7776000L;

    //当前正在选择的 班级  园区
    private GardenItemBean currentChoosedGarden;
    /**
     * Class taken from AppContext in initData. Its isMongTaiSorri() picks the adapter, the load
     * endpoint, the record screen in openObserNote and the adapter that deleteAct removes from.
     * initData and openObserNote need it non-null, while loadData simply does nothing when it is
     * null.
     */
    private ClassItemBean currentChoosedClass;
    private UserInfo userInfo;
    /**
     * Flat list that the active adapter shows, replaced by each successful load. The scroll
     * listener indexes it with the first visible adapter position minus one, so it has to stay in
     * step with the adapter's rows.
     */
    private ArrayList<TeachPlanBean> teachPlanBeans = new ArrayList<>();
    /**
     * initData creates only the adapter that matches the class type; the other field keeps
     * whatever it held before, possibly null. Code that reaches an adapter therefore checks the
     * class type or the adapter's runtime type first.
     */
    private HomeMongTaiSorriTeachPlanAdapter homeMongTaiTeachPlanAdapter;
    private HomeWuDaTeachPlanAdapter homeWuDaTeachPlanAdapter;
    /**
     * Grouped result of the last load, before conversion to teachPlanBeans. An empty or null
     * response is stored as an empty list, and the field stays null until a load succeeds.
     * showQuickTimeDialog lists these groups.
     */
    private List<TeachPlanDataBean> originDataList;
    /**
     * Selected day in seconds, handed to AddTeachPlanActivity for both new and edited plans.
     */
    public int getTimestamp() {
        return timestamp;
    }

    private CommonIsOrNoDialog actionSheetDialog;
    /**
     * Calendar container. Its embedded list replaces the bound teach_home_rv in initScheduleList,
     * so the list the calendar scrolls is the one that gets the adapter.
     */
    @BindView(R.id.slSchedule)
    ScheduleLayout slSchedule;
    @BindView(R.id.teach_home_rv)
    ScheduleRecyclerView teach_home_rv;



    @BindView(R.id.schedule_list_rlay)
    RelativeLayout rlScheduleList;
    /**
     * Sticky header with the first visible plan's time range and its type with child count. The
     * scroll listener shows it once the list has moved 15 px or more on an opened plan,
     * onClickDate hides it, and tapping it opens the quick time dialog.
     */
    @BindView(R.id.sticky_item_layout)
    RelativeLayout sticky_item_layout;
    @BindView(R.id.starttime_endtime_tv)
    TextView starttime_endtime_tv;
    @BindView(R.id.type_num_tv)
    TextView type_num_tv;

    /**
     * Result of DateUtils.getYearMonthDay: index 0 is the year, 1 the month and 2 the day. The
     * code treats the month as 1-based and subtracts one before each call into the 0-based
     * calendar views and mMonthText.
     */
    private int[] yearMonthDay;//年月日
    /**
     * Month names from R.array.calendar_month, indexed by the 0-based month, so index 0 is the
     * first month.
     */
    private String[] mMonthText; //月份文字
    /**
     * Date picker shared by showChooseOneDateDialog and showChooseCalendarDialog. Each of them
     * rebuilds it unless it is currently showing, so only one picker is shown at a time.
     */
    private CalendarDayChooseDialog oneDateDialog;
    /**
     * Today's date, captured once in initScheduleList with a 1-based month. These fields are not
     * refreshed while the fragment lives.
     */
    private int current_year;
    private int current_month;
    private int current_day;
    private int current_timestamp;
    /**
     * Selected date with a 1-based month. The loaders, the one-day delay and the header title read
     * it; onClickDate and onActionRefresh write it.
     */
    private int year_c;
    private int month_c;
    private int day_c;
    /**
     * Selected day in seconds, recomputed whenever the selected date changes. The adapters receive
     * it through setTimestamp after each load.
     */
    private int timestamp;
    /**
     * Month-pager page index of today's month, read right after the calendar is set up. The today
     * button returns to it, and onActionRefresh counts months from it.
     */
    private int current_day_position;
    private TwoActionDelDialog actionDelDialog;
    /**
     * Pixel threshold compared with the accumulated scroll distance from getVerticalDis before the
     * quick-choose tip may show.
     */
    public static final  int SCROLL_OVER_SCREEN_HEIGHT = 3240;//滚动超过该距离时显示快速选择时间的提示
    /**
     * Holds only the quick-choose tip, so that showTipsQuickChoosedDialog can tell whether that
     * tip is still showing. The other tip and menu methods use local popups of the same name.
     */
    private CustomPopWindow popWindow;

    private QuickChooseTimeDialog quickTimeDialog;
    private MoreTitleActionDialog threeActionDialog;
    /**
     * Static map keyed by teach_plan_id and shared by all instances; only its keys are read.
     * resetItemStatus closes the plans whose ids are present, loadMongTaiSorri clears the map when
     * the loaded day changes, and deleteAct drops a deleted plan's id.
     */
    public static  Map<String,Boolean> closedTeachPlanids = new TreeMap<>();

    @Override
    protected HeadTabViewForFragment.HeadView getHeadType() {
        return HeadTabViewForFragment.HeadView.NONE;
    }



    /**
     * Sets up in a fixed order. initView wires the clicks, initScheduleList swaps in the
     * calendar's list and sets the dates, initData creates the adapter on that list, and loadData
     * fetches the selected day, which needs both the dates and the adapter.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // EventBus throws if the same subscriber registers twice, so this check keeps a repeated
        // onActivityCreated from failing. onDetach unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(mContext);
        // Posted to the view's queue to size the top spacer to the status bar height, so the
        // header sits below the status bar. The cast requires top_view's parent to be a
        // LinearLayout.
        top_view.post(() -> {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) top_view.getLayoutParams();
            layoutParams.height = statusBarHeight;
            top_view.setLayoutParams(layoutParams);
        });
        initView();
        initScheduleList();
        initData();
        loadData();
    }

    private void initView() {
        message_info_iv.setOnClickListener(this);
        today_tv.setOnClickListener(this);
        sticky_item_layout.setOnClickListener(this);

        // The listener already sees the new checked state, so the loadData it calls sends the
        // updated filter_claim.
        my_got_cbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            loadData();
            GLogger.dSuper("onCheckedChanged","buttonView : "+buttonView+" isChecked: "+isChecked);
        });
    }

    /**
     * Hooks the calendar to this fragment and prepares its list. It also sets today as both the
     * reference date and the selected date before the first load.
     */
    private void initScheduleList() {
        // From here on, teach_home_rv is the ScheduleLayout's own list rather than the
        // ButterKnife-bound view. The adapter, layout manager and refresh listener therefore land
        // on the list that the calendar drives.
        teach_home_rv = slSchedule.getSchedulerRecyclerView();
        slSchedule.setOnCalendarClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        teach_home_rv.setLayoutManager(layoutManager);
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        // With change animations off, rows updated through change notifications are rebound in
        // place instead of cross-faded.
        itemAnimator.setSupportsChangeAnimations(false);
        teach_home_rv.setItemAnimator(itemAnimator);
        //获取月份文字数组
        mMonthText = getResources().getStringArray(R.array.calendar_month);
        //本地获取当前年月日
        yearMonthDay = DateUtils.getYearMonthDay(new Date());
        // The month from DateUtils is 1-based here. setCurrentSelectDate below gets month_c - 1
        // because it compares with Calendar.MONTH and indexes mMonthText.
        current_year = yearMonthDay[0];
        current_month = yearMonthDay[1];
        current_day = yearMonthDay[2];
        // Today's start in seconds. onClickDate recomputes the same value as todayTimeStamp rather
        // than reading this field.
        current_timestamp = DateUtils.getTimeSecond(current_year, current_month, current_day);
        year_c = current_year;
        month_c = current_month;
        day_c = current_day;
        setCurrentSelectDate(year_c, month_c - 1, day_c);
        timestamp = DateUtils.getTimeSecond(year_c, month_c, day_c);
        // Read before any page change, so this is today's month page; the today button and
        // onActionRefresh depend on it being that page.
        current_day_position = slSchedule.getMonthCalendar().getCurrentItem();
        GLogger.dSuper("initScheduleList", "current_year : " + current_year + " current_month: " + current_month + " current_day:" + current_day +" current_day_position:  "+current_day_position);
        starttime_endtime_tv.setOnClickListener(this);
        //下拉刷新时重新加载当天课程表数据
        teach_home_rv.setLoadingMoreEnabled(true);
        // Pulling down reloads the selected day. In onAfter the loaders call refreshComplete and
        // setNoMore(true), so the footer reports no more pages and onLoadMore has nothing to do.
        teach_home_rv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                loadData();
            }

            @Override
            public void onLoadMore() {

            }
        });
        // Adds a plan from the empty state. The selected day's seconds are compared with
        // DateUtils.getDate() in seconds, and an earlier selection opens the add screen at that
        // current value instead. For example, a day selected last week gives currentTime <
        // todayTime, so the screen opens at todayTime.
        empty_add_plan_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long todayTime = DateUtils.getDate().getTime() / 1000;
                int currentTime = getTimestamp();
                if(currentTime >= todayTime){
                    AddTeachPlanActivity.open(mContext,getTimestamp());
                }else{
                    AddTeachPlanActivity.open(mContext,(int)todayTime);
                }
                sendUmengEvent("teach_plus_teach_plan");
            }
        });

    }


    /**
     * Builds the top-right menu popup. Each of its five entries records an event, starts its
     * screen and dismisses the popup through the local popWindow captured by the listeners, not
     * through the field of the same name.
     */
    private void showRightTopMoreDialog() {
        View cont = LayoutInflater.from(mContext).inflate(R.layout.fragment_teach_more_dialog, null);
        CustomPopWindow popWindow = new CustomPopWindow
                .PopupWindowBuilder(mContext)
                .setView(cont)
                .setFocusable(true)
                .setOutsideTouchable(true)
                .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {

                    }
                })
                .create();
        TextView teach_database_tv = cont.findViewById(R.id.teach_database_tv);

        TextView teach_record_tv = cont.findViewById(R.id.teach_record_tv);
        TextView enter_evaluation_tv = cont.findViewById(R.id.enter_evaluation_tv);
        TextView class_plan_tv = cont.findViewById(R.id.class_plan_tv);
        TextView data_statistics_tv = cont.findViewById(R.id.data_statistics_tv);

        teach_database_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendUmengEvent("teach_library");
                Intent in = new Intent(mContext,ObserverDiscoversActivity.class);
                startActivity(in);
                if(popWindow != null){
                    popWindow.dissmiss();
                }
            }
        });
        class_plan_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendUmengEvent("teach_class_plan");
                Intent intent_course = new Intent(mContext,ClassPlanActivity.class);
                startActivity(intent_course);
                if(popWindow != null){
                    popWindow.dissmiss();
                }
            }
        });
        data_statistics_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendUmengEvent("teach_analysis");
                Intent intent = new Intent(mContext, StatisticAnalysisActivity.class);
                startActivity(intent);
                if(popWindow != null){
                    popWindow.dissmiss();
                }
            }
        });
        teach_record_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendUmengEvent("teach_record");
                Intent intent = new Intent(mContext, TeachRecordActivity.class);
                startActivity(intent);
                if(popWindow != null){
                    popWindow.dissmiss();
                }
            }
        });
        enter_evaluation_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //打开评测页，access_token 去掉 "Bearer " 前缀后拼接到地址中
                sendUmengEvent("teach_report_entry");
                String webUrl = "https://star.teacher.example/Exhibition/Evaluating/teacher?access_token=" + AppContext.getInstance().getAccessToken().replace("Bearer ", "");
                Intent webIntent = new Intent(mContext, WebActivity.class);
                webIntent.putExtra("_web_url", webUrl);
                webIntent.putExtra("_web_title", getString(R.string.common_str_enter_evaluating));
                webIntent.putExtra("_web_close", true);
                mContext.startActivity(webIntent);
                if(popWindow != null){
                    popWindow.dissmiss();
                }
            }
        });

        // Places the popup's left edge half of dip2px(375) to the left of the bar's midpoint,
        // which centres a popup 375 dp wide under the bar. Example: with dip2px returning 1125 and
        // a 1080 px bar, offsetX is 562, offsetXInPaint is 540 and the x offset is -22; the -10
        // lifts the popup by 10 px. getWidth() / 2 is integer division done before widening to
        // float.
        int offsetX = Utils.dip2px(head_bar_rlay.getContext(), 375) / 2;
        float offsetXInPaint = head_bar_rlay.getWidth() / 2;
        popWindow.showAsDropDown(head_bar_rlay, (int) (-offsetX + offsetXInPaint), -10);
    }

    /**
     * 单日日期选择弹窗，仅记录选择的日期
     */
    private void showChooseOneDateDialog() {
        // Builds a picker from today up to a day just under a year ahead, unless one is already
        // showing. Setting day 0 rolls the calendar back to the last day of the previous month.
        // So, starting from the 15th of some month, adding a year and setting day 0 gives the last
        // day of the month before, one year on.
        if(oneDateDialog == null || !oneDateDialog.isShowing()){
            Date realTodayDate =  DateUtils.getDate(current_year, current_month, current_day);
            Calendar ca = Calendar.getInstance();
            ca.add(Calendar.YEAR,1);
            ca.set(Calendar.DAY_OF_MONTH,0);
            Date maxDate = new Date(ca.getTimeInMillis());
            oneDateDialog = new CalendarDayChooseDialog(mContext, realTodayDate, realTodayDate, maxDate);
            oneDateDialog.setSelectType(CalendarDayChooseDialog.SELECT_TYPE_CLICK_SURE);
            oneDateDialog.setOnDateSelectedBack(new CalendarDayChooseDialog.onDateSelectedBack() {
                @Override
                public void onDateBack(int year, int monthOfYear, int dayOfMonth) {
                    GLogger.dSuper("onDateBack","year " + year +" monthOfYear: " + monthOfYear + " dayOfMonth "+dayOfMonth);
                }
            });
            oneDateDialog.show();
        }
    }



    /**
     * Calendar callback with a 0-based month. It stores the date with month + 1 and recomputes
     * timestamp, then may show the back-to-today tip. It then hides the sticky header, which
     * belongs to the old list, retitles the header and reloads.
     */
    @Override
    public void onClickDate(int year, int month, int day) {
        //点击就查询该天的数据
        year_c = year;
        month_c = month + 1;
        day_c = day;
        timestamp = DateUtils.getTimeSecond(year_c, month_c, day_c);
        GLogger.dSuper("onClickDate", "year: " + year + " month: " + month_c + " day : " + day + " timestamp " + timestamp);
        int todayTimeStamp = DateUtils.getTimeSecond(current_year, current_month, current_day);
        // Distance from today in seconds, in either direction. Example: a day 100 days away gives
        // 8,640,000, which is above 7,776,000 (90 × 86,400), so the tip shows if GuideViewShared
        // reports it has not yet been shown for this fragment. A day 60 days away gives 5,184,000
        // and no tip.
        int deltaTime = Math.abs(todayTimeStamp - timestamp);
        if (deltaTime > SCROLL_OVER_THREE_MONTH) {
            //显示三月引导
            if (GuideViewShared.guideViewFirstIn(getActivity(), this)) {
                showTipsTopTodayDialog();
            }
        }
        sticky_item_layout.setVisibility(View.GONE);
        setCurrentSelectDate(year, month, day);
        loadData();
    }


    /**
     * Sets month_tv and today_tv for a 0-based month, comparing against the clock's current date.
     * Today shows the month name and the "today" string. Another day of this year shows the month
     * name and the formatted day. A day in another year puts the formatted year before the month
     * name.
     */
    private void setCurrentSelectDate(int year, int month, int day) {
        Calendar ca = Calendar.getInstance();
        if ((year == ca.get(Calendar.YEAR)) && (month == ca.get(Calendar.MONTH)) && (day == ca.get(Calendar.DATE))) {
            month_tv.setText(mMonthText[month]);
            today_tv.setText(getString(R.string.calendar_today));
        } else {
            if (year == ca.get(Calendar.YEAR)) {
                month_tv.setText(mMonthText[month]);
            } else {
                String titleYear = String.format(getString(R.string.calendar_year), year);
                month_tv.setText(String.format("%s%s", titleYear, mMonthText[month]));
            }
            today_tv.setText(String.format(getString(R.string.calendar_day), day));
        }
    }

    /**
     * Only logs. A page swipe does not change the selected date here; the selected date changes
     * through onClickDate.
     */
    @Override
    public void onPageChange(int year, int month, int day) {
        GLogger.dSuper("onPageChange", "year: " + year + " month: " + month + " day : " + day);
    }


    /**
     * Routes the header clicks: the more icon opens the menu, the sticky header and its time label
     * open quick time selection, and today_tv jumps back to today.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.message_info_iv:
                showRightTopMoreDialog();
                break;
            case R.id.sticky_item_layout:
            case R.id.starttime_endtime_tv:
                showQuickTimeDialog();
                break;
            case R.id.today_tv:
                GLogger.dSuper("today_tv", "current_year: " + current_year + " current_month: " + (current_month - 1) + " current_day : " + current_day);
                // Switches the pager to today's month page first. 100 ms later the click goes to
                // whichever month view is then current, with month - 1 because the calendar counts
                // months from 0, and the selected day is reloaded.
                slSchedule.getMonthCalendar().setCurrentItem(current_day_position);
                slSchedule.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        slSchedule.getMonthCalendar().getCurrentMonthView().clickThisMonth(current_year, current_month - 1, current_day);
                        loadData();
                    }
                },100);
                break;
        }
    }

    /**
     * Back-to-today tip shown under today_tv. Guide state is stored when the tip is dismissed,
     * when it is tapped (which also performs the today click) and when the SHOW_TIME_DELAYED timer
     * closes it, so it may be stored more than once.
     */
    private void showTipsTopTodayDialog() {
        View popView = LayoutInflater.from(getActivity()).inflate(R.layout.common_tips_layout_up, null);
        CustomPopWindow popWindow = new CustomPopWindow
                .PopupWindowBuilder(getActivity())
                .setView(popView)
                .setFocusable(true)
                .setOutsideTouchable(true)
                .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        //引导层显示状态保存至本地
                        GuideViewShared.guideViewStateStore(getActivity(), TeachFragment.this);
                    }
                })
                .create();
        TextView tips_tv = popView.findViewById(R.id.tips_tv);
        tips_tv.setText(getString(R.string.common_str_click_quick_back_today));
        tips_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                today_tv.performClick();
                //引导层显示状态保存至本地
                GuideViewShared.guideViewStateStore(getActivity(), TeachFragment.this);
                popWindow.dissmiss();
            }
        });
        // Centres a popup of width dip2px(147) under the centre of the today text: x = textWidth/2
        // - dip2px(147)/2. Example: 60 px of text and a value of 441 px give 30 - 220 = -190.
        int offsetX = Utils.dip2px(today_tv.getContext(), 147) / 2;
        float offsetXInPaint =  today_tv.getPaint().measureText(today_tv.getText().toString()) / 2;
        popWindow.showAsDropDown(today_tv, (int) (-offsetX + offsetXInPaint), 0);
        today_tv.postDelayed(new Runnable() {
            @Override
            public void run() {
                //引导层显示状态保存至本地
                GuideViewShared.guideViewStateStore(getActivity(), TeachFragment.this);
                popWindow.dissmiss();
            }
        },SHOW_TIME_DELAYED);
    }


    /**
     * Quick-time tip, shown only while the sticky header is visible and the earlier tip held in
     * the field is not still showing. Its shown state is stored under QUICK_LOCATION_CONST,
     * separately from the back-to-today tip.
     */
    private void showTipsQuickChoosedDialog() {
        if(sticky_item_layout.getVisibility() != View.VISIBLE){
            GLogger.dSuper("showTipsQuickChoosedDialog","sticky_item_layout visiable  false  return;");
            return;
        }
        if (popWindow == null || popWindow.getPopupWindow() == null || !popWindow.getPopupWindow().isShowing()) {
            View popView = LayoutInflater.from(getActivity()).inflate(R.layout.common_tips_layout_up, null);
            popWindow = new CustomPopWindow
                    .PopupWindowBuilder(getActivity())
                    .setView(popView)
                    .setFocusable(true)
                    .setOutsideTouchable(true)
                    .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            //引导层显示状态保存至本地
                            GuideViewShared.guideViewStateStore(mContext, QUICK_LOCATION_CONST);
                        }
                    })
                    .create();
            TextView tips_tv = popView.findViewById(R.id.tips_tv);
            tips_tv.setText(getString(R.string.common_str_click_quick_choose_time));
            tips_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popWindow.dissmiss();
                    GuideViewShared.guideViewStateStore(mContext, QUICK_LOCATION_CONST);
                }
            });
            // The tip is shifted left by half of dip2px(147), back right by dip2px(21) and down by
            // dip2px(50) from the time label.
            int offsetX = Utils.dip2px(starttime_endtime_tv.getContext(), 147) / 2;
            int offsetY = Utils.dip2px(starttime_endtime_tv.getContext(), 50);
            int fixOffsetX = Utils.dip2px(starttime_endtime_tv.getContext(), 21);
            popWindow.showAsDropDown(starttime_endtime_tv, -offsetX+fixOffsetX, offsetY);
        } else {
            GLogger.dSuper("showTipsQuickChoosedDialog"," isShowing  return;");
            return;
        }
    }

    /**
     * Tip under the time label that closes on tap and shows a toast each time it is dismissed.
     * Nothing in it stores guide state.
     */
    private void showTipsDownDialog() {
        View popView = LayoutInflater.from(getActivity()).inflate(R.layout.common_tips_layout_down, null);
        CustomPopWindow popWindow = new CustomPopWindow
                .PopupWindowBuilder(getActivity())
                .setView(popView)
                .setFocusable(true)
                .setOutsideTouchable(true)
                .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        ToastUtils.showToast("dismissed ... ");
                    }
                })
                .create();
        TextView tips_tv = popView.findViewById(R.id.tips_tv);
        tips_tv.setText(getString(R.string.common_str_record_time_scrop));
        tips_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dissmiss();
            }
        });
        int offsetX = Utils.dip2px(starttime_endtime_tv.getContext(), 147) / 2;
        int fixOffsetX = Utils.dip2px(starttime_endtime_tv.getContext(), 21);
        popWindow.showAsDropDown(starttime_endtime_tv, -offsetX + fixOffsetX, 0);
    }




    /**
     * 时间快速筛选
     */
    private void showQuickTimeDialog() {
        // Builds a new dialog on each call from originDataList, which is null until the first load
        // succeeds. A picked row scrolls the list: row 0 goes to the top, a row equal to the
        // adapter's last position goes to that position, and any other row goes to its group's
        // first plan.
        quickTimeDialog = new QuickChooseTimeDialog(getActivity(), getNoEmptyList(originDataList),new QuickChooseTimeDialog.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TeachPlanDataBean itemData) {
                if(position == 0 ){
                    //顶部
                    teach_home_rv.smoothScrollToPosition(position);
                    quickTimeDialog.dismiss();
                    return;
                }
                if(teach_home_rv.getAdapter() != null &&  teach_home_rv.getAdapter().getItemCount() -1 == position){
                    //尾部
                    teach_home_rv.smoothScrollToPosition(position);
                    quickTimeDialog.dismiss();
                    return;
                }
                // A group with no plans only closes the dialog. The group's first plan is looked
                // up in the active adapter's data with indexOf, so it must be the same object as,
                // or equal to, one in that list; -1 means not found, and then there is no scroll.
                // scrollToPositionWithOffset puts the found row at the top, since fixTop is 0.
                List<TeachPlanBean> datas = itemData.getData();
                if(datas != null && ! datas.isEmpty()) {
                    TeachPlanBean teachPlanBean = datas.get(0);
                    RecyclerView.Adapter adapter = teach_home_rv.getAdapter();
                    int tempPos = 0;
                    int fixTop = Utils.dip2px(mContext, 0);
                    if (adapter instanceof HomeMongTaiSorriTeachPlanAdapter) {
                        tempPos = homeMongTaiTeachPlanAdapter.getDatas().indexOf(teachPlanBean);
                        GLogger.dSuper("onItemClick", "position: " + position + " item planBeanIndex: " + tempPos);
                        if(tempPos != -1) {
                            ((LinearLayoutManager) teach_home_rv.getLayoutManager()).scrollToPositionWithOffset(tempPos,-fixTop);
                        }
                    } else if (adapter instanceof HomeWuDaTeachPlanAdapter) {
                        tempPos = homeWuDaTeachPlanAdapter.getDatas().indexOf(teachPlanBean);
                        GLogger.dSuper("onItemClick", "position: " + position + " item planBeanIndex: " + tempPos);
                        if(tempPos != -1) {
                            ((LinearLayoutManager) teach_home_rv.getLayoutManager()).scrollToPositionWithOffset(tempPos,-fixTop);
                        }
                    }
                }
                quickTimeDialog.dismiss();
            }
        });
        quickTimeDialog.show();
    }



    /**
     * 快速筛选使用的分组集合，目前原样返回
     *
     * @param originDataList
     * @return
     */
    private List<TeachPlanDataBean> getNoEmptyList(List<TeachPlanDataBean> originDataList) {
       return originDataList;
    }

    /**
     * On a class change, initData rereads the garden and class and rebuilds the adapter, since the
     * new class may need the other adapter type. loadData then fetches with the new ids.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ClassChangedBean classChangedBean) {
        if(classChangedBean != null){
            initData();
            loadData();
        }
    }

    /**
     * After a download finishes, the same rebuild and reload run as for a class change.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ObserverDownloadOver observerDow) {
        if(observerDow != null){
            initData();
            loadData();
        }

    }


    /**
     * 刷新到事件携带的日期，无事件时刷新到今天
     *
     * @param actionRefresh
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onActionRefresh(TeachPlanActionRefresh actionRefresh) {
        Date refreshDate;
        if (actionRefresh != null) {
            refreshDate = actionRefresh.getRefreshDate();
        } else {
            refreshDate = new Date();
        }
        // This local array shadows the yearMonthDay field, which keeps today's start-up date.
        int[] yearMonthDay = DateUtils.getYearMonthDay(refreshDate);
        year_c = yearMonthDay[0];
        month_c = yearMonthDay[1];
        day_c = yearMonthDay[2];
        // timestamp comes from getTimeSecondZZZero here, while onClickDate uses getTimeSecond.
        timestamp = DateUtils.getTimeSecondZZZero(refreshDate);
        // Moves to the event's month page, counted in months from today's page recorded at
        // start-up, then after 100 ms clicks the event's day there and reloads. The page change
        // reports that page's own selected day through onClickDate, which overwrites year_c,
        // month_c and day_c, so the click uses the event's date kept in yearMonthDay.
        slSchedule.getMonthCalendar().setCurrentItem(current_day_position + (year_c - current_year) * 12 + (month_c - current_month));
        // Page offset example: with today's page P in the fifth month, an event in the seventh
        // month of the same year targets P + 0 × 12 + (7 − 5) = P + 2. An event in the twelfth
        // month of the previous year, while today is in the first month, targets P + (−1) × 12 +
        // (12 − 1) = P − 1.
        slSchedule.postDelayed(new Runnable() {
            @Override
            public void run() {
                slSchedule.getMonthCalendar().getCurrentMonthView().clickThisMonth(yearMonthDay[0], yearMonthDay[1] - 1, yearMonthDay[2]);
                loadData();
            }
        },100);
    }

    /**
     * Kept so that initData can remove the listener it added last time; otherwise repeated
     * initData calls would stack listeners on the same list.
     */
    private RecyclerView.OnScrollListener teachScrollListener;

    /**
     * Rereads garden, class and user from AppContext and gives the list a fresh layout manager. It
     * then replaces the scroll listener, and with it the height cache, and creates the adapter for
     * the class type over teachPlanBeans.
     */
    @Override
    public void initData() {
        currentChoosedGarden = AppContext.getInstance().getCurrentGardenItem();
        currentChoosedClass = AppContext.getInstance().getCurrentClassInfo();
        userInfo = AppContext.getInstance().getUserInfo();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        teach_home_rv.setLayoutManager(layoutManager);
        if (teachScrollListener != null) {
            teach_home_rv.removeOnScrollListener(teachScrollListener);
        }
        teachScrollListener = new RecyclerView.OnScrollListener() {

            // Heights of rows seen as the first visible row, keyed by adapter position, used to
            // add up the scroll distance.
            private final SparseIntArray mRecyclerItemHeight = new SparseIntArray();

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            // On each scroll step: find the plan at the top, fill the sticky header from it,
            // decide whether to show the header, and possibly show the quick-time tip.
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int firstItem = layoutManager.findFirstVisibleItemPosition();
                GLogger.dSuper("onScrolled", "firstItem : " + firstItem);
                // Adapter position 0 is skipped, and other positions are shifted down by one to
                // index teachPlanBeans; for example, first visible position 3 reads
                // teachPlanBeans.get(2). When the top row is position 0, nothing is updated.
                int firstItemPos = firstItem - 1;
                if (firstItemPos < 0) {
                    GLogger.dSuper("onScrolled", "firstItem : " + firstItemPos);
                    return;
                }

                if(teachPlanBeans == null || teachPlanBeans.isEmpty()){
                    GLogger.eSuper("onScrolled","teachPlanBeans:  is null ");
                    return;
                }
                TeachPlanBean teachPlanBean = teachPlanBeans.get(firstItemPos);
                TeachPlanDataBean p_teachBean = teachPlanBean.getP_teachplanDataBean();
                if(p_teachBean == null){
                    GLogger.eSuper("onScrolled","p_teachBean:  is null ");
                    return;
                }
                //计算滑动距离
                int vertical = getVerticalDis(recyclerView);
                StringBuilder time_scrop = new StringBuilder();

                // The label is the start and end times, each passed through StringUtils.addPoints,
                // joined by " - ".
                time_scrop.append(StringUtils.addPoints(teachPlanBean.getP_start_time())).append(" - ").append(StringUtils.addPoints(teachPlanBean.getP_end_time()));
                String cat_name  = "";
                // The alias name is used over the group name when present. The header line is that
                // name, a space and the plan's child count.
                if(!TextUtils.isEmpty(p_teachBean.getAlias_name())){
                    cat_name = p_teachBean.getAlias_name();
                }else{
                    cat_name = p_teachBean.getName();
                }
                String showString = cat_name + " " + teachPlanBean.getP_child_count();
                GLogger.dSuper("onScrolled", "cat_name: " + cat_name + " time scrop: " + time_scrop + " -- "+showString+" --isOpened: "+teachPlanBean.isOpened());
                GLogger.dSuper("onScrolled", "dy: " + dy + " verticalDis: " + vertical);
                // Tip condition: the accumulated distance is above 3240 px and this step moves
                // more than 150 px in either direction; for example, dy = -200 at 4000 px
                // qualifies. The 5 s dismissal is posted on each qualifying step, whether or not a
                // tip was shown, and its null checks make it do nothing when no tip exists.
                if (vertical > SCROLL_OVER_SCREEN_HEIGHT) {
                    if(Math.abs(dy) > 150) {
                        if(GuideViewShared.guideViewFirstIn(mContext,QUICK_LOCATION_CONST)) {
                            showTipsQuickChoosedDialog();
                        }
                        teach_home_rv.postDelayed(()->{
                            if(popWindow != null && popWindow.getPopupWindow() != null){
                                popWindow.dissmiss();
                            }
                        },SHOW_TIME_DELAYED);

                    }
                }
                // Only opened plans fill the header; closed ones hide it. Visibility changes are
                // posted so they run after the current scroll callback, and the header shows from
                // 15 px of scroll onward.
                if(teachPlanBean.isOpened()){
                    starttime_endtime_tv.setText(time_scrop);
                    timeScropBg(starttime_endtime_tv, p_teachBean.getMethod());
                    type_num_tv.setText(showString);
                    type_num_tv.setTextColor(TeachPlanBean.getTypeColor(type_num_tv.getContext(),teachPlanBean));
                    if(vertical >= 15) {
                        teach_home_rv.post(()->{
                            sticky_item_layout.setVisibility(View.VISIBLE);
                        });
                    }else{
                        teach_home_rv.post(()->{
                            sticky_item_layout.setVisibility(View.INVISIBLE);
                        });
                    }


                }else{
                    teach_home_rv.post(()->{
                        sticky_item_layout.setVisibility(View.INVISIBLE);
                    });
                }

            }

            // Estimates the scroll offset as the hidden part of the first visible row plus the
            // cached heights of all positions before it. Example: cached heights 300, 300 and 500
            // for positions 0 to 2, and a top of -40 at position 3, give 40 + 300 + 300 + 500 =
            // 1140. Positions never cached count as 0, and with no children the result is 0.
            private int getVerticalDis(RecyclerView recyclerView) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                //获取 recyclerView 中第一个条目索引
                int position = layoutManager.findFirstVisibleItemPosition();

                //获取该条目
                View firstVisibleChildView = layoutManager.getChildAt(0);
                if(firstVisibleChildView != null){
                    int itemHeight = firstVisibleChildView.getHeight();
                    //获取该条目垂直方向滑动距离
                    int top = -firstVisibleChildView.getTop();

                    mRecyclerItemHeight.put(position, itemHeight);
                    //每个item 高度
                    for (int i = 0; i < position; i++) {
                        top += mRecyclerItemHeight.get(i);
                    }

                    return top;
                }
                return 0;
            }


        };
        teach_home_rv.addOnScrollListener(teachScrollListener);
        // Both adapters start with the current teachPlanBeans list; the loaders later pass each
        // new list in through setDatas.
        if (currentChoosedClass.isMongTaiSorri()){//启蒙班
            setMongTaiAdapter();

        }else {//五大领域
            setWudaAdapter();
        }

    }

    /**
     * Sets the time label's background by teaching method. Any other method value leaves the
     * previous background in place, which can be one set for an earlier plan.
     */
    private void timeScropBg(TextView starttime_endtime_tv, int method) {
        //method：上课方式：1集体，2户外，3个训
        if (method == TeachPlanBean.TEACH_PLAN_OUTTER_COLLECTIVE){
            starttime_endtime_tv.setBackground(ContextCompat.getDrawable(starttime_endtime_tv.getContext(), R.drawable.icon_common_collective_group_bg));
        }else if (method == TeachPlanBean.TEACH_PLAN_OUTTER_DOOR){
            starttime_endtime_tv.setBackground(ContextCompat.getDrawable(starttime_endtime_tv.getContext(), R.drawable.icon_common_outdoor_group_bg));
        }else if (method == TeachPlanBean.TEACH_PLAN_OUTTER_PERSONAL_AREA){
            starttime_endtime_tv.setBackground(ContextCompat.getDrawable(starttime_endtime_tv.getContext(), R.drawable.icon_common_personal_group_bg));
        }
    }




    /**
     * Wires HomeWuDaTeachPlanAdapter's actions. Screens started with startActivityForResult report
     * back to onActivityResult, with 1012 for a lesson change and 150 for a child change; both act
     * on the mTeachPlanBean stored here. Claim and cancel call claimTeachPlan with 1 or 0 and
     * reload on true.
     */
    private void setWudaAdapter() {
        homeWuDaTeachPlanAdapter = new HomeWuDaTeachPlanAdapter(getActivity(), teachPlanBeans);
        teach_home_rv.setAdapter(homeWuDaTeachPlanAdapter);
        homeWuDaTeachPlanAdapter.setClickCallBack((adapterPos, type, teachPlanBean) -> {
            switch (type) {
                //更换课程
                case HomeWuDaTeachPlanAdapter.change_lessonplan:
                    mTeachPlanBean = teachPlanBean;
                    Intent intent = new Intent(mContext, SelectCourseNewActivity.class);
                    intent.putExtra("isCheck",false);
                    startActivityForResult(intent, 1012);
                    break;
                //观察记录
                case HomeWuDaTeachPlanAdapter.write_note:
                    mongTaiAWudaOpenNote(teachPlanBean);
                    break;
                //更换幼儿
                case HomeWuDaTeachPlanAdapter.add_del_children:
                    mTeachPlanBean = teachPlanBean;
                    List<ChildInfoBean> childInfoBeans = teachPlanBean.getChild_info();
                    StudentList studentList = new StudentList();
                    studentList.setChild_list(childInfoBeans);
                    Intent child_intent = new Intent(mContext, ChildListChooseActivity.class);
                    // The current children are passed as the preselection with multi-select, and
                    // changeChildren sends the full selection that comes back.
                    child_intent.putExtra("choicedList", studentList);
                    child_intent.putExtra("type", ChildListChooseActivity.TYPE_MULTI);
                    startActivityForResult(child_intent, 150);
                    break;
                //领取
                case HomeWuDaTeachPlanAdapter.change_claim:
                    CommonService.getInstance().claimTeachPlan(1,teachPlanBean.getTeach_plan_id(), new CommonStatusListener<Boolean>() {
                        @Override
                        public void onSuccess(Boolean commonresp) {
                            // A false result shows the failure toast and does not reload.
                            if(commonresp){
                                ToastUtils.showToast(R.string.common_str_teach_claim_success);
                                loadData();
                            } else {
                                ToastUtils.showToast(R.string.common_str_teach_claim_failure);
                            }
                        }

                        @Override
                        public void onError(Exception e) {
                            e.printStackTrace();
                            ToastUtils.showToast(R.string.common_str_teach_claim_failure);
                        }

                        @Override
                        public void onFailure(int errorCode, String error) {
                            ToastUtils.showToast(R.string.common_str_teach_claim_failure);
                        }
                    });
                    break;
                     //取消领取
                case HomeWuDaTeachPlanAdapter.change_cancel_claim:
                    CommonService.getInstance().claimTeachPlan(0,teachPlanBean.getTeach_plan_id(), new CommonStatusListener<Boolean>() {
                        @Override
                        public void onSuccess(Boolean commonresp) {
                            if(commonresp){
                                ToastUtils.showToast(R.string.common_str_teach_cancel_claim_success);
                                loadData();
                            } else {
                                ToastUtils.showToast(R.string.common_str_teach_cancel_claim_failure);
                            }
                        }

                        @Override
                        public void onError(Exception e) {
                            e.printStackTrace();
                            ToastUtils.showToast(R.string.common_str_teach_cancel_claim_failure);
                        }

                        @Override
                        public void onFailure(int errorCode, String error) {
                            ToastUtils.showToast(R.string.common_str_teach_cancel_claim_failure);
                        }
                    });
                    break;
                case HomeWuDaTeachPlanAdapter.change_plan:
                    //点击展示 延期 修改计划 删除 弹窗逻辑
                    showThreeActionDialog(adapterPos,teachPlanBean);
                    break;
                case HomeWuDaTeachPlanAdapter.show_details:
                    //打开课程详情
                    int type1 =  teachPlanBean.getType();
                    String lessonplanId = "" + teachPlanBean.getLesson_plan_id();
                    GLogger.dSuper("onItemClick", "teachPlanBeanType: " + type1 +" lessonplanId : "+lessonplanId);
                    // Personal and group plans open details with false, and collective and outdoor
                    // plans with true. Other types, such as area, open nothing.
                    if(type1 == PlanType.TYPE_PERSONAL || type1 == PlanType.TYPE_GROUP){
                        TeachPlanState tstate = new TeachPlanState(""+teachPlanBean.getTeach_plan_id(),false);
                        CourseDetailActivity.openActivity(mContext,tstate);
                    }else if(type1 == PlanType.TYPE_COLLECTIVE || type1 == PlanType.TYPE_OUTTER_DOOR){
                        TeachPlanState tstate = new TeachPlanState(""+teachPlanBean.getTeach_plan_id(),true);
                        CourseDetailActivity.openActivity(mContext,tstate);
                    }
                    break;
            }
        });

    }

    /**
     * 延期一天 / 更换计划 / 删除 三个操作的弹窗
     * @param adapterPos
     * @param teachPlanBean
     */
    private void showThreeActionDialog(int adapterPos, TeachPlanBean teachPlanBean) {

           // A new dialog is built only when none is showing, so a second tap while it is open
           // does nothing. action_first delays by one day from the selected date year_c, month_c,
           // day_c. action_second reopens the plan in AddTeachPlanActivity at the selected
           // timestamp. action_third asks for confirmation before deleting.
           if(threeActionDialog == null || ! threeActionDialog.isShowing()){
               threeActionDialog = new MoreTitleActionDialog(mContext,"",getString(R.string.common_str_change_plan),getString(R.string.common_str_delete));
               threeActionDialog.setListener(new MoreTitleActionDialog.IDialogListener() {
                   @Override
                   public void onAction(int action) {
                       switch (action){
                           case MoreTitleActionDialog.action_second:
                               //更换计划，跳转到添加计划界面
                               AddTeachPlanActivity.open(getActivity(),teachPlanBean,getTimestamp());
                               break;
                           case MoreTitleActionDialog.action_third:
                               //删除日程
                               showDeleteActionSheetDialog(adapterPos,teachPlanBean);
                               break;
                           case MoreTitleActionDialog.action_first:
                                //延期一天
                                Date date =  DateUtils.addOneDay(year_c, month_c, day_c);
                                long timeSecondZZZero = DateUtils.getTimeSecondZZZero(date);
                                editDelayTeachPlan(timeSecondZZZero,teachPlanBean.getTeach_plan_id());
                               break;

                       }
                   }
               });
               threeActionDialog.show();

           }
    }

    /**
     * 启蒙班的  适配器
     */
    private void setMongTaiAdapter() {

        // Handles the same actions as the WuDa adapter, plus show and hide through showTeachPlan
        // with "1" or "0". It also handles editing through AddTeachPlanActivity with the extra
        // true flag, storing the plan in mTeachPlanBean first.
        homeMongTaiTeachPlanAdapter = new HomeMongTaiSorriTeachPlanAdapter(getActivity(), teachPlanBeans);
        teach_home_rv.setAdapter(homeMongTaiTeachPlanAdapter);
        homeMongTaiTeachPlanAdapter.setClickCallBack((adapterpoistion, type, teachPlanBean) -> {
            switch (type) {
                //更换课程
                case HomeMongTaiSorriTeachPlanAdapter.change_lessonplan:
                    mTeachPlanBean = teachPlanBean;
                    Intent intent = new Intent(mContext, SelectCourseNewActivity.class);
                    intent.putExtra("isCheck",false);
                    startActivityForResult(intent, 1012);
                    break;
                case HomeMongTaiSorriTeachPlanAdapter.change_plan:
                    //延期、更换计划或删除
                    showThreeActionDialog(adapterpoistion,teachPlanBean);
                    break;

                //更换幼儿
                case HomeMongTaiSorriTeachPlanAdapter.add_del_children:
                    mTeachPlanBean = teachPlanBean;
                    List<ChildInfoBean> childInfoBeans = teachPlanBean.getChild_info();
                    StudentList studentList = new StudentList();
                    studentList.setChild_list(childInfoBeans);
                    Intent child_intent = new Intent(mContext, ChildListChooseActivity.class);
                    child_intent.putExtra("choicedList", studentList);
                    child_intent.putExtra("type", ChildListChooseActivity.TYPE_MULTI);
                    startActivityForResult(child_intent, 150);
                    break;
                //打开课程详情
                case HomeMongTaiSorriTeachPlanAdapter.show_details:
                    int type1 =  teachPlanBean.getType();
                    String lessonplanId = "" + teachPlanBean.getLesson_plan_id();
                    GLogger.dSuper("onItemClick", "teachPlanBeanType: " + type1 +" lessonplanId : "+lessonplanId);
                    if(type1 == PlanType.TYPE_PERSONAL || type1 == PlanType.TYPE_GROUP){
                        TeachPlanState tstate = new TeachPlanState(""+teachPlanBean.getTeach_plan_id(),false);
                        CourseDetailActivity.openActivity(mContext,tstate);
                    }else if(type1 == PlanType.TYPE_COLLECTIVE || type1 == PlanType.TYPE_OUTTER_DOOR){
                        TeachPlanState tstate = new TeachPlanState(""+teachPlanBean.getTeach_plan_id(),true);
                        CourseDetailActivity.openActivity(mContext,tstate);
                    }
                    break;
                //观察记录
                case HomeMongTaiSorriTeachPlanAdapter.write_note:
                    mongTaiAWudaOpenNote(teachPlanBean);
                    break;
                //领取
                case HomeMongTaiSorriTeachPlanAdapter.change_claim:
                    CommonService.getInstance().claimTeachPlan(1,teachPlanBean.getTeach_plan_id(), new CommonStatusListener<Boolean>() {
                        @Override
                        public void onSuccess(Boolean commonresp) {
                            if(commonresp){
                                ToastUtils.showToast(R.string.common_str_teach_claim_success);
                                loadData();
                            } else {
                                ToastUtils.showToast(R.string.common_str_teach_claim_failure);
                            }
                        }

                        @Override
                        public void onError(Exception e) {
                            e.printStackTrace();
                            ToastUtils.showToast(R.string.common_str_teach_claim_failure);
                        }

                        @Override
                        public void onFailure(int errorCode, String error) {
                            ToastUtils.showToast(R.string.common_str_teach_claim_failure);
                        }
                    });
                    break;
                    //取消领取
                case HomeMongTaiSorriTeachPlanAdapter.change_cancel_claim:
                    CommonService.getInstance().claimTeachPlan(0,teachPlanBean.getTeach_plan_id(), new CommonStatusListener<Boolean>() {
                        @Override
                        public void onSuccess(Boolean commonresp) {
                            if(commonresp){
                                ToastUtils.showToast(R.string.common_str_teach_cancel_claim_success);
                                loadData();
                            } else {
                                ToastUtils.showToast(R.string.common_str_teach_cancel_claim_failure);
                            }
                        }

                        @Override
                        public void onError(Exception e) {
                            e.printStackTrace();
                            ToastUtils.showToast(R.string.common_str_teach_cancel_claim_failure);
                        }

                        @Override
                        public void onFailure(int errorCode, String error) {
                            ToastUtils.showToast(R.string.common_str_teach_cancel_claim_failure);
                        }
                    });
                    break;
                    //设置展示
                case HomeMongTaiSorriTeachPlanAdapter.change_showed:
                    CommonService.getInstance().showTeachPlan("1",""+teachPlanBean.getTeach_plan_id(), new CommonStatusListener<Boolean>() {
                        @Override
                        public void onSuccess(Boolean commonresp) {
                            if(commonresp){
                                ToastUtils.showToast(R.string.common_str_showed_success);
                                loadData();
                            } else {
                                ToastUtils.showToast(R.string.common_str_showed_failure);
                            }
                        }

                        @Override
                        public void onError(Exception e) {
                            e.printStackTrace();
                            ToastUtils.showToast(R.string.common_str_showed_failure);
                        }

                        @Override
                        public void onFailure(int errorCode, String error) {
                            ToastUtils.showToast(R.string.common_str_showed_failure);
                        }
                    });
                    break;
                    //取消展示
                case HomeMongTaiSorriTeachPlanAdapter.change_cancel_showed:
                    CommonService.getInstance().showTeachPlan("0",teachPlanBean.getTeach_plan_id(), new CommonStatusListener<Boolean>() {
                        @Override
                        public void onSuccess(Boolean commonresp) {
                            if(commonresp){
                                ToastUtils.showToast(R.string.common_str_cancel_showed_success);
                                loadData();
                            } else {
                                ToastUtils.showToast(R.string.common_str_cancel_showed_failure);
                            }
                        }

                        @Override
                        public void onError(Exception e) {
                            e.printStackTrace();
                            ToastUtils.showToast(R.string.common_str_cancel_showed_failure);
                        }

                        @Override
                        public void onFailure(int errorCode, String error) {
                            ToastUtils.showToast(R.string.common_str_cancel_showed_failure);
                        }
                    });
                    break;
                    //编辑计划
                case HomeMongTaiSorriTeachPlanAdapter.plus_add_teach_plan:
                    mTeachPlanBean = teachPlanBean;
                    AddTeachPlanActivity.open(getActivity(), teachPlanBean, true, getTimestamp());
                    break;

            }
        });

    }




    /**
     * 某一个学习计划的 观察记录
     * 先查询该条目是否已有观察记录
     * 有的话带着该记录打开记录页
     * 无的话打开新建观察记录页
     *
     * @param teachPlanBean
     */
    private void mongTaiAWudaOpenNote(TeachPlanBean teachPlanBean) {
        // The loading dialog is dismissed in all three callbacks before the record screen opens.
        // An error or failure is treated like having no record, so the new-record path follows.
        showLoadingDialog();
        CommonService.getInstance().getNoteByTeachPlanId(teachPlanBean.getTeach_plan_id(), new CommonStatusListener<NoteBean>() {
            @Override
            public void onSuccess(NoteBean cnoteBean) {
                dismissLoadingDialog();
                openObserNote(getActivity(), teachPlanBean, cnoteBean);
            }

            @Override
            public void onError(Exception e) {
                e.printStackTrace();
                dismissLoadingDialog();
                openObserNote(getActivity(), teachPlanBean, null);
            }

            @Override
            public void onFailure(int errorCode, String error) {
                dismissLoadingDialog();
                openObserNote(getActivity(), teachPlanBean, null);
            }
        });
    }

    /**
     * Opens a record screen. With an existing note, the note goes as "note_model" to
     * ObserverRecordActivity for isMongTaiSorri classes and to CreateRecordActivity otherwise;
     * without one, the plan type picks a new-record screen. The mContext parameter shadows the
     * field: the intents use the passed context, while
     * ObserverRecordActivity.openActivityForResult gets getActivity().
     */
    public void openObserNote(Context mContext, TeachPlanBean teachPlanBean, NoteBean cacheBean) {
        if (cacheBean != null) {
            //已有记录
            if (currentChoosedClass.isMongTaiSorri()) {
                //启蒙班
                Intent intent = new Intent(mContext, ObserverRecordActivity.class);
                intent.putExtra("note_model", cacheBean);
                mContext.startActivity(intent);
            } else {
                //五大领域
                Intent intent = new Intent(mContext, CreateRecordActivity.class);
                intent.putExtra("note_model", cacheBean);
                mContext.startActivity(intent);
            }

        } else {
            int type =  teachPlanBean.getType();
            if (currentChoosedClass.isMongTaiSorri()) {
                // isMongTaiSorri classes handle four types here; an area plan or any other type
                // opens nothing. These branches parse teach_plan_id with Integer.parseInt, so they
                // expect a numeric id.
                switch (type) {
                    case PlanType.TYPE_PERSONAL:
                    case PlanType.TYPE_GROUP:
                        ObserverRecordActivity.openActivityForResult(getActivity(), ObserverRecordActivity.TYPE_NEW, teachPlanBean.getChild_info(), teachPlanBean.getLesson_plan_id(), teachPlanBean.getLesson_source(),Integer.parseInt(teachPlanBean.getTeach_plan_id()));
                        break;
                    case PlanType.TYPE_COLLECTIVE:
                    case PlanType.TYPE_OUTTER_DOOR:
                        // Types 30 and 40 pass 40 where 10 and 20 pass TYPE_NEW (0).
                        ObserverRecordActivity.openActivityForResult(getActivity(), 40, teachPlanBean.getChild_info(), teachPlanBean.getLesson_plan_id(), teachPlanBean.getLesson_source(),Integer.parseInt(teachPlanBean.getTeach_plan_id()));
                        break;
                }
            }else {
                GLogger.dSuper("onItemClick", "teachPlanBeanType: " + type + " lessonplanId : " + teachPlanBean.getLesson_plan_id() + " lesson_source： " + teachPlanBean.getLesson_source());
                switch (type) {
                    case PlanType.TYPE_PERSONAL:
                    case PlanType.TYPE_GROUP:
                        CreateRecordActivity.openActivity(mContext,teachPlanBean.getChild_info(), teachPlanBean.getLesson_plan_id(), teachPlanBean.getLesson_source(), CreateRecordActivity.TYPE_GROUP_ACTIVITY, Integer.parseInt(teachPlanBean.getTeach_plan_id()),type);
                        break;
                    case PlanType.TYPE_COLLECTIVE:
                    case PlanType.TYPE_OUTTER_DOOR:
                        // Collective and outdoor plans replace a null child list with an empty one
                        // before opening; personal and group plans pass the list as it is.
                        List<ChildInfoBean> childInfoBeans = teachPlanBean.getChild_info() == null ?  new ArrayList<ChildInfoBean>() : teachPlanBean.getChild_info();
                            CreateRecordActivity.openActivity(mContext, childInfoBeans, teachPlanBean.getLesson_plan_id(), teachPlanBean.getLesson_source(), CreateRecordActivity.TYPE_GROUP_ACTIVITY, Integer.parseInt(teachPlanBean.getTeach_plan_id()),type);
                        break;
                    case PlanType.TYPE_AREA:
                        // Area plans go straight to the child list for the plan's area, together
                        // with the selected day's timestamp. An empty id returns here, before
                        // parseInt.
                        if(TextUtils.isEmpty(teachPlanBean.getTeach_plan_id())){
                            return;
                        }
                        int teach_plan_id = Integer.parseInt(teachPlanBean.getTeach_plan_id());
                        //直接跳转到选择幼儿 记录列表
                        ChildListActivity.openActivity(getActivity(),ChildListActivity.TYPE_CONSTRUCT_RECORD,teachPlanBean.getTeach_area_id(), teach_plan_id,timestamp);
                         break;
                }
            }
        }
    }


    /**
     * Uses the same picker range as showChooseOneDateDialog. A confirmed date is converted with
     * getTimeSecondZZZero and sent at once through editDelayTeachPlan as the plan's new
     * execute_time.
     */
    private void showChooseCalendarDialog(int position, TeachPlanBean teachPlanBean) {
        GLogger.dSuper("showChooseCalendarDialog", "teachPlanBean: ");
        if(oneDateDialog == null || !oneDateDialog.isShowing()){
            Date realTodayDate =  DateUtils.getDate(current_year, current_month, current_day);
            Calendar ca = Calendar.getInstance();
            ca.add(Calendar.YEAR,1);
            ca.set(Calendar.DAY_OF_MONTH,0);
            Date maxDate = new Date(ca.getTimeInMillis());
            oneDateDialog = new CalendarDayChooseDialog(mContext, realTodayDate, realTodayDate, maxDate);
            oneDateDialog.setSelectType(CalendarDayChooseDialog.SELECT_TYPE_CLICK_SURE);
            oneDateDialog.setOnDateSelectedBack(new CalendarDayChooseDialog.onDateSelectedBack() {
                @Override
                public void onDateBack(int year, int monthOfYear, int dayOfMonth) {
                    GLogger.dSuper("onDateBack","year " + year +" monthOfYear: " + monthOfYear + " dayOfMonth "+dayOfMonth);
                    Date date = DateUtils.getDate(year, monthOfYear, dayOfMonth);
                    long timeSecondZZZero = DateUtils.getTimeSecondZZZero(date);
                    editDelayTeachPlan(timeSecondZZZero,teachPlanBean.getTeach_plan_id());
                }
            });
            oneDateDialog.show();
        }
    }

    /**
     * Moves a plan to another day, sending the token map and a separate map that carries
     * execute_time in seconds, plus teach_plan_id when it is non-empty. Only a result of exactly 1
     * counts as success and reloads; null or any other value shows the retry toast. onAfter
     * dismisses the loading dialog.
     */
    private void editDelayTeachPlan(long timeSecondZZZero, String teach_plan_id) {

        Map<String, String> accessTokenMap = HttpConfig.getAccessTokenMap();
        Map reqMap = HttpConfig.getEmptyToken();
        reqMap.put("execute_time", timeSecondZZZero + "");
        if (!TextUtils.isEmpty(teach_plan_id)) {
            reqMap.put("teach_plan_id", teach_plan_id + "");
        }
        showLoadingDialog();
        NetworkUtils.getInstance().createApiService().changeTeachPlan(accessTokenMap, reqMap).enqueue(new ResponeCallBack<Integer>() {

            @Override
            public void onSuccess(BaseBean<Integer> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                if (resultBaseBean.getResult() != null && resultBaseBean.getResult() == 1) {
                    ToastUtils.showToast(R.string.common_str_modify_success);
                    loadData();
                }else{
                    ToastUtils.showToast(R.string.common_str_error_retry);
                }
            }
            @Override
            public void onFailure(int errorCode, String error) {
                super.onFailure(errorCode, error);
                ToastUtils.showToast(R.string.common_str_error_retry);
            }

            @Override
            public void onAfter() {
                super.onAfter();
                dismissLoadingDialog();
            }
        });

    }


    /**
     * 删除计划的确认弹窗
     *
     * @param position
     */
    private void showDeleteActionSheetDialog(int position, TeachPlanBean deleteItemPlan) {
        // Builds a fresh confirmation on each call, with the lesson plan title in the message;
        // only action_second deletes.
        String str = String.format(getString(R.string.common_str_sure_delete_course), deleteItemPlan.getLesson_plan_title());
        actionDelDialog = new TwoActionDelDialog(getActivity(), str, getString(R.string.common_str_sure_delete));
        actionDelDialog.setListener(new TwoActionDelDialog.IDialogListener() {
            @Override
            public void onAction(int actionPos) {
                if (actionPos == TwoActionDelDialog.action_second) {
                    deleteAct(position,deleteItemPlan);
                }
            }
        });
        if (!actionDelDialog.isShowing()) {
            actionDelDialog.show();
        }
    }

    /**
     * On a result of 1, the plan leaves the active adapter at once, its id leaves
     * closedTeachPlanids, and the day reloads. The adapter is chosen by class type, and with no
     * class nothing is removed or reloaded. Other results produce no message.
     */
    private void deleteAct(int position, TeachPlanBean deleteItemPlan) {

        Map<String, String> reqMap = HttpConfig.getAccessTokenMap();
        String teachPlanId = deleteItemPlan.getTeach_plan_id();
        NetworkUtils.getInstance().createApiService().deleteTeachPlan(reqMap,teachPlanId).enqueue(new ResponeCallBack<Integer>() {
            @Override
            public void onSuccess(BaseBean<Integer> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                if(resultBaseBean.getResult() != null && resultBaseBean.getResult() == 1){
                    ToastUtils.showToast(R.string.common_str_del_success);
                    if(currentChoosedClass != null) {
                        if (currentChoosedClass.isMongTaiSorri()) {//启蒙班
                            homeMongTaiTeachPlanAdapter.removeItem(deleteItemPlan);
                        } else {//五大领域
                            homeWuDaTeachPlanAdapter.removeItem(deleteItemPlan);
                        }
                        closedTeachPlanids.remove(deleteItemPlan.getTeach_plan_id());
                        loadData();
                    }

                }


            }
        });
    }


    /**
     * 根据最新选择的班级  开始数据的请求
     */
    public void loadData() {
        // Returns early when the fragment is not attached, because the loaders touch views and
        // show dialogs. Otherwise the class type picks the endpoint, and a null class loads
        // nothing.
        if (getActivity() == null || !isAdded()) {
            return;
        }
        if(currentChoosedClass != null){
            if (currentChoosedClass.isMongTaiSorri()) {//启蒙班
                loadMongTaiSorri();
            } else {//五大领域
                loadWuDaTeachPlan();
            }
        }

    }



    @Override
    public void onDetach() {
        super.onDetach();
        // Pairs with the register call in onActivityCreated, so events stop reaching the fragment
        // once it is detached.
        EventBus.getDefault().unregister(this);
    }



    /**
     * Day of the previous isMongTaiSorri load; when the day changes, the closed-plan ids are
     * cleared. Example: the first load compares 0 with the day's seconds and clears the map, while
     * a pull-to-refresh on the same day keeps the ids.
     */
    private int loadTimeStamp;
    private int lastloadTimeStamp;
    /**
     * Requests one day for the class with garden_id, class_id, date in seconds and filter_claim.
     * An empty or null answer shows empty_llay and hides the list. In either case the groups are
     * converted with TeachPlanBean.filterMongTai, closed plans are reapplied, and the adapter gets
     * the list and the selected timestamp.
     */
    private void loadMongTaiSorri() {
        if (currentChoosedClass == null) {
            GLogger.eSuper("currentChoosedClass", "currentChoosedClass: is null ");
            return;
        }
        showLoadingDialog();
        loadTimeStamp = DateUtils.getTimeSecond(year_c, month_c, day_c);
        if(lastloadTimeStamp != loadTimeStamp){
            lastloadTimeStamp = loadTimeStamp;
            closedTeachPlanids.clear();
        }
        ApiService apiService = NetworkUtils.getInstance().createApiService();
        Map httpMap = HttpConfig.getHttpMap();
        httpMap.put("garden_id", "" + currentChoosedGarden.getGarden_id() + "");
        httpMap.put("class_id", "" + currentChoosedClass.getClass_id() + "");
        httpMap.put("date", "" + loadTimeStamp);
        httpMap.put("filter_claim", my_got_cbox.isChecked() ? "1" : "0");
        apiService.getHomeIndexMongTai(HttpConfig.getAccessTokenMap(), httpMap)
                .enqueue(new ResponeCallBack<List<TeachPlanDataBean>>() {

                    @Override
                    public void onSuccess(BaseBean<List<TeachPlanDataBean>> resultBaseBean) {
                        super.onSuccess(resultBaseBean);
                        originDataList = resultBaseBean.getResult();
                        if (originDataList != null && !originDataList.isEmpty()) {
                            empty_llay.setVisibility(View.GONE);
                            teach_home_rv.setVisibility(View.VISIBLE);
                        } else {
                            empty_llay.setVisibility(View.VISIBLE);
                            teach_home_rv.setVisibility(View.GONE);
                            originDataList = new ArrayList<>();
                        }
                        teachPlanBeans = TeachPlanBean.filterMongTai(originDataList);
                       if(closedTeachPlanids != null) {
                           teachPlanBeans = resetItemStatus(teachPlanBeans);
                       }
                        homeMongTaiTeachPlanAdapter.setDatas(teachPlanBeans);
                        homeMongTaiTeachPlanAdapter.setTimestamp(timestamp);
                    }

                    // Ids in closedTeachPlanids mark closed plans. A closed plan that is the first
                    // item of its group stays but is closed, other closed plans are removed, and
                    // each remaining plan with an id is opened; plans with an empty id keep their
                    // state. Example: in a group A (first), B, C with B's id closed, A and C show
                    // opened; with A's id closed, A shows closed while B and C show opened.
                    private ArrayList<TeachPlanBean> resetItemStatus(ArrayList<TeachPlanBean> teachPlanBeans) {
                        ArrayList<TeachPlanBean> removePlans = new ArrayList<>();

                      for(TeachPlanBean itemPlan : teachPlanBeans){
                          if(TextUtils.isEmpty(itemPlan.getTeach_plan_id())){
                              GLogger.dSuper("resetItemStatus","teach_plan_id: " + itemPlan.getTeach_plan_id() +" continue ");
                              continue;
                          }
                          if(closedTeachPlanids.containsKey(itemPlan.getTeach_plan_id())){
                              GLogger.dSuper("resetItemStatus","teach_plan_id: " + itemPlan.getTeach_plan_id() +" cachedstatus " + itemPlan.isOpened());
                             itemPlan.setOpened(false);
                             if(itemPlan.isIsfirstItem()){
                                 continue;
                             }else{
                                 removePlans.add(itemPlan);
                             }
                          }else{
                              itemPlan.setOpened(true);
                          }
                        }
                      // Removal is collected and done after the loop, because removing from an
                      // ArrayList while iterating it with for-each throws
                      // ConcurrentModificationException.
                      teachPlanBeans.removeAll(removePlans);
                        return teachPlanBeans;
                    }

                    // When the callback asks for a retry, a false flag repeats the whole load and
                    // a true flag goes to checkUserLoggedin instead.
                    @Override
                    protected void onRetrieveRequest(boolean isTokenRedead) {
                        super.onRetrieveRequest(isTokenRedead);
                        if (!isTokenRedead) {
                            loadMongTaiSorri();
                        } else {
                            checkUserLoggedin();
                        }
                    }

                    // Ends the pull-to-refresh state, marks that there are no further pages, and
                    // closes the loading dialog.
                    @Override
                    public void onAfter() {
                        super.onAfter();
                        dismissLoadingDialog();
                        teach_home_rv.refreshComplete();
                        teach_home_rv.setNoMore(true);
                    }

                    @Override
                    public void onFailure(int errorCode, String error) {
                        super.onFailure(errorCode, error);
                        ToastUtils.showToast(R.string.common_str_error_retry);
                    }


                });
    }




    /**
     * Five seconds in milliseconds, the lifetime of the auto-dismissed tips.
     */
    private static final long SHOW_TIME_DELAYED = 5 * 1000;

    /**
     * 获取滚动条距离顶部的距离
     *
     * @return
     */
    public int getScollYDistance() {
        // Estimates the offset as if every row had the first visible row's height: position ×
        // height − top. Example: position 4, height 250 and top −60 give 1000 + 60 = 1060. It
        // needs a laid-out first row, since findViewByPosition returns null otherwise.
        LinearLayoutManager layoutManager = (LinearLayoutManager) teach_home_rv.getLayoutManager();
        int position = layoutManager.findFirstVisibleItemPosition();
        View firstVisibleChildView = layoutManager.findViewByPosition(position);
        //获取该条目高度
        int itemHeight = firstVisibleChildView.getHeight();
        return (position) * itemHeight - firstVisibleChildView.getTop();
    }


    /**
     * 首次进入时展示引导层
     */
    private void showGuideDialog() {
        // Shows the teaching guide only when the single-argument GuideViewShared.guideViewFirstIn
        // reports a first visit, and stores the state once the guide is gone. The sizes are dip2px
        // of 190 by 180, with a 140 image height.
        if (getActivity() == null || !isAdded()) return;
        boolean firstIn = GuideViewShared.guideViewFirstIn(getActivity());
        if (!firstIn) {
            return;
        }
        int width = Utils.dip2px(getActivity(), 190);
        int height = Utils.dip2px(getActivity(), 180);
        int imgHeight = Utils.dip2px(getActivity(), 140);

        new GuideTeachLinearLayout.Builder(getActivity(), width, height, imgHeight)
                .build()
                .setOnGuideViewGoneListener(new GuideTeachLinearLayout.OnGuideViewGoneListener() {
                    @Override
                    public void onGuideViewGone(GuideTeachLinearLayout guideView) {
                        GuideViewShared.guideViewStateStore(getActivity());
                    }
                });


    }

    /**
     * Plan whose lesson or children are being changed. It is set before startActivityForResult,
     * read in onActivityResult and not cleared afterwards.
     */
    private TeachPlanBean mTeachPlanBean;

    /**
     * Request 150 with RESULT_OK carries "_child_data_back", either a single ChildInfoBean or a
     * StudentList. The child ids are joined by StringUtils.getCombReqStr and sent with
     * changeChildren, and an empty selection sends nothing. Request 1012 does not check resultCode
     * and acts whenever the static ConstantConfig.mLessPlan is non-null.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 150 && resultCode == Activity.RESULT_OK) {
            //获取选择结果
            if (data != null) {
                Serializable serializableExtra = data.getSerializableExtra("_child_data_back");
                ArrayList<ChildInfoBean> studentItems = new ArrayList<>();
                if (serializableExtra instanceof ChildInfoBean) {
                    ChildInfoBean childInfoBean = (ChildInfoBean) serializableExtra;
                    studentItems.clear();
                    studentItems.add(childInfoBean);
                } else {
                    StudentList studentList = (StudentList) serializableExtra;
                    List<ChildInfoBean> childInfoBeans = studentList.getResult();
                    if (childInfoBeans != null && !childInfoBeans.isEmpty()) {
                        studentItems = (ArrayList<ChildInfoBean>) childInfoBeans;
                    }
                }
                if (!studentItems.isEmpty() && mTeachPlanBean != null) {
                    List<String> childIds = new ArrayList<>();
                    for (ChildInfoBean itemChild : studentItems) {
                        childIds.add(itemChild.getChild_id());
                    }
                    changeChildren(mTeachPlanBean.getTeach_plan_id() + "", StringUtils.getCombReqStr(childIds));
                }
            }
        }
        //更换课程
        if (requestCode == 1012 && ConstantConfig.mLessPlan != null) {
            GLogger.dSuper("onActivityResult", "mLessPlan: " + ConstantConfig.mLessPlan);
            if (mTeachPlanBean != null) {
                changeLessonPlan("" + mTeachPlanBean.getTeach_plan_id(), ConstantConfig.mLessPlan.getLesson_plan_id());
            }
        }
    }

    /**
     * Sends teach_plan_id and the joined child_id. A true result reloads, while false, failure and
     * error show the retry toast. A retry request either repeats the call with the same arguments
     * or checks the login.
     */
    public void changeChildren(String teachplandid, String child_ids) {
        ApiService apiService = NetworkUtils.getInstance().createApiService();
        Map<String, String> map = new HashMap<>();
        map.put("teach_plan_id", teachplandid);
        map.put("child_id", child_ids);
        apiService.teachPlanChangeChildren(HttpConfig.getAccessTokenMap(), map).enqueue(new ResponeCallBack<Boolean>() {
            @Override
            public void onSuccess(BaseBean<Boolean> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                if (resultBaseBean.getResult()) {
                    ToastUtils.showToast(R.string.common_str_children_change_success);
                    loadData();
                } else {
                    ToastUtils.showToast(R.string.common_str_error_retry);
                }
            }

            @Override
            protected void onRetrieveRequest(boolean isTokenRedead) {
                super.onRetrieveRequest(isTokenRedead);
                if (!isTokenRedead) {
                    changeChildren(teachplandid, child_ids);
                } else {
                    checkUserLoggedin();
                }
            }

            @Override
            public void onFailure(int errorCode, String error) {
                super.onFailure(errorCode, error);
                ToastUtils.showToast(R.string.common_str_error_retry);
            }

            @Override
            public void onError(Exception error) {
                super.onError(error);
                ToastUtils.showToast(R.string.common_str_error_retry);
            }
        });
    }

    /**
     * Follows the same pattern as changeChildren for the lesson plan; only a result equal to 1
     * reloads.
     */
    public void changeLessonPlan(String teachplandid, String lesson_plan_id) {
        ApiService apiService = NetworkUtils.getInstance().createApiService();
        Map<String, String> map = new HashMap<>();
        map.put("teach_plan_id", teachplandid);
        map.put("lesson_plan_id", lesson_plan_id);
        apiService.teachPlanChangeLessonPlan(HttpConfig.getAccessTokenMap(), map).enqueue(new ResponeCallBack<Integer>() {
            @Override
            public void onSuccess(BaseBean<Integer> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                if (resultBaseBean.getResult() == 1) {
                    ToastUtils.showToast(R.string.common_str_lessonplan_change_success);
                    loadData();
                } else {
                    ToastUtils.showToast(R.string.common_str_error_retry);
                }
            }

            @Override
            protected void onRetrieveRequest(boolean isTokenRedead) {
                super.onRetrieveRequest(isTokenRedead);
                if (!isTokenRedead) {
                    changeLessonPlan(teachplandid, lesson_plan_id);
                } else {
                    checkUserLoggedin();
                }
            }

            @Override
            public void onFailure(int errorCode, String error) {
                super.onFailure(errorCode, error);
                ToastUtils.showToast(R.string.common_str_error_retry);
            }

            @Override
            public void onError(Exception error) {
                super.onError(error);
                ToastUtils.showToast(R.string.common_str_error_retry);
            }
        });
    }



    /**
     * WuDa counterpart of loadMongTaiSorri, with the same request fields. It converts with
     * filterWuDa, does not consult closedTeachPlanids or track the last loaded day, and has no
     * failure toast.
     */
    private void loadWuDaTeachPlan() {
        GLogger.dSuper("loadWuDaTeachPlan","loadWuDaTeachPlan");
        showLoadingDialog();
        ApiService apiService = NetworkUtils.getInstance().createApiService();
        Map httpMap = HttpConfig.getHttpMap();
        httpMap.put("garden_id", "" + currentChoosedGarden.getGarden_id() + "");
        httpMap.put("class_id", "" + currentChoosedClass.getClass_id() + "");
        httpMap.put("date", "" + DateUtils.getTimeSecond(year_c, month_c, day_c));
        httpMap.put("filter_claim",my_got_cbox.isChecked() ? "1" : "0");
        apiService.getHomeIndexWuDa(HttpConfig.getAccessTokenMap(), httpMap)
                .enqueue(new ResponeCallBack<List<TeachPlanDataBean>>() {
                    @Override
                    public void onSuccess(BaseBean<List<TeachPlanDataBean>> resultBaseBean) {
                        super.onSuccess(resultBaseBean);
                        originDataList = resultBaseBean.getResult();
                        if (originDataList != null && !originDataList.isEmpty()) {
                            empty_llay.setVisibility(View.GONE);
                            teach_home_rv.setVisibility(View.VISIBLE);
                        } else {
                            empty_llay.setVisibility(View.VISIBLE);
                            teach_home_rv.setVisibility(View.GONE);
                            originDataList = new ArrayList<>();
                        }
                        teachPlanBeans = TeachPlanBean.filterWuDa(originDataList);
                        homeWuDaTeachPlanAdapter.setDatas(teachPlanBeans);
                        homeWuDaTeachPlanAdapter.setTimestamp(timestamp);
                    }

                    @Override
                    protected void onRetrieveRequest(boolean isTokenRedead) {
                        super.onRetrieveRequest(isTokenRedead);
                        if (!isTokenRedead) {
                            loadWuDaTeachPlan();
                        } else {
                            checkUserLoggedin();
                        }
                    }


                    @Override
                    public void onAfter() {
                        super.onAfter();
                        dismissLoadingDialog();
                        teach_home_rv.refreshComplete();
                        teach_home_rv.setNoMore(true);
                    }


                });
    }

    /**
     * When the fragment becomes visible and HomeMongTaiSorriTeachPlanAdapter exists with rows, the
     * guide may show. A class using the WuDa adapter does not reach showGuideDialog from here.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (homeMongTaiTeachPlanAdapter != null) {
                if (homeMongTaiTeachPlanAdapter.getItemCount() > 0) {
                    showGuideDialog();
                }
            }
        }
    }
}

/*
 * Shows attendance and leave statistics for the current class, either for today or for the current
 * month, from two server requests keyed by the class id and today's date. onCreate reads the class
 * from AppContext, then sets up the header and tabs and loads the day figures. Tab clicks switch
 * which ScrollView is visible and reload that period. The day reply fills a progress ring,
 * per-type counts, a pending list and a reply history; the month reply fills a pie chart, per-type
 * rows and per-day blocks. Leave type codes turn into icons through the static mapper.
 */
package com.jalmeza.android.teacherpublic.activity.clockin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.activity.askleave.AskLeaveDetailActivity;
import com.jalmeza.android.teacherpublic.activity.askleave.AskLeaveListActivity;
import com.jalmeza.android.teacherpublic.activity.askleave.AskLeavePendingActivity;
import com.jalmeza.android.teacherpublic.base.BaseActivity;
import com.jalmeza.android.teacherpublic.bean.BaseBean;
import com.jalmeza.android.teacherpublic.bean.ClassItemBean;
import com.jalmeza.android.teacherpublic.bean.askleave.AskLeaveReportDayBean;
import com.jalmeza.android.teacherpublic.bean.askleave.AskLeaveReportMonthBean;
import com.jalmeza.android.teacherpublic.bean.askleave.AskLeaveStatusBean;
import com.jalmeza.android.teacherpublic.bean.askleave.AskLeaveSubItem;
import com.jalmeza.android.teacherpublic.bean.askleave.AskLeaveTypeBean;
import com.jalmeza.android.teacherpublic.common.ApiService;
import com.jalmeza.android.teacherpublic.common.AppContext;
import com.jalmeza.android.teacherpublic.common.HttpConfig;
import com.jalmeza.android.teacherpublic.network.NetworkUtils;
import com.jalmeza.android.teacherpublic.network.ResponeCallBack;
import com.jalmeza.android.teacherpublic.ui.HeadTabView;
import com.jalmeza.android.teacherpublic.ui.circleprogress.CircleProgress;
import com.jalmeza.android.teacherpublic.ui.widget.charts.PieHelper;
import com.jalmeza.android.teacherpublic.ui.widget.charts.PieViewNoTxt;
import com.jalmeza.android.teacherpublic.utils.Arith;
import com.jalmeza.android.teacherpublic.utils.DateUtils;
import com.jalmeza.android.teacherpublic.utils.GLogger;
import com.jalmeza.android.teacherpublic.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 考勤统计
 */
public class ClockInReportActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set to today's date when the day figures load.
     */
    @BindView(R.id.today_date_tv)
    TextView today_date_tv;

    /**
     * Set to today's date when the month figures load, despite its name.
     */
    @BindView(R.id.today_day_tv)
    TextView today_day_tv;

    /**
     * 当前班级的基本信息
     */
    private ClassItemBean currentClassInfo;
    //请假统计
    @BindView(R.id.total_report_llay)
    LinearLayout total_report_llay;
    /**
     * Wrapper around the pending list. It is hidden whenever the day reply has no entry with
     * status 0.
     */
    @BindView(R.id.pending_llay)
    LinearLayout pending_llay;
    //待回复
    @BindView(R.id.pending_reply_llay)
    LinearLayout pending_reply_llay;
    //回复历史
    @BindView(R.id.replay_history_llay)
    LinearLayout replay_history_llay;
    /**
     * Tab header for the day view. Clicking it restyles both tabs and reloads the day data.
     */
    @BindView(R.id.today_tab_tv)
    TextView today_tab_tv;
    @BindView(R.id.current_month_tab_tv)
    TextView current_month_tab_tv;
    /**
     * This and tomonth_sv are toggled together, so exactly one of the two periods is on screen.
     */
    @BindView(R.id.today_statistics_sv)
    ScrollView today_statistics_sv;
    @BindView(R.id.tomonth_sv)
    ScrollView tomonth_sv;
    /**
     * Stays in whatever visibility the layout gives it until a month reply brings at least one
     * type with a positive scale.
     */
    @BindView(R.id.pv_growth_pv)
    PieViewNoTxt pv_growth_pv;
    /**
     * Max is the class's child total and progress is the arrived count; tapping it opens
     * ClockInActivity.
     */
    @BindView(R.id.circle_progress_cp)
    CircleProgress circle_progress_cp;
    @BindView(R.id.today_progress_tv)
    TextView today_progress_tv;
    @BindView(R.id.month_reply_hist_llay)
    LinearLayout month_reply_hist_llay;
    @BindView(R.id.subsubitem_llay)
    LinearLayout subsubitem_llay;
    private ApiService mService;
    /**
     * Maps leave or attendance type codes to icon drawables. It is public, static and mutable, so
     * any class can change what every screen using getLeaveTyperes shows.
     */
    public static Map<Integer, Integer> mapper;

    static {
        mapper = new HashMap<>();
        mapper.clear();
        mapper.put(0, R.drawable.icon_leave_type_un_attendance);   //未出勤
        mapper.put(1, R.drawable.icon_leave_type_has_attend);   //已出勤
        mapper.put(3, R.drawable.icon_leave_type_thing);   //事假
        mapper.put(5, R.drawable.icon_leave_type_sick);   //病假
        mapper.put(7, R.drawable.icon_leave_type_free);

    }

    /**
     * Falls back to the code-7 icon for any code without an entry. For example, 5 gives the sick
     * icon, while 2 or 9 give the same icon as 7.
     */
    public static int getLeaveTyperes(int leave_type) {
        Integer id = mapper.get(leave_type);
        if (id == null)
            return R.drawable.icon_leave_type_free;
        else {
            return id;
        }
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_clock_in_report;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mService = NetworkUtils.getInstance().createApiService();
        // Both loaders read class_id from this object, so the screen closes with a toast instead
        // of building views that would fail on a null class.
        currentClassInfo = AppContext.getInstance().getCurrentClassInfo();
        if (currentClassInfo == null) {
            ToastUtils.showToast(R.string.common_str_error_retry);
            finish();
        } else {
            // initView must run before initData, so the tab listeners and the initial visibility
            // are in place before the first reply can arrive.
            initView();
            initData();
        }
    }

    /**
     * Starts with the day panel visible and the month panel gone, which matches initData loading
     * the day figures first.
     */
    private void initView() {
        iv_head_left.setVisibility(View.VISIBLE);
        iv_head_left.setOnClickListener(this);
        iv_head_left.setBackgroundResource(R.drawable.icon_common_title_white_back);
        tvHeadMiddle.setText(R.string.common_str_child_kaoqin);
        tvHeadMiddle.setVisibility(View.VISIBLE);
        tvHeadMiddle.setTextColor(getResources().getColor(R.color.white));
        today_tab_tv.setOnClickListener(this);
        // Makes the ring tappable; onClick routes that tap to ClockInActivity.
        circle_progress_cp.setOnClickListener(this);
        current_month_tab_tv.setOnClickListener(this);
        today_statistics_sv.setVisibility(View.VISIBLE);
        tomonth_sv.setVisibility(View.GONE);
    }

    @Override
    protected HeadTabView.HeadView getHeadType() {
        return HeadTabView.HeadView.SHOW;
    }

    @Override
    public void initData() {
        //本日考勤总统计
        loadAttendanceByDay();
    }

    /**
     * 本月考勤总统计  按照天数统计
     */
    private void loadAttendanceByMonth() {
        // The month request sends the same class_id and date parameters as the day request; only
        // the endpoint differs.
        Map map = HttpConfig.getHttpMap();
        Date date = new Date();
        today_day_tv.setText(DateUtils.getGrowthDataDate(date.getTime()));
        // Sends today's date in the form DateUtils.getTimeSecond returns, the same form the day
        // request uses.
        int ymd_int = DateUtils.getTimeSecond(date);
        map.put("class_id", "" + currentClassInfo.getClass_id());
        map.put("date", "" + ymd_int);
        // Nothing is cleared when the result is null or its statistics are null or empty, so the
        // month panel then keeps whatever the previous month load drew.
        NetworkUtils.getInstance().createApiService().getAttendanceByMonth(HttpConfig.getAccessTokenMap(), map).enqueue(new ResponeCallBack<AskLeaveReportMonthBean>() {
            @Override
            public void onSuccess(BaseBean<AskLeaveReportMonthBean> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                AskLeaveReportMonthBean beans = resultBaseBean.getResult();
                if (beans != null) {
                    List<AskLeaveTypeBean> statistics = beans.getStatistics();
                    if (statistics != null) {
                        if (!statistics.isEmpty()) {
                            //初始化饼状图
                            fillPieData(statistics);
                            // The rows and the month records are built only when the statistics
                            // are non-empty; the pie chart is drawn first with the same list.
                            initSubItem(statistics);

                            List<List<AskLeaveSubItem>> list = beans.getLeave();
                            initMonthRecord(list);
                        }
                    }
                }
            }
        });
    }

    /**
     * 初始化月记录
     */
    private void initMonthRecord(List<List<AskLeaveSubItem>> list) {
        // Each inner list is one day's block: its first item supplies the date label and the click
        // target, and every item becomes one row with an icon, a name and a count in the form
        // "N人/次".
        LayoutInflater inflater = getLayoutInflater();
        // Cleared on every load, so switching tabs repeatedly does not stack duplicate day blocks.
        month_reply_hist_llay.removeAllViews();
        for (List<AskLeaveSubItem> topic : list) {
            View topicView = inflater.inflate(R.layout.common_askleave_layout_sssubitem, null);
            TextView date_tv = (TextView) topicView.findViewById(R.id.date_tv);
            LinearLayout content = (LinearLayout) topicView.findViewById(R.id.ask_leave_reply_content_llay);
            // A null or empty inner list still adds an empty block with no date and no click
            // listener.
            if (topic != null) {
                if (!topic.isEmpty()) {
                    final AskLeaveSubItem item = topic.get(0);
                    if (item != null) {
                        date_tv.setText(item.getDate());
                        // The click passes the first item's time to AskLeaveListActivity, so the
                        // same time opens for every row in the block.
                        topicView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                AskLeaveListActivity.open(mContext, item.getTime());
                            }
                        });
                    }
                    content.removeAllViews();
                    for (AskLeaveSubItem subItem : topic) {
                        View subView = inflater.inflate(R.layout.common_askleave_layout_sssubitemsub, null);
                        ImageView has_attendent_iv = (ImageView) subView.findViewById(R.id.has_attendent_iv);
                        TextView leave_type_tv = (TextView) subView.findViewById(R.id.leave_type_tv);
                        TextView count_tv = (TextView) subView.findViewById(R.id.count_tv);
                        // An unknown type code falls back to the default icon through
                        // getLeaveTyperes.
                        has_attendent_iv.setImageDrawable(getResources().getDrawable(getLeaveTyperes(subItem.getType())));
                        leave_type_tv.setText(subItem.getName());
                        count_tv.setText(subItem.getNum() + "人/次");
                        content.addView(subView);
                    }
                }
            }
            month_reply_hist_llay.addView(topicView);
        }
    }

    /**
     * Builds one row per leave type, showing an icon, the type's name, its scale passed through
     * Arith.round with 2 and followed by "%", and its count.
     */
    private void initSubItem(List<AskLeaveTypeBean> statistics) {
        // Cleared first so that each month reload replaces the rows instead of appending to them.
        subsubitem_llay.removeAllViews();
        for (AskLeaveTypeBean typeBean : statistics) {
            View subView = getLayoutInflater().inflate(R.layout.common_askleave_layout_subsubitem, null);
            ImageView has_attendent_iv = (ImageView) subView.findViewById(R.id.has_attendent_iv);
            TextView leave_type_tv = (TextView) subView.findViewById(R.id.leave_type_tv);
            TextView percent_tv = (TextView) subView.findViewById(R.id.percent_tv);
            TextView count_tv = (TextView) subView.findViewById(R.id.count_tv);
            has_attendent_iv.setImageDrawable(getResources().getDrawable(getLeaveTyperes(typeBean.getType())));
            leave_type_tv.setText(typeBean.getName());
            percent_tv.setText(Arith.round(typeBean.getScale(), 2) + "%");
            count_tv.setText(typeBean.getNum() + "");
            subsubitem_llay.addView(subView);
        }
    }


    /**
     * 本日考勤总统计 数据
     */
    private void loadAttendanceByDay() {
        //本日考勤总统计  按照天数统计请假类型
        Map map = HttpConfig.getHttpMap();
        Date date = new Date();
        // Only the day label is set here; the month label is set in loadAttendanceByMonth.
        today_date_tv.setText(DateUtils.getGrowthDataDate(date.getTime()));
        int ymd_int = DateUtils.getTimeSecond(date);
        map.put("class_id", "" + currentClassInfo.getClass_id());
        map.put("date", "" + ymd_int);
        // Everything runs inside the success callback, so a failed request leaves the day panel as
        // it was.
        NetworkUtils.getInstance().createApiService().getAttendanceByDay(HttpConfig.getAccessTokenMap(), map).enqueue(new ResponeCallBack<AskLeaveReportDayBean>() {
            @Override
            public void onSuccess(BaseBean<AskLeaveReportDayBean> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                AskLeaveReportDayBean askLeaveReportDayBean = resultBaseBean.getResult();
                if (askLeaveReportDayBean != null) {
                    AskLeaveReportDayBean beans = resultBaseBean.getResult();
                    int child_total = beans.getChild_total();
                    int arrived_num = beans.getArrived_num();
                    // Max is set before progress, so the ring is scaled to the class size. For
                    // example, 18 arrived out of 25 fills 18/25 of the ring and shows the text
                    // "18/25".
                    circle_progress_cp.setMax(child_total);
                    circle_progress_cp.setProgress(arrived_num);
                    today_progress_tv.setText(arrived_num + "/" + child_total);
                    List<AskLeaveTypeBean> statistics = beans.getStatistics();
                    initReportView(statistics);

                    // Passing 0 twice keeps only entries with status 0, the pending requests.
                    List<AskLeaveStatusBean> pendingList = getLeaveTypeData(0, 0, beans.getLeave());
                    // When the list is empty the wrapper is hidden, but pending_reply_llay is not
                    // cleared; its old rows come back if a later load makes the wrapper visible.
                    if (pendingList.isEmpty()) {
                        pending_llay.setVisibility(View.GONE);
                    } else {
                        pending_llay.setVisibility(View.VISIBLE);
                        initpendingList(pendingList);
                    }
                    //回复历史
                    List<AskLeaveStatusBean> otherList = getLeaveTypeData(1, 2, beans.getLeave());
                    // Called even with an empty list, so the history is cleared when nothing
                    // qualifies.
                    initReplyList(otherList);
                }
            }

            // Each history row shows the replying teacher through a formatted string resource, the
            // child's name, the audit time, a type icon, the type name and the status text; a tap
            // opens AskLeaveDetailActivity with that entry.
            private void initReplyList(List<AskLeaveStatusBean> otherList) {
                replay_history_llay.removeAllViews();
                for (AskLeaveStatusBean statusBean : otherList) {
                    View topicView = getLayoutInflater().inflate(R.layout.common_askleave_layout_subitem2, null);
                    TextView teacher_name_tv = (TextView) topicView.findViewById(R.id.teacher_name_tv);
                    teacher_name_tv.setText(String.format(getString(R.string.common_str_ask_leave_replyed_teacher), statusBean.getTeacher_name()));

                    TextView child_name_tv = (TextView) topicView.findViewById(R.id.child_name_tv);
                    child_name_tv.setText(statusBean.getName());

                    TextView ask_leave_date_tv = (TextView) topicView.findViewById(R.id.ask_leave_date_tv);
                    // History rows show audit_time, while pending rows show create_time.
                    ask_leave_date_tv.setText(DateUtils.getFormatDate8(statusBean.getAudit_time()));
                    ImageView has_attendent_iv = (ImageView) topicView.findViewById(R.id.has_attendent_iv);
                    has_attendent_iv.setImageDrawable(getDrawable(getLeaveTyperes(statusBean.getLeave_type())));

                    TextView leave_type_tv = (TextView) topicView.findViewById(R.id.leave_type_tv);
                    leave_type_tv.setText(statusBean.getType_name());
                    TextView status_tv = (TextView) topicView.findViewById(R.id.status_tv);
                    status_tv.setText(statusBean.getLeave_status());
                    topicView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AskLeaveDetailActivity.open(ClockInReportActivity.this, statusBean);
                        }
                    });
                    replay_history_llay.addView(topicView);
                }
            }

            // Each pending row shows the child's name, the parent role, the creation time, a type
            // icon and the type name; a tap opens AskLeavePendingActivity with that entry.
            private void initpendingList(List<AskLeaveStatusBean> pendingList) {
                pending_reply_llay.removeAllViews();
                for (AskLeaveStatusBean statusBean : pendingList) {
                    View topicView = getLayoutInflater().inflate(R.layout.common_askleave_layout_subitem, null);
                    TextView child_name_tv = (TextView) topicView.findViewById(R.id.child_name_tv);
                    child_name_tv.setText(statusBean.getName());

                    TextView parent_role_tv = (TextView) topicView.findViewById(R.id.parent_role_tv);
                    // Appending "" turns the role into text whatever type getRole returns.
                    parent_role_tv.setText(statusBean.getRole() + "");

                    TextView ask_leave_date_tv = (TextView) topicView.findViewById(R.id.ask_leave_date_tv);
                    ask_leave_date_tv.setText(DateUtils.getFormatDate8(statusBean.getCreate_time()));

                    ImageView has_attendent_iv = (ImageView) topicView.findViewById(R.id.has_attendent_iv);
                    has_attendent_iv.setImageDrawable(getDrawable(getLeaveTyperes(statusBean.getLeave_type())));

                    TextView leave_type_tv = (TextView) topicView.findViewById(R.id.leave_type_tv);
                    leave_type_tv.setText(statusBean.getType_name() + "");

                    topicView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AskLeavePendingActivity.open(ClockInReportActivity.this, statusBean);
                        }
                    });
                    pending_reply_llay.addView(topicView);
                }
            }

            // Returns a new list of the entries whose status equals either argument, in server
            // order. Passing the same value twice filters on a single status.
            private List<AskLeaveStatusBean> getLeaveTypeData(int status, int status2, List<AskLeaveStatusBean> serviceList) {
                List<AskLeaveStatusBean> pendingList = new ArrayList<>();
                for (AskLeaveStatusBean elem : serviceList) {
                    if (elem.getStatus() == status || elem.getStatus() == status2) {
                        pendingList.add(elem);
                    }
                }
                return pendingList;
            }


            // Builds one cell per statistics entry with its count, its icon and its name.
            private void initReportView(List<AskLeaveTypeBean> statistics) {
                total_report_llay.removeAllViews();
                for (AskLeaveTypeBean typeBean : statistics) {
                    View subView = getLayoutInflater().inflate(R.layout.common_askleave_layout_pending_subitem, null);
                    TextView today_count_tv = (TextView) subView.findViewById(R.id.today_count_tv);
                    today_count_tv.setText(typeBean.getNum() + "");
                    ImageView has_attendent_iv = (ImageView) subView.findViewById(R.id.has_attendent_iv);
                    has_attendent_iv.setImageDrawable(getResources().getDrawable(getLeaveTyperes(typeBean.getType())));
                    TextView has_attenden_tv = (TextView) subView.findViewById(R.id.has_attenden_tv);
                    has_attenden_tv.setText(typeBean.getName());
                    // Width 0 with weight 1 gives every type an equal share of the row's width,
                    // however many types come back.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
                    total_report_llay.addView(subView, params);
                }
            }
        });
    }


    /**
     * 添加饼状图数据
     */
    private void fillPieData(List<AskLeaveTypeBean> activityBeans) {
        // Both lists are filled only for entries with a positive scale, so colours and slices stay
        // in step by index.
        ArrayList<PieHelper> data = new ArrayList<>();
        List<String> colorStrList = new ArrayList<>();
        int total = 0;
        for (int i = 0; i < activityBeans.size(); i++) {
            // Sums every entry's scale to use as the denominator of each slice's share.
            total += activityBeans.get(i).getScale();
        }
        // Guards the division below against a zero total.
        if (total == 0) {
            total = 100;
        }
        GLogger.eSuper("kg", "total==" + total);
        for (int i = 0; i < activityBeans.size(); i++) {
            AskLeaveTypeBean bean = activityBeans.get(i);
            if (bean.getScale() > 0) {
                // Each slice's share is scale × 100 / total. For example, scales 30 and 10 give a
                // total of 40, so the slices are 75 and 25.
                PieHelper pieHelper = new PieHelper(bean.getScale() * 100 / total, bean.getScale() + "", bean.getName(),
                        bean.getType() + "");
                colorStrList.add(pieHelper.getColorStr());
                data.add(pieHelper);
                GLogger.eSuper("kg", "percent==" + pieHelper.getPercentStr());
            }
        }
        // The chart gets data and is shown only if at least one slice was built, but startAni
        // below runs either way.
        if (colorStrList.size() != 0 && data.size() != 0) {
            pv_growth_pv.setVertexText(colorStrList);
            pv_growth_pv.addData(data);
            pv_growth_pv.setVisibility(View.VISIBLE);
        }
        pv_growth_pv.startAni();
    }


    @Override
    public void onClick(View view) {
        // The header back button, the two tabs and the ring all share this one listener.
        switch (view.getId()) {
            case R.id.iv_head_left:
                finish();
                break;
            case R.id.today_tab_tv:
                // The chosen tab turns white and bold on the pressed background, the other goes
                // back to dark, plain and transparent, and then the panels swap.
                today_tab_tv.setTextColor(getResources().getColor(R.color.white));
                today_tab_tv.setBackground(getResources().getDrawable(R.drawable.garden_teacher_mgr_press_top_rect_bg));
                today_tab_tv.getPaint().setFakeBoldText(true);
                current_month_tab_tv.setTextColor(getResources().getColor(R.color.color_455154));
                current_month_tab_tv.setBackgroundColor(getResources().getColor(R.color.transparent));
                current_month_tab_tv.getPaint().setFakeBoldText(false);
                today_statistics_sv.setVisibility(View.VISIBLE);
                tomonth_sv.setVisibility(View.GONE);
                // Reloads on every tab click, so the figures are refreshed each time the tab is
                // selected.
                loadAttendanceByDay();
                break;
            case R.id.current_month_tab_tv:
                current_month_tab_tv.setTextColor(getResources().getColor(R.color.white));
                current_month_tab_tv.setBackground(getResources().getDrawable(R.drawable.garden_teacher_mgr_press_top_rect_bg));
                current_month_tab_tv.getPaint().setFakeBoldText(true);
                today_tab_tv.setTextColor(getResources().getColor(R.color.color_455154));
                today_tab_tv.setBackgroundColor(getResources().getColor(R.color.transparent));
                today_tab_tv.getPaint().setFakeBoldText(false);
                today_statistics_sv.setVisibility(View.GONE);
                tomonth_sv.setVisibility(View.VISIBLE);
                loadAttendanceByMonth();
                break;
            case R.id.circle_progress_cp:
                // The ring opens the clock-in screen for the current class.
                ClockInActivity.open(this);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 150 with RESULT_OK triggers a reload. initData loads the day figures
        // even if the month tab is showing.
        if (requestCode == 150 && resultCode == Activity.RESULT_OK) {
            initData();
        }
    }
}

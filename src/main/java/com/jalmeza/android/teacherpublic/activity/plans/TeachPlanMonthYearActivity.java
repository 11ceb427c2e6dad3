/*
 * Shows a class's teaching plan for this month, next month or three years as a scrollable table
 * with one column per date and one row per plan type, and lets the teacher apply part of that
 * plan. The launch flag picks an allowed window (start_date to end_date) and a first ten-day page
 * (min_date to max_date). initData then asks the server to generate the plan, and handler either
 * loads the table at once or polls queryPlanCreated every 4 seconds until the plan is ready.
 * loadingData sends one of two list requests, chosen by currentClassInfo.isMongTaiSorri(), and
 * each good reply rebuilds an ExcelPanel whose paging callbacks move the page by ten days and
 * reload. For MongTai classes, child and category pickers narrow the request, and the apply
 * button, shown after a table loads, opens dialogs that pass a chosen range or day to
 * applyTeachPlan.
 */
package com.jalmeza.android.teacherpublic.activity.plans;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import butterknife.BindView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.adapter.plans.MongTaiTeachPlanTabAdapter;
import com.jalmeza.android.teacherpublic.adapter.plans.WudaTeachPlanTabAdapter;
import com.jalmeza.android.teacherpublic.base.BaseActivity;
import com.jalmeza.android.teacherpublic.bean.BaseBean;
import com.jalmeza.android.teacherpublic.bean.ChildInfoBean;
import com.jalmeza.android.teacherpublic.bean.ClassItemBean;
import com.jalmeza.android.teacherpublic.bean.teach.CategoryItem;
import com.jalmeza.android.teacherpublic.bean.teach.ColTitle;
import com.jalmeza.android.teacherpublic.bean.teach.RowTitle;
import com.jalmeza.android.teacherpublic.bean.teach.mongtai.MongTaiCell;
import com.jalmeza.android.teacherpublic.bean.teach.mongtai.MongTaiTeachPlanDataBeanResp;
import com.jalmeza.android.teacherpublic.bean.teach.mongtai.TeachPlanTabDateItem;
import com.jalmeza.android.teacherpublic.bean.teach.mongtai.TeachPlanTabItemDataBean;
import com.jalmeza.android.teacherpublic.bean.teach.wuda.WuDaCell;
import com.jalmeza.android.teacherpublic.bean.teach.wuda.WuDaTeachPlanDataBeanResp;
import com.jalmeza.android.teacherpublic.bean.teach.wuda.WuDaTeachPlanTabDataItean;
import com.jalmeza.android.teacherpublic.bean.teach.wuda.WuDaTeachPlanTabDateItem;
import com.jalmeza.android.teacherpublic.common.AppContext;
import com.jalmeza.android.teacherpublic.common.CommonService;
import com.jalmeza.android.teacherpublic.common.HttpConfig;
import com.jalmeza.android.teacherpublic.event.TeachPlanActionRefresh;
import com.jalmeza.android.teacherpublic.network.CommonStatusListener;
import com.jalmeza.android.teacherpublic.network.NetworkUtils;
import com.jalmeza.android.teacherpublic.network.ResponeCallBack;
import com.jalmeza.android.teacherpublic.ui.HeadTabView;
import com.jalmeza.android.teacherpublic.ui.dialog.CalendarDayChooseDialog;
import com.jalmeza.android.teacherpublic.ui.dialog.CalendarTwoDateChooseDialog;
import com.jalmeza.android.teacherpublic.ui.dialog.CommonIsOrNoDialog;
import com.jalmeza.android.teacherpublic.ui.dialog.TwoActionDialog;
import com.jalmeza.android.teacherpublic.ui.widget.SelectPopupWindow3;
import com.jalmeza.android.teacherpublic.ui.widget.SelectPopupWindow5;
import com.jalmeza.android.teacherpublic.ui.widget.excelpanel.ExcelPanel;
import com.jalmeza.android.teacherpublic.utils.DateUtils;
import com.jalmeza.android.teacherpublic.utils.GLogger;
import com.jalmeza.android.teacherpublic.utils.StringUtils;
import com.jalmeza.android.teacherpublic.utils.ToastUtils;
import com.jalmeza.android.teacherpublic.utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * The activity is itself the click listener that initView registers for both filter bars and the
 * apply button, and onClick dispatches on the view id.
 */
public class TeachPlanMonthYearActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.all_area_llay)
    LinearLayout all_area_llay;
    /**
     * Filter bar shown only for MongTai classes; both select popups are also built with this view
     * as their anchor.
     */
    @BindView(R.id.mong_fileter_llay)
    LinearLayout mong_fileter_llay;
    @BindView(R.id.all_child_llay)
    LinearLayout all_child_llay;
    /**
     * Holds the current ExcelPanel. Every successful list reply empties it and adds a new panel,
     * and quitQuery empties it.
     */
    @BindView(R.id.content_llay)
    LinearLayout content_llay;
    /**
     * Placeholder shown until a list reply with at least one date column is drawn, which hides it.
     */
    @BindView(R.id.empty_llay)
    LinearLayout empty_llay;


    @BindView(R.id.filter_area_tv)
    TextView filter_area_tv;
    @BindView(R.id.filter_name_tv)
    TextView filter_name_tv;
    @BindView(R.id.left_arrow_iv)
    ImageView left_arrow_iv;
    @BindView(R.id.right_arrow_iv)
    ImageView right_arrow_iv;
    /**
     * Backdrop made visible while a child or category popup is open and hidden again in that
     * popup's onDismiss.
     */
    @BindView(R.id.back_bg_v)
    View back_bg_v;
    /**
     * ll_text2/tv_text2 and ll_text3/tv_text3 switch background and visibility while their popup
     * is open, then switch back on dismiss.
     */
    @BindView(R.id.ll_text2)
    LinearLayout ll_text2;
    @BindView(R.id.tv_text2)
    TextView tv_text2;
    @BindView(R.id.ll_text3)
    LinearLayout ll_text3;
    @BindView(R.id.tv_text3)
    TextView tv_text3;
    /**
     * Dialogs are kept in fields so a second tap can see that one is already showing and return,
     * and so onDestroy can dismiss them.
     */
    private CalendarDayChooseDialog oneDateDialog;
    private  CalendarTwoDateChooseDialog twoDateDialog;

    private SelectPopupWindow3 mSelectPopupWindow3;//用于显示选择孩子等选择框
    private SelectPopupWindow5 mSelectPopupWindow5;//用于显示选择类型选择框
    /**
     * Categories from the latest MongTai reply. Each reply replaces this list and rebuilds
     * mSelectPopupWindow5 from it when it is not empty.
     */
    private List<CategoryItem> categoryItems;
    private TwoActionDialog twoActionDialog;
    /**
     * Read once in onCreate, which finishes the activity if it is null; every later method uses it
     * without a null check.
     */
    private ClassItemBean currentClassInfo;
    /**
     * These three values arrive in the TEACHFLAG extra and are sent unchanged as the "type"
     * parameter of the generate and query requests.
     */
    public static final int TEACHFLAG_MONTH = 1;
    public static final int TEACHFLAG_NEXT_MONTH = 2;
    public static final int TEACHFLAG_THREE_YEAR = 3;
    /**
     * Stays 0 when the activity is started without the TEACHFLAG extra.
     */
    private int teachPlanFlag = 0;
    /**
     * An empty list means no child filter, and the MongTai list request then leaves child_id out
     * entirely.
     */
    private ArrayList<ChildInfoBean> choosedChildList;//选择的孩子列表
    /**
     * 选择的分类
     */
    private ArrayList<CategoryItem> choosedCagetoryItems;
    /**
     * 当前按需选择的最大时间
     */
    private Date max_date;
    /**
     * 当前按需选择的最小时间
     */
    private Date min_date;
    /**
     * 可选择的最大时间
     */
    private Date end_date;
    /**
     * 可选择开始时间
     */
    private Date start_date;
    /**
     * A new panel and a new adapter are created on every successful load, so no table state
     * carries over between pages.
     */
    private ExcelPanel content_container;//总的装所有视图的View
    private WudaTeachPlanTabAdapter wuDaTeachPlanTabAdapter;
    private MongTaiTeachPlanTabAdapter mongTaiTeachPlanTabAdapter;
    private CommonIsOrNoDialog commonIsOrNoDialog;
    /**
     * Polls are spaced DELAYED_TIMEMS apart, so 60 polls at 4000 ms each add up to about 240
     * seconds before polling gives up.
     */
    private final int CAN_RETRY_TIMES = 60;//查询的次数
    private static final long DELAYED_TIMEMS = 4 * 1000L;//查询间隔时间
    /**
     * Every message's obj is a Boolean: true means the plan exists and the table should load, and
     * false means poll the server again.
     */
    private Handler handler;
    /**
     * Set just before a list request and cleared in its onAfter. The ExcelPanel paging callbacks
     * skip their work while it is true.
     */
    private boolean isLoading = false;
    /**
     * Counts the false messages handled so far. quitQuery sets it to 100, so any later false
     * message is at once over the limit.
     */
    private int tryTimes = 0;
    /**
     * Page width in days. Both paging methods shift min_date and max_date by this amount, and each
     * see method sets max_date this many days after min_date.
     */
    private static final int PER_PAGER_DAYS = 10;

    @Override
    protected HeadTabView.HeadView getHeadType() {
        return HeadTabView.HeadView.WHITE;
    }

    /**
     * Passes no TEACHFLAG, so onCreate leaves the flag at 0, sets no date window and sends no
     * generate request.
     */
    public static void open(Context context) {
        context.startActivity(new Intent(context, TeachPlanMonthYearActivity.class));
    }

    /**
     * teachFlag should be one of the TEACHFLAG_ constants. Any other value gives the same result
     * as the no-flag overload above.
     */
    public static void open(Context context, int teachFlag) {
        Intent intent = new Intent(context, TeachPlanMonthYearActivity.class);
        intent.putExtra("TEACHFLAG", teachFlag);
        context.startActivity(intent);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_teachplans_month_year;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The class picked elsewhere in the app. Without it, none of the requests below can name a
        // class_id, so the screen closes with a toast.
        currentClassInfo = AppContext.getInstance().getCurrentClassInfo();
        if (currentClassInfo == null) {
            ToastUtils.showToast(R.string.common_str_error_retry);
            finish();
            return;
        }
        // Only MongTai classes get the filter bar. The child list is requested now, so the child
        // popup is usually ready before the first tap.
        if (currentClassInfo.isMongTaiSorri()) {
            mong_fileter_llay.setVisibility(View.VISIBLE);
            getChild();
        } else {
            mong_fileter_llay.setVisibility(View.GONE);
        }
        // The flag is read before the choice lists exist, but each see method only sets dates and
        // sends the generate request, which does not read those lists.
        teachPlanFlag = getIntent().getIntExtra("TEACHFLAG", 0);
        choosedChildList = new ArrayList<>();
        choosedCagetoryItems = new ArrayList<>();
        // Each branch sets the four dates and calls initData, which queues the generate request.
        // Its reply sends to handler, so handler must be assigned further down in this method
        // before that reply is handled.
        if (teachPlanFlag == TEACHFLAG_MONTH) {
            seeCurrentMonth();
        } else if (teachPlanFlag == TEACHFLAG_NEXT_MONTH) {
            seeNextMonth();
        } else if (teachPlanFlag == TEACHFLAG_THREE_YEAR) {
            seeThreeYear();
        }
        // Runs after the see methods because it reads teachPlanFlag to choose the title. Flag 0
        // falls to the three-year title.
        initView();
        // The polling loop. A false message counts a try and sends queryPlanCreated, whose answer
        // comes back as a new message 4 seconds later. A true message loads the table.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // A poll's reply that arrives after the screen is gone neither polls nor loads.
                if (isDestroyed()) {
                    return true;
                }
                // A true message can come from three places: an already generated plan, a
                // successful poll, or the give-up branch below.
                Boolean result = (Boolean) msg.obj;
                if (result) {
                    dismissLoadingDialog();
                    GLogger.dSuper("handleMessage", "msg: result is  " + msg.obj);
                    loadingData();
                } else {
                    GLogger.dSuper("handleMessage", "msg: result is  " + msg.obj);
                    GLogger.dSuper("handleMessage", "try   " + tryTimes + " times ");
                    // Example: the 61st false message raises tryTimes to 61, which passes
                    // CAN_RETRY_TIMES, and polling stops.
                    tryTimes++;
                    if (tryTimes > CAN_RETRY_TIMES) {
                        // On giving up, a true message is queued with no delay, so the next pass
                        // through here still runs loadingData. quitQuery then empties the content
                        // area and sets tryTimes to 100.
                        handler.sendMessageDelayed(Message.obtain(handler, 0, true), 0);
                        GLogger.dSuper("handleMessage", "try more than 3 min  query abort  " + tryTimes);
                        dismissLoadingDialog();
                        quitQuery();
                        return false;
                    }
                    // queryPlanCreated turns errors and failures into onSuccess(false) itself, so
                    // every outcome sends a new message and polling continues.
                    queryPlanCreated(new CommonStatusListener<Boolean>() {
                        @Override
                        public void onSuccess(Boolean queryResult) {
                            handler.sendMessageDelayed(Message.obtain(handler, 0, queryResult), DELAYED_TIMEMS);
                        }

                        @Override
                        public void onError(Exception e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onFailure(int code, String msg) {

                        }
                    });

                }
                return true;
            }
        });

    }


    /**
     * Sets up the shared title bar that BaseActivity provides and wires this activity as click
     * listener for the filter bars and the apply button.
     */
    private void initView() {
        iv_head_left.setImageDrawable(getDrawable(R.drawable.icon_common_title_black_back));
        iv_head_left.setVisibility(View.VISIBLE);
        iv_head_left.setOnClickListener(v -> onBackPressed());
        if (teachPlanFlag == TEACHFLAG_MONTH || teachPlanFlag == TEACHFLAG_NEXT_MONTH) {
            tvHeadMiddle.setText(R.string.common_str_month_plan);
        } else {
            tvHeadMiddle.setText(R.string.common_str_thress_year_teach_plan);
        }
        tvHeadMiddle.setTextColor(getResources().getColor(R.color.common_system_63_color));
        tvHeadMiddle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        tvHeadMiddle.setVisibility(View.VISIBLE);
        tv_head_right_one.setOnClickListener(this);
        tv_head_right_one.setText(getString(R.string.common_str_apply_teach_plan));
        tv_head_right_one.setTextColor(getResources().getColor(R.color.theme_color));
        // Kept INVISIBLE rather than GONE, and onClick checks visibility, so applying only becomes
        // possible after a table has loaded.
        tv_head_right_one.setVisibility(View.INVISIBLE);
        ivHeadRightTwo.setBackground(getDrawable(R.drawable.icon_common_teach_plan_save_to_local));
        ivHeadRightTwo.setOnClickListener(this);
        ivHeadRightTwo.setVisibility(View.GONE);
        all_child_llay.setOnClickListener(this);
        all_area_llay.setOnClickListener(this);
    }

    private ExcelPanel generatorExcelPanel() {

        // The three column widths are given in dp and converted to pixels for this device before
        // the panel is built.
        int leftCellWidth = (int) Utils.dp2px(getResources(), 117);
        int middleCellWidth = (int) Utils.dp2px(getResources(), 45);
        int rightCellWidth = (int) Utils.dp2px(getResources(), 162);
        ExcelPanel panel = new ExcelPanel(mContext, null, leftCellWidth, middleCellWidth, rightCellWidth);
        // Scrolling to the end or to the start of the table moves the page forward or back by
        // PER_PAGER_DAYS and reloads it. Requests while one is in flight are ignored.
        panel.setOnLoadMoreListener(new ExcelPanel.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                GLogger.dSuper("ExcelPanel", "onLoadMore ");
                if (!isLoading) {
                    // The page is moved before loadingData reads min_date and max_date. If
                    // nextPager only clamps at end_date, the reload still runs with an unchanged
                    // min_date.
                    nextPager();
                    loadingData();
                }
            }

            @Override
            public void onLoadHistory() {
                GLogger.dSuper("ExcelPanel", "onLoadHistory ");
                if (!isLoading) {
                    perviousPager();
                    loadingData();
                }
            }
        });
        // The adapter is created empty and stored in a field, because the list callbacks fill it
        // with setAllData right after this method returns.
        if (currentClassInfo.isMongTaiSorri()) { // 蒙台梭利
            mongTaiTeachPlanTabAdapter = new MongTaiTeachPlanTabAdapter(mContext, null);
            panel.setAdapter(mongTaiTeachPlanTabAdapter);
        } else {
            wuDaTeachPlanTabAdapter = new WudaTeachPlanTabAdapter(mContext, null);
            panel.setAdapter(wuDaTeachPlanTabAdapter);
        }
        return panel;
    }

    @Override
    public void initData() {
        tryLoadingData();
    }

    private void tryLoadingData() {
        //type 1:本月计划；2:下月计划；3:三年计划
        Map<String, Integer> params = new HashMap<>();
        // The same type and class_id pair is later sent as strings by queryPlanCreated to ask
        // about the plan this request started.
        params.put("type", teachPlanFlag);
        params.put("class_id", currentClassInfo.getClass_id());
        NetworkUtils.getInstance().createApiService().postGeneratePlan(HttpConfig.getAccessTokenMap(), params).enqueue(new ResponeCallBack<Integer>() {
            @Override
            public void onSuccess(BaseBean<Integer> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                Integer result = resultBaseBean.getResult();
                // Result codes: 2 means already generated, 1 means still being generated, 0 means
                // failed. Example: a reply of 1 shows the loading dialog and starts the poll loop
                // with a false message. Any other value does nothing.
                if (result == 2) {
                    //已生成，直接进入列表
                    handler.sendMessage(Message.obtain(handler, 0, true));
                } else if (result == 1) {
                    //后台生成中，轮询查询生成结果
                    showLoadingDialog();
                    handler.sendMessage(Message.obtain(handler, 0, false));
                } else if (result == 0) {
                    //生成失败
                    ToastUtils.showToast(R.string.error_try);
                    // A failed generation, a network error or a failed reply all close the screen,
                    // because no table can be shown without a plan.
                    finish();
                }
            }

            @Override
            public void onError(Exception exception) {
                super.onError(exception);
                ToastUtils.showToast(R.string.error_try);
                finish();
            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                ToastUtils.showToast(R.string.error_try);
                finish();
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // Runs after the reply has been handled, whichever callback ran.
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Sends the request for the current page. MongTai classes add the chosen child and category
     * ids. Both date bounds go through DateUtils.getTimeSecondZZZero to get the int values the API
     * takes.
     */
    private void loadingData() {
        if (currentClassInfo.isMongTaiSorri()) {
            loadMongTaiTeachPlanList(getChoosedChildids(choosedChildList), currentClassInfo.getClass_id() + "", DateUtils.getTimeSecondZZZero(min_date), DateUtils.getTimeSecondZZZero(max_date), getChoosedCategoryIds(choosedCagetoryItems));
        } else {
            loadWudaTeachPlanList(currentClassInfo.getClass_id() + "", DateUtils.getTimeSecondZZZero(min_date), DateUtils.getTimeSecondZZZero(max_date));
        }
    }

    /**
     * 下一页
     */
    private void nextPager() {
        // Example with end_date on day 31: min day 1 and max day 11 become day 11 and day 21. From
        // max day 21 the step lands on day 31, which is not past end_date, so the page becomes day
        // 21 to day 31. From there the step passes end_date, so max stays at end_date, min is
        // unchanged and a last-day toast is shown.
        Date nextDate = DateUtils.addDays(max_date.getTime(), PER_PAGER_DAYS);
        if (nextDate.getTime() > end_date.getTime()) {
            max_date = end_date;
            ToastUtils.showToast(R.string.common_str_has_loading_last_day);
            return;
        }
        // The window moves forward as a whole, so its width stays PER_PAGER_DAYS until a clamp
        // shortens it.
        max_date = DateUtils.addDays(max_date.getTime(), PER_PAGER_DAYS);
        min_date = DateUtils.addDays(min_date.getTime(), PER_PAGER_DAYS);
        // Kept as a safety clamp so max_date never passes end_date after a shift.
        if (max_date.getTime() > end_date.getTime()) {
            max_date = end_date;
        }
    }

    /**
     * 上一页
     */
    private void perviousPager() {
        // Mirrors nextPager. If a full step back would pass start_date, min_date is pinned to
        // start_date, max_date stays, and a first-day toast is shown.
        Date previousDate = DateUtils.minusDays(min_date.getTime(), PER_PAGER_DAYS);
        if (previousDate.getTime() < start_date.getTime()) {
            min_date = start_date;
            ToastUtils.showToast(R.string.common_str_has_loading_first_day);
            return;
        }
        min_date = DateUtils.minusDays(min_date.getTime(), PER_PAGER_DAYS);
        max_date = DateUtils.minusDays(max_date.getTime(), PER_PAGER_DAYS);
        // Same safety clamp as in nextPager, holding min_date at or after start_date.
        if (min_date.getTime() < start_date.getTime()) {
            min_date = start_date;
        }
    }

    /**
     * 本月教学目标
     */
    private void seeCurrentMonth() {
        //今天到本月最后一天
        Calendar c = Calendar.getInstance();
        // start_date and min_date both keep the current time of day, and so does end_date below,
        // because none of them is truncated to midnight.
        start_date = new Date(c.getTimeInMillis());
        min_date = new Date(c.getTimeInMillis());
        max_date = DateUtils.addDays(min_date.getTime(), PER_PAGER_DAYS);
        c = Calendar.getInstance();
        // Calendar treats day 0 as the last day of the previous month. Example: on day 10 of a
        // 31-day month, one month forward and then day 0 lands on day 31 of the current month. On
        // day 31 of a month followed by a shorter month, the add first clamps to that month's last
        // day, and day 0 still gives day 31 of the current month.
        c.add(Calendar.MONTH, 1);
        c.set(Calendar.DAY_OF_MONTH, 0);
        end_date = new Date(c.getTimeInMillis());
        GLogger.dSuper("loadData", "currentMonth min: " + DateUtils.getFormatDate3(min_date.getTime()) + " max: " + DateUtils.getFormatDate3(max_date.getTime()));
        // Initial page example: on day 10 of a 31-day month, min_date is day 10, max_date is day
        // 20 and end_date is day 31. On day 25, max_date starts at day 4 of the next month, past
        // end_date, until paging clamps it.
        initData();
    }

    /**
     * 下月教学目标
     */
    private void seeNextMonth() {
        //下月1号到下月最后一天
        Calendar c = Calendar.getInstance();
        // Adding one month and then setting day 1 gives the first day of next month, keeping the
        // current time of day.
        c.add(Calendar.MONTH, 1);
        c.set(Calendar.DAY_OF_MONTH, 1);
        Date nextMonth = new Date(c.getTimeInMillis());
        start_date = nextMonth;
        min_date = nextMonth;
        max_date = DateUtils.addDays(min_date.getTime(), PER_PAGER_DAYS);
        c = Calendar.getInstance();
        // Two months forward and then day 0 gives the last day of next month. Example: on day 10
        // of a month, the window runs from day 1 to the last day of the following month.
        c.add(Calendar.MONTH, 2);
        c.set(Calendar.DAY_OF_MONTH, 0);
        end_date = new Date(c.getTimeInMillis());
        GLogger.dSuper("loadData", "seeNextMonth min: " + DateUtils.getFormatDate3(min_date.getTime()) + " max: " + DateUtils.getFormatDate3(max_date.getTime()));
        initData();
    }

    /**
     * 三年计划
     */
    private void seeThreeYear() {
        start_date = new Date();
        min_date = new Date();
        max_date = DateUtils.addDays(min_date.getTime(), PER_PAGER_DAYS);
        Calendar c = Calendar.getInstance();
        // 36 months forward and then day 0 gives the last day of the 35th month after this one.
        // The window starts today.
        c.add(Calendar.MONTH, 36);
        c.set(Calendar.DAY_OF_MONTH, 0);
        end_date = new Date(c.getTimeInMillis());
        GLogger.dSuper("loadData", "seeThreeYear min: " + DateUtils.getFormatDate3(min_date.getTime()) + " max: " + DateUtils.getFormatDate3(max_date.getTime()));
        initData();
    }

    /**
     * Maps each chosen child to its id and joins them with StringUtils.getCombReqStr. A null or
     * empty list gives the joined form of an empty list.
     */
    private String getChoosedChildids(List<ChildInfoBean> choosedChildList) {
        List<String> ids = new ArrayList<>();
        if (!Utils.isEmpty(choosedChildList)) {
            for (ChildInfoBean childInfoBean : choosedChildList) {
                ids.add(childInfoBean.getChild_id());
            }
        }
        return StringUtils.getCombReqStr(ids);
    }

    /**
     * Same as getChoosedChildids, using each category's numeric id turned into a string.
     */
    private String getChoosedCategoryIds(List<CategoryItem> categoryItems) {
        List<String> ids = new ArrayList<>();
        if (!Utils.isEmpty(categoryItems)) {
            for (CategoryItem categoryItem : categoryItems) {
                ids.add(categoryItem.getCategory_id() + "");
            }
        }
        return StringUtils.getCombReqStr(ids);
    }

    /**
     * 加载表格数据
     *
     * @param class_id
     * @param min_execute_time
     * @param max_execute_time
     */
    private void loadWudaTeachPlanList(String class_id, int min_execute_time, int max_execute_time) {
        Map<String, String> params = new HashMap<>();
        // class_id is always set here, because loadingData appends "" to a number. The empty check
        // only matters for other callers.
        if (!TextUtils.isEmpty(class_id)) {
            params.put("class_id", class_id);
        }
        // Both bounds are always sent, so every WuDa request covers exactly the current page.
        params.put("min_execute_time", min_execute_time + "");
        params.put("max_execute_time", max_execute_time + "");
        GLogger.dSuper("loading", "classId: " + class_id + " min: " + DateUtils.getFormatDate3(min_execute_time) + " max: " + DateUtils.getFormatDate3(max_execute_time));
        // isLoading stays true until onAfter, on any reply, which blocks further paging requests.
        showLoadingDialog();
        isLoading = true;
        // The reply is handled asynchronously, so showLoadingDialog and isLoading were set first
        // to block a second page request meanwhile.
        NetworkUtils.getInstance().createApiService().getWuDaTeachPlanList(HttpConfig.getAccessTokenMap(), params).enqueue(new ResponeCallBack<WuDaTeachPlanDataBeanResp>() {
            @Override
            public void onSuccess(BaseBean<WuDaTeachPlanDataBeanResp> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                WuDaTeachPlanDataBeanResp result = resultBaseBean.getResult();
                // One entry per date column, each holding that date's rows of plan data.
                List<WuDaTeachPlanTabDateItem> tabDateItems = result.getPlan_list();
                if (!Utils.isEmpty(tabDateItems)) {
                    for (WuDaTeachPlanTabDateItem teachPlanTabDateItem : tabDateItems) {
                        GLogger.dSuper("onSuccess", "dateItem: " + teachPlanTabDateItem);
                    }
                    // A ragged table cannot be transposed into rows below. On failure only a toast
                    // is shown, and the previous table stays on screen.
                    if (!checkTabDateItemsData(tabDateItems)) {
                        ToastUtils.showToast(R.string.error_try);
                        return;
                    }
                    // A new panel replaces the old one, and generatorExcelPanel also creates the
                    // fresh wuDaTeachPlanTabAdapter that setAllData fills.
                    content_llay.removeAllViews();
                    content_container = generatorExcelPanel();
                    content_llay.addView(content_container);
                    content_container.reset();
                    // Row titles come only from the first date's rows, which is valid because
                    // checkTabDateItemsData has just required every date to have the same number
                    // of rows.
                    wuDaTeachPlanTabAdapter.setAllData(getWuDaRowTitles(tabDateItems.get(0)), getWuDaTopTitles(tabDateItems), getWuDaCellData(tabDateItems));
                    tv_head_right_one.setVisibility(View.VISIBLE);
                    empty_llay.setVisibility(View.GONE);
                } else {
                    // An empty page keeps whatever table was already shown and only shows a
                    // no-data toast.
                    ToastUtils.showToast(R.string.common_str_has_no_data);
                }
            }

            /**
             * 验证所有的数据是否合法
             * 1.条目数是否一致
             */
            private boolean checkTabDateItemsData(List<WuDaTeachPlanTabDateItem> tabDateItems) {
                // Example: row counts of 3, 3, 2 fail at the third column. A first column with no
                // rows makes firstColRowsize 0, and the first loop pass then fails on that same
                // empty column.
                if (!Utils.isEmpty(tabDateItems)) {
                    int firstColRowsize = -1;
                    int dateNumber = tabDateItems.size();
                    WuDaTeachPlanTabDateItem itemFirst = tabDateItems.get(0);
                    List<WuDaTeachPlanTabDataItean> firstCol = itemFirst.getData();
                    firstColRowsize = Utils.isEmpty(firstCol) ? 0 : firstCol.size();
                    for (int i = 0; i < dateNumber; i++) {
                        WuDaTeachPlanTabDateItem colitem = tabDateItems.get(i);
                        List<WuDaTeachPlanTabDataItean> rows = colitem.getData();
                        if (Utils.isEmpty(rows)) {
                            GLogger.dSuper("colitem: ", "date: " + DateUtils.getFormatDate8(colitem.getExecute_time()) + " firstColRowsize: " + firstColRowsize + " data : null or size is 0 ");
                            return false;
                        }
                        int rowsize = rows.size();
                        GLogger.dSuper("colitem: ", "date: " + DateUtils.getFormatDate8(colitem.getExecute_time()) + " firstColRowsize: " + firstColRowsize + " rowsize: " + rowsize);
                        if (rowsize != firstColRowsize) {
                            return false;
                        }
                    }
                }
                return true;
            }


            // Each row of the first date gives one row title from its type_name. Later dates are
            // assumed to list the same types in the same order.
            private List<RowTitle> getWuDaRowTitles(WuDaTeachPlanTabDateItem teachPlanTabDateItem) {
                List<RowTitle> rowTitles = new ArrayList<>();
                List<WuDaTeachPlanTabDataItean> rows = teachPlanTabDateItem.getData();
                if (rows != null && !rows.isEmpty()) {
                    for (WuDaTeachPlanTabDataItean row : rows) {
                        RowTitle rowTitle = new RowTitle(row.getType_name());
                        rowTitles.add(rowTitle);
                    }
                }
                return rowTitles;
            }

            // One column title per date: the text formatted by DateUtils.getFormatDate5 plus the
            // raw execute_time.
            private List<ColTitle> getWuDaTopTitles(List<WuDaTeachPlanTabDateItem> tabItems) {
                List<ColTitle> colTitles = new ArrayList<>();
                if (!Utils.isEmpty(tabItems)) {
                    for (WuDaTeachPlanTabDateItem tabItem : tabItems) {
                        ColTitle colTitle = new ColTitle(DateUtils.getFormatDate5(tabItem.getExecute_time()) + "", tabItem.getExecute_time());
                        colTitles.add(colTitle);
                    }
                }
                return colTitles;
            }

            // Turns the date-major reply into row-major cells: cells[i][j] holds row i of date j.
            // Example: 2 dates with 3 rows each give 3 lists of 2 cells.
            private List<List<WuDaCell>> getWuDaCellData(List<WuDaTeachPlanTabDateItem> tabDateItems) {
                List<List<WuDaCell>> cells = new ArrayList<>();
                if (!Utils.isEmpty(tabDateItems)) {
                    int dateNumber = tabDateItems.size();
                    WuDaTeachPlanTabDateItem itemFirst = tabDateItems.get(0);
                    List<WuDaTeachPlanTabDataItean> firstCol = itemFirst.getData();
                    if (!Utils.isEmpty(firstCol)) {
                        int rowsize = firstCol.size();
                        for (int i = 0; i < rowsize; i++) {
                            List<WuDaCell> rowCell = new ArrayList<>();
                            for (int j = 0; j < dateNumber; j++) {
                                WuDaTeachPlanTabDateItem colitem = tabDateItems.get(j);
                                if (!Utils.isEmpty(colitem.getData())) {
                                    // Index i is valid because every date was checked to have as
                                    // many rows as the first date.
                                    WuDaTeachPlanTabDataItean row = colitem.getData().get(i);
                                    WuDaCell wuDaCell = new WuDaCell();
                                    wuDaCell.setDatas(row.getData());
                                    rowCell.add(wuDaCell);
                                }
                            }
                            cells.add(rowCell);
                        }
                    }
                }
                return cells;
            }

            @Override
            public void onAfter() {
                super.onAfter();
                dismissLoadingDialog();
                // Cleared on every reply path, including the early return after a failed check, so
                // paging works again.
                isLoading = false;
            }
        });
    }

    /**
     * 加载表格数据
     */
    private void loadMongTaiTeachPlanList(String child_id, String class_id, int min_execute_time, int max_execute_time, String category_id) {
        // Same flow as loadWudaTeachPlanList, with optional child ids and category ids added to
        // the request.
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(child_id)) {
            params.put("child_id", child_id);
        }
        if (!TextUtils.isEmpty(class_id)) {
            params.put("class_id", class_id);
        }
        // Unlike the other parameters, category_id is sent even when it is empty.
        params.put("category_id", category_id);
        params.put("min_execute_time", min_execute_time + "");
        params.put("max_execute_time", max_execute_time + "");
        GLogger.dSuper("loading", "classId: " + class_id + " childids: " + child_id + " category_id: " + category_id + " min: " + DateUtils.getFormatDate3(min_execute_time) + " max: " + DateUtils.getFormatDate3(max_execute_time));
        showLoadingDialog();
        isLoading = true;
        NetworkUtils.getInstance().createApiService().getMongTaiTeachPlanList(HttpConfig.getAccessTokenMap(), params).enqueue(new ResponeCallBack<MongTaiTeachPlanDataBeanResp>() {
            @Override
            public void onSuccess(BaseBean<MongTaiTeachPlanDataBeanResp> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                MongTaiTeachPlanDataBeanResp result = resultBaseBean.getResult();
                // Categories come back with every page, so the category popup is rebuilt from the
                // latest reply each time the list is not empty.
                categoryItems = result.getCategory();
                if (!Utils.isEmpty(categoryItems)) {
                    for (CategoryItem categoryItem : categoryItems) {
                        GLogger.dSuper("onSuccess", "categoryItem: " + categoryItem);
                    }
                    mSelectPopupWindow5 = new SelectPopupWindow5(mContext, mong_fileter_llay, categoryItems);
                }
                List<TeachPlanTabDateItem> tabDateItems = result.getPlan_list();
                if (!Utils.isEmpty(tabDateItems)) {
                    for (TeachPlanTabDateItem teachPlanTabDateItem : tabDateItems) {
                        GLogger.dSuper("onSuccess", "dateItem: " + teachPlanTabDateItem);
                    }
                    // Same rectangularity check as the WuDa version, applied to the MongTai item
                    // types.
                    if (!checkTabDateItemsData(tabDateItems)) {
                        ToastUtils.showToast(R.string.error_try);
                        return;
                    }
                    content_llay.removeAllViews();
                    content_container = generatorExcelPanel();
                    content_llay.addView(content_container);
                    content_container.reset();
                    // Row titles from the first date, date column titles, and cells transposed to
                    // rows, as in the WuDa branch.
                    mongTaiTeachPlanTabAdapter.setAllData(getMongTaiRowTitles(tabDateItems.get(0)), getMongTaiTopTitles(tabDateItems), getMongTaiCellData(tabDateItems));
                    tv_head_right_one.setVisibility(View.VISIBLE);
                    empty_llay.setVisibility(View.GONE);
                } else {
                    ToastUtils.showToast(R.string.common_str_has_no_data);
                }
            }

            /**
             * 验证所有的数据是否合法
             * 1.条目数是否一致
             */
            private boolean checkTabDateItemsData(List<TeachPlanTabDateItem> tabDateItems) {
                if (!Utils.isEmpty(tabDateItems)) {
                    int firstColRowsize = -1;
                    int dateNumber = tabDateItems.size();
                    TeachPlanTabDateItem itemFirst = tabDateItems.get(0);
                    List<TeachPlanTabItemDataBean> firstCol = itemFirst.getData();
                    firstColRowsize = Utils.isEmpty(firstCol) ? 0 : firstCol.size();
                    for (int i = 0; i < dateNumber; i++) {
                        TeachPlanTabDateItem colitem = tabDateItems.get(i);
                        List<TeachPlanTabItemDataBean> rows = colitem.getData();
                        if (Utils.isEmpty(rows)) {
                            GLogger.dSuper("colitem: ", "date: " + DateUtils.getFormatDate8(colitem.getExecute_time()) + " firstColRowsize: " + firstColRowsize + " data : null or size is 0 ");
                            return false;
                        }
                        int rowsize = rows.size();
                        GLogger.dSuper("colitem: ", "date: " + DateUtils.getFormatDate8(colitem.getExecute_time()) + " firstColRowsize: " + firstColRowsize + " rowsize: " + rowsize);
                        if (rowsize != firstColRowsize) {
                            return false;
                        }
                    }
                }
                return true;
            }

            // Column titles are built as in getWuDaTopTitles: formatted date text plus the raw
            // execute_time.
            private List<ColTitle> getMongTaiTopTitles(List<TeachPlanTabDateItem> tabItems) {
                List<ColTitle> colTitles = new ArrayList<>();
                if (!Utils.isEmpty(tabItems)) {
                    for (TeachPlanTabDateItem tabItem : tabItems) {
                        ColTitle colTitle = new ColTitle(DateUtils.getFormatDate5(tabItem.getExecute_time()) + "", tabItem.getExecute_time());
                        colTitles.add(colTitle);
                    }
                }
                return colTitles;
            }

            private List<RowTitle> getMongTaiRowTitles(TeachPlanTabDateItem teachPlanTabDateItem) {
                List<RowTitle> rowTitles = new ArrayList<>();
                List<TeachPlanTabItemDataBean> rows = teachPlanTabDateItem.getData();
                if (rows != null && !rows.isEmpty()) {
                    for (TeachPlanTabItemDataBean row : rows) {
                        RowTitle rowTitle = new RowTitle(row.getType_name());
                        rowTitles.add(rowTitle);
                    }
                }
                return rowTitles;
            }

            // Same row-major transposition as getWuDaCellData, producing MongTaiCell objects.
            private List<List<MongTaiCell>> getMongTaiCellData(List<TeachPlanTabDateItem> tabDateItems) {
                List<List<MongTaiCell>> cells = new ArrayList<>();
                if (!Utils.isEmpty(tabDateItems)) {
                    int dateNumber = tabDateItems.size();
                    TeachPlanTabDateItem itemFirst = tabDateItems.get(0);
                    List<TeachPlanTabItemDataBean> firstCol = itemFirst.getData();
                    if (!Utils.isEmpty(firstCol)) {
                        int rowsize = firstCol.size();
                        for (int i = 0; i < rowsize; i++) {
                            List<MongTaiCell> rowCell = new ArrayList<>();
                            for (int j = 0; j < dateNumber; j++) {
                                TeachPlanTabDateItem colitem = tabDateItems.get(j);
                                if (!Utils.isEmpty(colitem.getData())) {
                                    TeachPlanTabItemDataBean row = colitem.getData().get(i);
                                    MongTaiCell mongTaiCell = new MongTaiCell();
                                    mongTaiCell.setDatas(row.getData());
                                    rowCell.add(mongTaiCell);
                                }
                            }
                            cells.add(rowCell);
                        }
                    }
                }
                return cells;
            }

            @Override
            public void onAfter() {
                super.onAfter();
                dismissLoadingDialog();
                // Unblocks paging once the reply is done, whatever the outcome.
                isLoading = false;
            }
        });
    }

    /**
     * Builds the child popup when the list arrives. Until then mSelectPopupWindow3 is null, and
     * showSelcetChild asks again.
     */
    private void getChild() {
        CommonService.getInstance().getChildList(currentClassInfo.getClass_id() + "", new ResponeCallBack<List<ChildInfoBean>>() {
            @Override
            public void onSuccess(BaseBean<List<ChildInfoBean>> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                mSelectPopupWindow3 = new SelectPopupWindow3(TeachPlanMonthYearActivity.this, mong_fileter_llay, resultBaseBean.getResult());
            }
        });
    }

    /**
     * Opens the child picker in its active style. Its selection callback updates choosedChildList
     * and the label, then reloads the MongTai table for the current page with the current category
     * filter.
     */
    private void showSelcetChild() {
        if (null != mSelectPopupWindow3) {
            ll_text2.setBackgroundResource(R.drawable.corner_15dp);
            tv_text2.setVisibility(View.VISIBLE);
            // The listener is set again on every open, and each listener reads the fields at the
            // time it fires.
            mSelectPopupWindow3.setSelectClickListener(new SelectPopupWindow3.OnSelectClickListener() {
                @Override
                public void onSelectBackData(List<ChildInfoBean> childList) {
                    // A single "全部" entry and an empty selection both clear the filter. Any other
                    // selection is stored and shown as its first two names, each followed by "、".
                    // Example: three children A, B, C show "A、B、".
                    if (childList.size() == 1 && "全部".equals(childList.get(0).getName())) {
                        choosedChildList.clear();
                        filter_name_tv.setText(R.string.common_str_all_children);
                        filter_name_tv.setTextColor(ResourcesCompat.getColor(mContext.getResources(), R.color.common_system_65_color, null));
                    } else if (childList.size() > 0) {
                        // The list is copied into an ArrayList before being stored as the active
                        // filter.
                        choosedChildList = Utils.convertListToArrayList(childList);
                        StringBuffer buffer = new StringBuffer();
                        List<ChildInfoBean> firstTwoChildren =
                                choosedChildList.size() > 2 ? choosedChildList.subList(0, 2) : choosedChildList;
                        for (ChildInfoBean bean : firstTwoChildren) {
                            buffer.append(bean.getName()).append("、");
                        }
                        filter_name_tv.setText(buffer.toString());
                        filter_name_tv.setTextColor(ResourcesCompat.getColor(mContext.getResources(), R.color.theme_color, null));
                    } else {
                        choosedChildList.clear();
                        filter_name_tv.setText(R.string.common_str_all_children);
                        filter_name_tv.setTextColor(ResourcesCompat.getColor(mContext.getResources(), R.color.common_system_65_color, null));
                    }
                    //替换最新的
                    loadMongTaiTeachPlanList(getChoosedChildids(choosedChildList), currentClassInfo.getClass_id() + "", DateUtils.getTimeSecondZZZero(min_date), DateUtils.getTimeSecondZZZero(max_date), getChoosedCategoryIds(choosedCagetoryItems));
                }

                @Override
                public void onDismiss() {
                    tv_text2.setVisibility(View.INVISIBLE);
                    ll_text2.setBackgroundResource(R.drawable.corner_15dp_ebe);
                    //回到普通状态
                    back_bg_v.setVisibility(View.GONE);
                    // The arrow stays green while a filter is active, meaning a non-empty list
                    // whose first entry is not "全部". Otherwise the label and arrow go back to
                    // grey.
                    if (!Utils.isEmpty(choosedChildList) && !"全部".equals(choosedChildList.get(0).getName())) {
                        left_arrow_iv.setImageDrawable(getDrawable(R.drawable.icon_arrow_green_down));
                    } else {
                        filter_name_tv.setTextColor(ResourcesCompat.getColor(mContext.getResources(), R.color.common_system_65_color, null));
                        left_arrow_iv.setImageDrawable(getDrawable(R.drawable.icon_filter_arrow_down));
                    }
                }
            });
            // Active style while the popup is open. onDismiss above decides the style afterwards.
            filter_name_tv.setTextColor(ResourcesCompat.getColor(mContext.getResources(), R.color.theme_color, null));
            left_arrow_iv.setImageDrawable(getDrawable(R.drawable.icon_arrow_green_up));
            back_bg_v.setVisibility(View.VISIBLE);
            //显示选择框
            mSelectPopupWindow3.show();
        } else {
            // The child list has not arrived yet, so it is requested again and the teacher must
            // tap once more.
            ToastUtils.showToast(R.string.common_str_error_retry);
            getChild();
        }
    }

    /**
     * Category version of showSelcetChild. The popup exists only after a MongTai reply with
     * categories.
     */
    private void showSelcet3() {
        if (null != mSelectPopupWindow5) {
            ll_text3.setBackgroundResource(R.drawable.corner_15dp);
            tv_text3.setVisibility(View.VISIBLE);
            mSelectPopupWindow5.setSelectClickListener(new SelectPopupWindow5.OnSelectClickListener() {
                @Override
                public void onSelectBackData(List<CategoryItem> categoryItems) {
                    // Same rule as the child picker: a single "全部" entry or an empty selection
                    // clears the filter, and otherwise the first two names are shown.
                    if (categoryItems.size() == 1 && "全部".equals(categoryItems.get(0).getName())) {
                        choosedCagetoryItems.clear();
                        filter_area_tv.setText(R.string.common_str_all_area);
                        filter_area_tv.setTextColor(ResourcesCompat.getColor(mContext.getResources(), R.color.common_system_65_color, null));
                    } else if (categoryItems.size() > 0) {
                        choosedCagetoryItems = Utils.convertListToArrayList(categoryItems);
                        StringBuffer buffer = new StringBuffer();
                        List<CategoryItem> firstTwoCategories =
                                choosedCagetoryItems.size() > 2 ? choosedCagetoryItems.subList(0, 2) : choosedCagetoryItems;
                        for (CategoryItem bean : firstTwoCategories) {
                            buffer.append(bean.getName()).append("、");
                        }
                        filter_area_tv.setText(buffer.toString());
                        filter_area_tv.setTextColor(ResourcesCompat.getColor(mContext.getResources(), R.color.theme_color, null));
                    } else {
                        choosedCagetoryItems.clear();
                        filter_area_tv.setText(R.string.common_str_all_area);
                        filter_area_tv.setTextColor(ResourcesCompat.getColor(mContext.getResources(), R.color.common_system_65_color, null));
                    }
                    //替换最新的
                    loadMongTaiTeachPlanList(getChoosedChildids(choosedChildList), currentClassInfo.getClass_id() + "", DateUtils.getTimeSecondZZZero(min_date), DateUtils.getTimeSecondZZZero(max_date), getChoosedCategoryIds(choosedCagetoryItems));
                }

                @Override
                public void onDismiss() {
                    tv_text3.setVisibility(View.INVISIBLE);
                    ll_text3.setBackgroundResource(R.drawable.corner_15dp_ebe);
                    //回到普通状态
                    back_bg_v.setVisibility(View.GONE);
                    // Same arrow and colour rule as the child picker, based on
                    // choosedCagetoryItems.
                    if (!Utils.isEmpty(choosedCagetoryItems) && !"全部".equals(choosedCagetoryItems.get(0).getName())) {
                        right_arrow_iv.setImageDrawable(getDrawable(R.drawable.icon_arrow_green_down));
                    } else {
                        filter_area_tv.setTextColor(ResourcesCompat.getColor(mContext.getResources(), R.color.common_system_65_color, null));
                        right_arrow_iv.setImageDrawable(getDrawable(R.drawable.icon_filter_arrow_down));
                    }
                }
            });
            filter_area_tv.setTextColor(ResourcesCompat.getColor(mContext.getResources(), R.color.theme_color, null));
            right_arrow_iv.setImageDrawable(getDrawable(R.drawable.icon_arrow_green_up));
            back_bg_v.setVisibility(View.VISIBLE);
            //显示选择框
            mSelectPopupWindow5.show();
        } else {
            ToastUtils.showToast(R.string.common_str_error_retry);
            // Without a category popup, a new generate request is sent. Its table load recreates
            // the popup when the reply lists categories.
            initData();
        }
    }

    /**
     * @param class_id         班级id
     * @param child_ids        孩子id
     * @param min_execute_time 开始时间
     * @param max_execute_time 结束时间
     */
    public void applyTeachPlan(String class_id, String child_ids, int min_execute_time, int max_execute_time) {
        // Sends the chosen range for the chosen children. The category filter is not part of the
        // apply request.
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(class_id)) {
            params.put("class_id", class_id);
        }
        if (!TextUtils.isEmpty(child_ids)) {
            params.put("child_id", child_ids);
        }
        params.put("min_execute_time", min_execute_time + "");
        params.put("max_execute_time", max_execute_time + "");
        // Only success is acted on here. Errors go to ResponeCallBack's default handling.
        NetworkUtils.getInstance().createApiService().applyTeachPlan(HttpConfig.getAccessTokenMap(), params).enqueue(new ResponeCallBack<Integer>() {
            @Override
            public void onSuccess(BaseBean<Integer> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                Integer result = resultBaseBean.getResult();
                // Any non-null, non-zero result counts as applied. A TeachPlanActionRefresh event
                // is then posted so EventBus subscribers can reload their plan data.
                if ((result != null) && (result != 0)) {
                    ToastUtils.showToast(R.string.common_str_apply_teach_plan_success);
                    //发送刷新事件
                    EventBus.getDefault().post(new TeachPlanActionRefresh(null));
                }
            }
        });
    }

    /**
     * 查询计划是否已生成
     */
    public void queryPlanCreated(CommonStatusListener<Boolean> commonStatusListener) {
        // Asks whether the plan started by tryLoadingData is ready, using the same class and type.
        Map<String, String> params = new HashMap<>();
        params.put("class_id", currentClassInfo.getClass_id() + "");
        params.put("type", teachPlanFlag + "");
        NetworkUtils.getInstance().createApiService().getQueryPlanCreated(HttpConfig.getAccessTokenMap(), params).enqueue(new ResponeCallBack<Integer>() {
            @Override
            public void onSuccess(BaseBean<Integer> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                Integer result = resultBaseBean.getResult();
                // Maps the answer to a Boolean: non-null and non-zero means ready. Zero, null, a
                // network error and a failed reply all give false, so the poll loop treats them as
                // not ready yet.
                if ((result != null) && (result != 0)) {
                    if (commonStatusListener != null) {
                        commonStatusListener.onSuccess(true);
                    }
                } else {
                    if (commonStatusListener != null) {
                        commonStatusListener.onSuccess(false);
                    }
                }
            }

            @Override
            public void onError(Exception exception) {
                super.onError(exception);
                if (commonStatusListener != null) {
                    commonStatusListener.onSuccess(false);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                if (commonStatusListener != null) {
                    commonStatusListener.onSuccess(false);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Filter taps open the pickers, and the apply text opens the apply choice.
        switch (v.getId()) {
            case R.id.all_child_llay:
                showSelcetChild();
                break;
            case R.id.all_area_llay:
                showSelcet3();
                break;
            case R.id.tv_head_right_one:
                // The text starts INVISIBLE and only becomes VISIBLE after a table loads, so taps
                // before that do nothing.
                if (tv_head_right_one.getVisibility() == View.VISIBLE) {
                    showApplyDialog();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 申请部分时间的 教案
     */
    private void showChooseTwoDateDialog() {
        // A tap while the dialog is open is ignored. Otherwise a new dialog is built each time,
        // limited to the screen's allowed window from start_date to end_date.
        if (twoDateDialog != null && twoDateDialog.isShowing()) {
            return;
        }
        twoDateDialog =
                new CalendarTwoDateChooseDialog(mContext, start_date, start_date, end_date);
        twoDateDialog.setOnDateSelectedBack(new CalendarTwoDateChooseDialog.onDateSelectedBack() {
            @Override
            public void onDateBack(Date startDate, Date endDate) {
                // The chosen range goes to a confirmation dialog first. Nothing is sent until the
                // teacher confirms.
                GLogger.dSuper("onDateBack", "startDate " + startDate + " endDate: " + endDate);
                showApplySureDialog(startDate, endDate);
            }
        });

        twoDateDialog.show();
    }

    /**
     * 申请某天的 教案
     */
    private void showChooseOneDateDialog() {
        // Single-day version of showChooseTwoDateDialog, with the same start_date to end_date
        // limits.
        if (oneDateDialog != null && oneDateDialog.isShowing()) {
            return;
        }
        oneDateDialog =
                new CalendarDayChooseDialog(mContext, start_date, start_date, end_date);
        oneDateDialog.setSelectType(1);
        oneDateDialog.setOnDateSelectedBack(new CalendarDayChooseDialog.onDateSelectedBack() {
            @Override
            public void onDateBack(int year, int monthOfYear, int dayOfMonth) {
                GLogger.dSuper("onDateBack", "year " + year + " monthOfYear: " + monthOfYear + " dayOfMonth " + dayOfMonth);
                // The chosen day becomes both ends of the range, so applyTeachPlan receives the
                // same min and max value.
                showApplySureDialog(DateUtils.getDate(year, monthOfYear, dayOfMonth), DateUtils.getDate(year, monthOfYear,
                        dayOfMonth));
            }
        });
        oneDateDialog.show();
    }

    private void showApplySureDialog(Date apply_sdate, Date apply_edate) {
        // A new confirmation is not shown while one is already open, so a second date chosen
        // meanwhile is dropped.
        if (commonIsOrNoDialog != null && commonIsOrNoDialog.isShowing()) {
            return;
        }
        GLogger.dSuper("showApplySureDialog", "choose: s: " + DateUtils.getFormatDate9(apply_sdate.getTime()) + " end " + DateUtils.getFormatDate9(apply_edate.getTime()));
        commonIsOrNoDialog = new CommonIsOrNoDialog(mContext, R.string.common_str_apply_content, R.string.common_str_apply_sure);
        commonIsOrNoDialog.setOnTipMiss(new CommonIsOrNoDialog.OnTipMiss() {
            @Override
            public void onTidDismiss() {
                // Confirming sends the apply request with the class, the currently chosen children
                // and the chosen dates converted by DateUtils.getTimeSecondZZZero.
                applyTeachPlan(currentClassInfo.getClass_id() + "", getChoosedChildids(choosedChildList), DateUtils.getTimeSecondZZZero(apply_sdate), DateUtils.getTimeSecondZZZero(apply_edate));
            }

            @Override
            public void onCancelDismiss() {
                commonIsOrNoDialog.dismiss();
            }
        });
        commonIsOrNoDialog.show();
    }

    /**
     * Offers two ways to apply: part of the plan as a date range, or a single day. The wording of
     * the first option depends on the flag.
     */
    private void showApplyDialog() {
        if (twoActionDialog != null && twoActionDialog.isShowing()) {
            return;
        }
        String actionOne = null;
        // Both month flags use the same text. With flag 0, actionOne stays null.
        if (teachPlanFlag == TEACHFLAG_MONTH) {
            actionOne = getString(R.string.common_str_apply_part_plan);
        } else if (teachPlanFlag == TEACHFLAG_NEXT_MONTH) {
            actionOne = getString(R.string.common_str_apply_part_plan);
        } else if (teachPlanFlag == TEACHFLAG_THREE_YEAR) {
            actionOne = getString(R.string.common_str_apply_part_of_threeyear_plan);
        }
        twoActionDialog = new TwoActionDialog(mContext, actionOne, getString(R.string.common_str_apply_some_day_plan));
        // action_first applies a date range, and action_second applies a single day.
        twoActionDialog.setListener(action -> {
            switch (action) {
                case TwoActionDialog.action_first:
                    twoActionDialog.dismiss();
                    showChooseTwoDateDialog();
                    break;
                case TwoActionDialog.action_second:
                    twoActionDialog.dismiss();
                    showChooseOneDateDialog();
                    break;
            }
        });
        twoActionDialog.show();
    }

    /**
     * Ends polling: tryTimes of 100 is over CAN_RETRY_TIMES, so the next false message takes the
     * give-up branch. The table is also removed from the screen.
     */
    private void quitQuery() {
        tryTimes = 100;
        content_llay.removeAllViews();
    }

    @Override
    public void onBackPressed() {
        // Leaving the screen stops the poll loop and clears the table.
        super.onBackPressed();
        quitQuery();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each dialog is dismissed if it was ever created, so none is left attached to a finished
        // activity.
        if (twoActionDialog != null) {
            twoActionDialog.dismiss();
        }
        if (twoDateDialog != null) {
            twoDateDialog.dismiss();
        }
        if (oneDateDialog != null) {
            oneDateDialog.dismiss();
        }
        if (commonIsOrNoDialog != null) {
            commonIsOrNoDialog.dismiss();
        }
        // Pending polls and the table load they would start are dropped with the screen.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}

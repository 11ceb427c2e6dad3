/*
 * Screen for creating a new weekly plan or opening an existing one, shown as a single RecyclerView
 * list. Without a "week_plan_id" extra it starts an empty plan seeded with the week_info entries
 * from stored base config; with one it first fetches that plan from the server. Header, work-info
 * and per-day lesson adapters are joined in a ConcatAdapter and all read from the shared
 * weekPlanInfoBean, which date picking, text-entry results and month-plan selection update in
 * place. Save or publish then serializes the bean's content to JSON and posts it with status 1 or
 * 2. initView must run before any click handler, since the handlers use headerAdapter.
 */
package com.jalmeza.android.teacherpublic.activity.plans;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.adapter.plans.WeekPlanDateLessonAdapter;
import com.jalmeza.android.teacherpublic.adapter.plans.WeekPlanHeaderAdapter;
import com.jalmeza.android.teacherpublic.adapter.plans.WeekPlanWorkInfoAdapter;
import com.jalmeza.android.teacherpublic.base.BaseActivity;
import com.jalmeza.android.teacherpublic.bean.BaseBean;
import com.jalmeza.android.teacherpublic.bean.ClassItemBean;
import com.jalmeza.android.teacherpublic.bean.GardenItemBean;
import com.jalmeza.android.teacherpublic.bean.common.BaseConfigBean;
import com.jalmeza.android.teacherpublic.bean.plans.MonthHistItem;
import com.jalmeza.android.teacherpublic.bean.plans.MonthPlanInfoBean;
import com.jalmeza.android.teacherpublic.bean.plans.WeekInfoCommonBean;
import com.jalmeza.android.teacherpublic.bean.plans.WeekPlanContentBean;
import com.jalmeza.android.teacherpublic.bean.plans.WeekPlanDateItemBean;
import com.jalmeza.android.teacherpublic.bean.plans.WeekPlanInfoBean;
import com.jalmeza.android.teacherpublic.bean.theme.ThemeDetailCategoryBean;
import com.jalmeza.android.teacherpublic.common.AppContext;
import com.jalmeza.android.teacherpublic.common.HttpConfig;
import com.jalmeza.android.teacherpublic.network.NetworkUtils;
import com.jalmeza.android.teacherpublic.network.ResponeCallBack;
import com.jalmeza.android.teacherpublic.ui.HeadTabView;
import com.jalmeza.android.teacherpublic.ui.dialog.CalendarTwoDateChooseDialog;
import com.jalmeza.android.teacherpublic.utils.DateUtils;
import com.jalmeza.android.teacherpublic.utils.GLogger;
import com.jalmeza.android.teacherpublic.utils.SPTools;
import com.jalmeza.android.teacherpublic.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WeekPlanInfoActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.week_info_list_rv)
    RecyclerView week_info_list_rv;
    @BindView(R.id.bottom_llay)
    LinearLayout bottom_llay;
    @BindView(R.id.save_llay)
    LinearLayout save_llay;
    @BindView(R.id.publish_tv)
    TextView publish_tv;

    /**
     * Garden and class are read from AppContext in onCreate; both are required, and their ids are
     * sent with every save request.
     */
    private GardenItemBean currentGardenItem;
    private ClassItemBean currClassInfo;

    /**
     * Category list loaded by initMonthCate; each generated day item is given this list as its
     * content, so days generated before that load completes hold the initial empty list, because
     * the load replaces the field rather than filling it.
     */
    private List<ThemeDetailCategoryBean> initMonthCateList=new ArrayList<>();

    /**
     * The single plan model behind all three adapters and the save request; in create mode it
     * starts empty, in edit mode it is replaced by the server copy once loaded.
     */
    private WeekPlanInfoBean weekPlanInfoBean;

    private WeekPlanDateLessonAdapter lessonDateAdapter;

    /**
     * True when opened with a plan id; only then is week_plan_id included in the save request.
     */
    private boolean isEditModel = false;
    private ConcatAdapter adapter;

    private WeekPlanHeaderAdapter headerAdapter;

    private WeekPlanWorkInfoAdapter workInfoAdapter;

    /**
     * Values of the "status" field sent by editWeekPlan: 1 from the save button, 2 from the
     * publish button.
     */
    public static final int WEEK_INFO_PREVIEW=1;
    public static final int WEEK_INFO_PUBLISH=2;


    /**
     * Starts the screen in create mode with request code 150, so the caller receives RESULT_OK
     * after a successful save or publish.
     */
    public static void openActivityForResult(Activity activity) {
        activity.startActivityForResult(new Intent(activity, WeekPlanInfoActivity.class),150);
    }

    /**
     * Opens an existing plan; a null or empty id falls back to create mode, because onCreate tests
     * it with TextUtils.isEmpty.
     */
    public static void openActivityForResult(Activity activity, String week_plan_id) {
        Intent intent = new Intent(activity, WeekPlanInfoActivity.class);
        intent.putExtra("week_plan_id", week_plan_id);
        activity.startActivityForResult(intent,150);
    }

    @Override
    protected HeadTabView.HeadView getHeadType() {
        return HeadTabView.HeadView.WHITE;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        currClassInfo = AppContext.getInstance().getCurrentClassInfo();
        // Class and garden must both be set; otherwise the screen shows a retry toast, closes,
        // hands off to checkUserLoggedin and returns before any view or adapter is set up.
        if (currClassInfo == null) {
            ToastUtils.showToast(R.string.common_str_error_retry);
            finish();
            checkUserLoggedin();
            return;
        }
        currentGardenItem = AppContext.getInstance().getCurrentGardenItem();

        if (currentGardenItem == null) {
            ToastUtils.showToast(R.string.common_str_error_retry);
            finish();
            checkUserLoggedin();
            return;
        }

        // The selectable date window is computed before either branch, so the range dialog always
        // has bounds.
        initWeekDate();

        String week_plan_id = getIntent().getStringExtra("week_plan_id");
        if (TextUtils.isEmpty(week_plan_id)) {
            //添加新WEEK_Plan
            weekPlanInfoBean =new WeekPlanInfoBean();

            isEditModel = false;
            // When no base config is stored, the new plan keeps whatever content the fresh bean
            // has, and initView then falls back to an empty work-info list.
            BaseConfigBean baseConfigBean = SPTools.getBaseConfig();
            if (baseConfigBean != null) {
                List<WeekInfoCommonBean> info = baseConfigBean.getWeek_config().getWeek_info();
                // The nested check only makes sure a content object exists before week_info is
                // assigned to it.
                if (weekPlanInfoBean.getContent() == null || weekPlanInfoBean.getContent().getWeek_info() == null) {
                    if (weekPlanInfoBean.getContent() == null) {
                        weekPlanInfoBean.setContent(new WeekPlanContentBean());
                    }
                }
                weekPlanInfoBean.getContent().setWeek_info(info);
                GLogger.dSuper("weekInfo: ", "week_info: " + info);
            }
            initView();
            initData();
        } else {
            //查看或者编辑
            isEditModel = true;
            //查询详情
            weekPlanInfoBean = new WeekPlanInfoBean();
            // Edit mode starts from a placeholder bean holding just the id; initView and initData
            // run only after loadWeekPlanDetails succeeds, so until then the list has no adapter.
            weekPlanInfoBean.setWeek_plan_id(week_plan_id);
            loadWeekPlanDetails();
        }
    }

    /**
     * current_date, min_date and max_date are the initial, lowest and highest dates handed to the
     * range dialog; initWeekDate recomputes all three.
     */
    private Date current_date;

    private Date min_date;
    private Date max_date;

    /**
     * Recomputes from the current clock: min is one day back and max seven days ahead. For
     * example, a call on the 10th at 9:00 gives min on the 9th and max on the 17th, both at 9:00.
     */
    private void initWeekDate() {
        Calendar calendar = Calendar.getInstance();
        current_date = new Date(calendar.getTimeInMillis());

        int dayInWeek = calendar.get(Calendar.DAY_OF_WEEK);//1-7 1周日

        Calendar minCalendar = Calendar.getInstance();
        minCalendar.add(Calendar.DAY_OF_YEAR, -1);
        min_date = new Date(minCalendar.getTimeInMillis());


        Calendar maxCalender = Calendar.getInstance();
        maxCalender.add(Calendar.DAY_OF_YEAR, 7);
        max_date = new Date(maxCalender.getTimeInMillis());

        //可选日期从昨天到+7天
        GLogger.dSuper("loadData", "currentMonth min: " + DateUtils.getFormatDate2(min_date.getTime())+" max: "+DateUtils.getFormatDate2(max_date.getTime()));
    }

    private void loadWeekPlanDetails() {
        Map<String, String> httpMap = new HashMap<>();
        // Only the plan id is sent, alongside the access-token map; a non-null result replaces the
        // whole bean, then the views are built and the category load starts.
        httpMap.put("week_plan_id", "" + weekPlanInfoBean.getWeek_plan_id());
        NetworkUtils.getInstance().createApiService().getWeekPlanDetailInfo(HttpConfig.getAccessTokenMap(), httpMap).enqueue(new ResponeCallBack<WeekPlanInfoBean>() {
            @Override
            public void onSuccess(BaseBean<WeekPlanInfoBean> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                if (resultBaseBean.getResult() != null) {
                    weekPlanInfoBean = resultBaseBean.getResult();
                    initView();
                    initData();
                }
            }
        });
    }

    private CalendarTwoDateChooseDialog twoDateDialog;

    private void showChooseTwoDateDialog() {
        // Only one dialog at a time: a click while it is already showing is ignored.
        if (twoDateDialog != null && twoDateDialog.isShowing()) {
            GLogger.dSuper("showChooseTwoDateDialog", "twoDateDialog " + twoDateDialog);
            return;
        }
        twoDateDialog = new CalendarTwoDateChooseDialog(mContext, current_date, min_date, max_date);
        twoDateDialog.setOnDateSelectedBack((startDate, endDate) -> {
            GLogger.dSuper("onDateBack", "startDate " + startDate+" endDate: "+endDate);
            if (weekPlanInfoBean != null) {
                // The dialog returns Dates; they are stored as whole seconds cast to int, the
                // header is refreshed, and the day list is rebuilt from scratch, replacing any
                // week_content already on the bean.
                weekPlanInfoBean.setStart_date((int) (startDate.getTime() / 1000));
                weekPlanInfoBean.setEnd_date((int) (endDate.getTime() / 1000));

                headerAdapter.setData(weekPlanInfoBean);

                generateWeekData(weekPlanInfoBean.getStart_date(), weekPlanInfoBean.getEnd_date());

            }
        });
        twoDateDialog.show();
    }

    /**
     * Builds one item per calendar day from start_date to end_date inclusive, both given in
     * seconds, and hands the list both to lessonDateAdapter and to the bean's week_content, which
     * is what gets saved.
     */
    private void generateWeekData(int start_date, int end_date) {
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTimeInMillis(start_date * 1000L);//秒转毫秒时间戳 要用long类型相乘，否则会copy截断

        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTimeInMillis(end_date * 1000L);
        // The loop stops on the day after end_date, which keeps end_date itself inclusive: Monday
        // to Friday gives five items, and equal start and end give one, since the do-while body
        // runs before the first check.
        endCalendar.add(Calendar.DAY_OF_YEAR, 1);

        List<WeekPlanDateItemBean> weekPlanDateItemBeans = new ArrayList<>();

        do {
            // An item's date, holiday flag and day string all derive from this one second-based
            // timestamp, while week is Calendar's DAY_OF_WEEK, 1 for Sunday through 7 for
            // Saturday.
            int timeStamp = DateUtils.getTimeSecondZZZero(startCalendar.getTime());
            GLogger.dSuper("generateWeekData", "timeStamp: " + timeStamp + " DStr: " + DateUtils.getFormatDate(timeStamp));

            WeekPlanDateItemBean weekPlanDateItemBean = new WeekPlanDateItemBean();
            weekPlanDateItemBean.setDate(timeStamp);
            // Every day item is handed the same initMonthCateList object that the field holds at
            // this moment.
            weekPlanDateItemBean.setContent(initMonthCateList);
            weekPlanDateItemBean.setWeek(startCalendar.get(Calendar.DAY_OF_WEEK));
            weekPlanDateItemBean.setHoliday(DateUtils.isHolday(timeStamp));
            weekPlanDateItemBean.setDay(DateUtils.getFormatDate(timeStamp));
            weekPlanDateItemBeans.add(weekPlanDateItemBean);

            //下一天
            startCalendar.add(Calendar.DAY_OF_YEAR, 1);
        } while (!DateUtils.isSameDay(startCalendar, endCalendar));
        GLogger.dSuper("generateWeekData", "weekPlanDateItemBeans: " + weekPlanDateItemBeans.size());

        if (lessonDateAdapter != null) {
            lessonDateAdapter.setData(weekPlanDateItemBeans);
        }
        if (weekPlanInfoBean != null) {
            if (weekPlanInfoBean.getContent() == null) {
                weekPlanInfoBean.setContent(new WeekPlanContentBean());
            }
            weekPlanInfoBean.getContent().setWeek_content(weekPlanDateItemBeans);
        }
    }

    /**
     * Creates the three adapters from the current bean and wires the header and bottom controls;
     * each load path calls it once, after the bean is ready.
     */
    private void initView() {
         headerAdapter = new WeekPlanHeaderAdapter(this, weekPlanInfoBean);
         headerAdapter.setIOnClickListener(new WeekPlanHeaderAdapter.IOnClickListener() {
             @Override
             public void onAddWeekStartTimeClick(WeekPlanInfoBean weekPlanInfoBean) {
                 // Both the start and the end click open the same range dialog; initWeekDate runs
                 // first so the allowed window is measured from the moment of the click.
                 initWeekDate();
                 showChooseTwoDateDialog();
             }

             @Override
             public void onAddWeekEndTimeClick(WeekPlanInfoBean weekPlanInfoBean) {
                 initWeekDate();
                 showChooseTwoDateDialog();
             }

             @Override public void onAddMonthLessonPlanClick(WeekPlanInfoBean weekPlanInfoBean) {
                 //选择月计划
                 MonthPlanHistListActivity.openActivityForResult(WeekPlanInfoActivity.this,true);
             }
         });

         workInfoAdapter = new WeekPlanWorkInfoAdapter(this);
        // Falls back to an empty list when the bean has no content, as can happen in edit mode or
        // without stored base config.
        workInfoAdapter.setData(weekPlanInfoBean.getContent() != null ? weekPlanInfoBean.getContent().getWeek_info() : new ArrayList<WeekInfoCommonBean>());
        workInfoAdapter.setOnClickListener(new WeekPlanWorkInfoAdapter.IOnClickListener() {
             @Override
             public void onItemClick(int type_id, WeekInfoCommonBean week_info_commonBean) {
                // Remembers which work-info type was opened; onActivityResult compares requestCode
                // with this value to know which entries' body to overwrite.
                currType = type_id;
                MonthPlanInputTxtActivity.openActivityForResult(WeekPlanInfoActivity.this,type_id,week_info_commonBean.getTitle(),week_info_commonBean.getBody());
             }

             @Override public void onAddWeekTeachActsClick(WeekInfoCommonBean week_info_commonBean) {
                // The lesson picker receives the whole bean plus the month plan id and title
                // chosen so far, which are null until a month plan has been picked or loaded.
                WeekPlanLessChooseActivity.openActivityForResult(WeekPlanInfoActivity.this,weekPlanInfoBean,weekPlanInfoBean.getMonth_plan_id(),weekPlanInfoBean.getMonth_plan_title());
             }
         });

        //头部、工作信息、每日课程三个适配器合并
        lessonDateAdapter = new WeekPlanDateLessonAdapter(this);
        // Only an existing week_content is shown here; in create mode the day list stays empty
        // until a date range is picked.
        if (weekPlanInfoBean.getContent() != null && weekPlanInfoBean.getContent().getWeek_content() != null) {
            lessonDateAdapter.setData(weekPlanInfoBean.getContent().getWeek_content());
        }
        // Adapter order sets list order: header rows first, then work info, then the days.
        adapter = new ConcatAdapter(headerAdapter, workInfoAdapter,lessonDateAdapter);
        week_info_list_rv.setLayoutManager(new LinearLayoutManager(this));
        week_info_list_rv.setAdapter(adapter);

        //right默认是隐藏的
        iv_head_right_one.setVisibility(View.GONE);
        iv_head_right_one.setImageResource(R.drawable.icon_month_plan_hist);
        iv_head_right_one.setOnClickListener(this);

        save_llay.setOnClickListener(this);
        publish_tv.setOnClickListener(this);

        tvHeadMiddle.setVisibility(View.VISIBLE);
        tvHeadMiddle.setText(R.string.common_str_add_week_plan);

        iv_head_left.setVisibility(View.VISIBLE);
        iv_head_left.setOnClickListener(this);
        iv_head_left.setBackgroundResource(R.drawable.icon_common_black_back);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_head_left:
                finish();
                break;
            case R.id.publish_tv: {
                // A start or end date of 0 counts as not chosen; save and publish both stop with a
                // toast until a range has been picked.
                if (headerAdapter.getData().getStart_date() == 0 || headerAdapter.getData().getEnd_date() == 0) {
                    ToastUtils.showToast(getString(R.string.common_str_week_plan_apply_time_not_empty));
                    return;
                }
                //发布周计划
                editWeekPlan(WEEK_INFO_PUBLISH);
            }
            break;
            case R.id.save_llay: {
                if (headerAdapter.getData().getStart_date() == 0 || headerAdapter.getData().getEnd_date() == 0) {
                    ToastUtils.showToast(getString(R.string.common_str_week_plan_apply_time_not_empty));
                    return;
                }
                editWeekPlan(WEEK_INFO_PREVIEW);
            }
            break;
        }
    }

    /**
     * Collects ids, dates and status into the common HTTP map, adds the content JSON and posts it;
     * dates are read from the header adapter's data, ids from the bean and the current class and
     * garden.
     */
    private void editWeekPlan(int status) {
        GLogger.dSuper("editWeekPlan: ", "---->>>>>status " + status);
        Map<String, String> httpMap = HttpConfig.getHttpMap();
        if (isEditModel) {
            httpMap.put("week_plan_id", "" + weekPlanInfoBean.getWeek_plan_id());
        }
        httpMap.put("class_id", "" + currClassInfo.getClass_id());
        httpMap.put("garden_id", "" + currentGardenItem.getGarden_id());
        httpMap.put("start_date", "" + headerAdapter.getData().getStart_date());
        httpMap.put("end_date", "" + headerAdapter.getData().getEnd_date());
        httpMap.put("month_plan_id", "" + weekPlanInfoBean.getMonth_plan_id());
        // For example, the publish button posts status=2 and the save button status=1.
        httpMap.put("status", "" + status);
        String lessonPlanJson = generateWeekLessonPlan();
        GLogger.dSuper("lessonPlanJson: ", "json: " + lessonPlanJson);
        httpMap.put("content", lessonPlanJson);

        NetworkUtils.getInstance().createApiService().saveWeekPlan(HttpConfig.getAccessTokenMap(), httpMap).enqueue(new ResponeCallBack<String>() {
            @Override public void onSuccess(BaseBean<String> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                // The reply must be a non-empty plan id; it is written back to the bean, and the
                // screen returns RESULT_OK to its caller and closes. An empty reply keeps the
                // screen open with a retry toast.
                String week_plan_id = resultBaseBean.getResult();
                if (!TextUtils.isEmpty(week_plan_id)) {
                    weekPlanInfoBean.setWeek_plan_id(week_plan_id);
                    if (status == WEEK_INFO_PUBLISH) {
                        ToastUtils.showToast(getString(R.string.common_str_week_plan_publish_success));
                    } else {
                        ToastUtils.showToast(getString(R.string.common_str_week_plan_save_success));
                    }
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    ToastUtils.showToast(R.string.common_str_error_retry);
                }
            }
        });
    }

    /**
     * Serializes the entire content bean, both week_info and week_content, with Gson; returns the
     * literal "[]" when there is no day adapter yet or no content.
     */
    private String generateWeekLessonPlan() {
        if (lessonDateAdapter != null) {
            WeekPlanContentBean weekPlanContentBean = weekPlanInfoBean.getContent();
            if (weekPlanContentBean != null) {
                return new Gson().toJson(weekPlanContentBean);
            }
        }
        return "[]";
    }

    @Override
    public void initData() {
        //加载月计划的所有分类数据
        initMonthCate();
    }

    private void initMonthCate() {
        // Requests the category list with the common HTTP map; a non-null result replaces the
        // field and is used by day items generated afterwards, while a null result keeps the
        // previous list.
        NetworkUtils.getInstance().createApiService().getMonthPlanCateList(HttpConfig.getAccessTokenMap(), HttpConfig.getHttpMap()).enqueue(new ResponeCallBack<List<ThemeDetailCategoryBean>>() {
            @Override
            public void onSuccess(BaseBean<List<ThemeDetailCategoryBean>> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                if (resultBaseBean.getResult() != null) {
                    initMonthCateList = resultBaseBean.getResult();
                }
            }
        });
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_week_info;
    }

    /**
     * Starts at 0 and is set by each work-info click.
     */
    private int currType;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result whose request code equals the last clicked type_id carries edited text in
        // "content"; every week_info entry with that type_id takes it as body, and the work-info
        // list is redrawn. For example, opening type 3 and returning text updates all type-3
        // entries.
        if (requestCode == currType) {
            if (resultCode == Activity.RESULT_OK) {
                //非周历的适配器修改
                String txt = data.getStringExtra("content");
                GLogger.dSuper("onActivityResult: ","content: "+txt);
                WeekPlanContentBean weekPlanContentBean=weekPlanInfoBean.getContent();
                if(weekPlanContentBean!=null){
                    List<WeekInfoCommonBean> weekInfo = weekPlanContentBean.getWeek_info();
                    for (WeekInfoCommonBean bean : weekInfo) {
                        if (bean.getType_id() == currType) {
                            bean.setBody(txt);
                        }
                    }
                    weekPlanContentBean.setWeek_info(weekInfo);
                    workInfoAdapter.setData(weekInfo);
                }
            }
        } else if (requestCode == 150) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                String content = data.getStringExtra("content");
                GLogger.dSuper("onActivityResult: ", "content: " + content);
            }
        } else if (requestCode == 152) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                String content = data.getStringExtra("content");
                GLogger.dSuper("onActivityResult: ", "content: " + content);
            }
        } else if (requestCode == 155) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                //选取月计划
                MonthHistItem choosedMonthPlan= (MonthHistItem) data.getSerializableExtra("choosedMonthPlan");
                if(choosedMonthPlan!=null){
                    GLogger.dSuper("onActivityResult: ","choosedMonthPlan: "+choosedMonthPlan);
                    weekPlanInfoBean.setMonth_plan_title(choosedMonthPlan.getTitle());
                    weekPlanInfoBean.setMonth_plan_id(choosedMonthPlan.getMonth_plan_id());
                    headerAdapter.notifyDataSetChanged();

                    loadChoosedMonth(choosedMonthPlan.getMonth_plan_id());

                }
            }
        }
    }

    private void loadChoosedMonth(String month_plan_id) {
        //加载选取的月计划
        Map<String, String> httpMap = new HashMap<>();
        httpMap.put("month_plan_id", month_plan_id);
        NetworkUtils.getInstance().createApiService().getMonthPlanDetailInfo(HttpConfig.getAccessTokenMap(), httpMap).enqueue(new ResponeCallBack<MonthPlanInfoBean>() {
            @Override
            public void onSuccess(BaseBean<MonthPlanInfoBean> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                if (resultBaseBean.getResult() != null) {
                    MonthPlanInfoBean monthPlanInfoBean = resultBaseBean.getResult();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the date dialog so it does not outlive the activity's window.
        if (twoDateDialog != null) {
            twoDateDialog.dismiss();
        }
    }
}

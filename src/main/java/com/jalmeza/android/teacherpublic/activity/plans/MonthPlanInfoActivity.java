/*
 * Shows one month plan for the class and garden held by AppContext, lets the user edit it, and
 * saves it as a draft or publishes it. onCreate takes one of two paths. With a plan id it loads
 * that plan and then builds the views. Without one it builds the views at once and fetches the
 * default lesson categories. Both paths fill the shared monthInfoBean, which a header adapter and
 * a lesson adapter render through one ConcatAdapter. Edits come back through onActivityResult or
 * the date dialog callback and are written into that bean. Save and publish check the header
 * fields, then post them with the lessons as JSON.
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
import com.jalmeza.android.teacherpublic.activity.themecourse.ThemeCourseListActivity;
import com.jalmeza.android.teacherpublic.adapter.plans.MonthPlanHeaderAdapter;
import com.jalmeza.android.teacherpublic.adapter.plans.MonthPlanLessonAdapter;
import com.jalmeza.android.teacherpublic.base.BaseActivity;
import com.jalmeza.android.teacherpublic.bean.BaseBean;
import com.jalmeza.android.teacherpublic.bean.ClassItemBean;
import com.jalmeza.android.teacherpublic.bean.GardenItemBean;
import com.jalmeza.android.teacherpublic.bean.plans.MonthPlanInfoBean;
import com.jalmeza.android.teacherpublic.bean.theme.ThemeDetailCategoryBean;
import com.jalmeza.android.teacherpublic.bean.theme.ThemeListItem;
import com.jalmeza.android.teacherpublic.common.AppContext;
import com.jalmeza.android.teacherpublic.common.HttpConfig;
import com.jalmeza.android.teacherpublic.network.NetworkUtils;
import com.jalmeza.android.teacherpublic.network.ResponeCallBack;
import com.jalmeza.android.teacherpublic.ui.HeadTabView;
import com.jalmeza.android.teacherpublic.ui.dialog.CalendarTwoDateChooseDialog;
import com.jalmeza.android.teacherpublic.utils.DateUtils;
import com.jalmeza.android.teacherpublic.utils.GLogger;
import com.jalmeza.android.teacherpublic.utils.ToastUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @描述 月计划详情
 */
public class MonthPlanInfoActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.month_info_list_rv)
    RecyclerView month_info_list_rv;
    @BindView(R.id.bottom_llay)
    LinearLayout bottom_llay;
    @BindView(R.id.save_llay)
    LinearLayout save_llay;
    @BindView(R.id.publish_tv)
    TextView publish_tv;


    private GardenItemBean currentGardenItem;
    private ClassItemBean currClassInfo;

    private ConcatAdapter adapter;
    private MonthPlanInfoBean monthInfoBean;
    private MonthPlanHeaderAdapter headerAdapter;
    private MonthPlanLessonAdapter lessonAdapter;
    /**
     * Values sent as "status" by editMonthPlan: 1 comes from the save button and 2 from publish,
     * and only 2 also opens MonthPlanRefInfoActivity after a successful save.
     */
    public static final int MONTH_INFO_PREVIEW = 1;
    public static final int MONTH_INFO_PUBLISH = 2;
    /**
     * When true, editMonthPlan sends month_plan_id so the request carries the existing id; when
     * false the id is left out even if a plan was loaded by id.
     */
    private boolean from_edit;

    /**
     * Last theme returned in the 154 result; its title and theme_teaching_id are copied into
     * monthInfoBean, which editMonthPlan sends.
     */
    private ThemeListItem choosedTheme;

    /**
     * 打开当前的 activity
     *
     * @param context 上下文
     */
    public static void openActivityForResult(Activity context) {
        // Puts no extras, so onCreate finds an empty month_plan_id and takes the new-plan path.
        Intent intent = new Intent(context, MonthPlanInfoActivity.class);
        context.startActivityForResult(intent, 150);
    }

    public static void openActivityForResult(Activity context, String month_plan_id, boolean from_edit) {
        // A non-empty id makes onCreate load that plan; from_edit decides whether editMonthPlan
        // sends the id back.
        Intent intent = new Intent(context, MonthPlanInfoActivity.class);
        intent.putExtra("month_plan_id", month_plan_id);
        intent.putExtra("from_edit", from_edit);
        context.startActivityForResult(intent, 150);
    }

    //获取head类型

    @Override
    protected HeadTabView.HeadView getHeadType() {
        return HeadTabView.HeadView.SHOW;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // editMonthPlan later reads class_id and garden_id from these two objects, so a missing
        // one stops the screen here: a retry toast, finish, and a return before any view or
        // adapter is built.
        currClassInfo = AppContext.getInstance().getCurrentClassInfo();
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

        initMonthDate();
        // The bean must exist before either branch runs, since the id, the date callback and the
        // category response are all written into it.
        if (monthInfoBean == null) {
            monthInfoBean = new MonthPlanInfoBean();
        }
        String month_plan_id = getIntent().getStringExtra("month_plan_id");
        from_edit = getIntent().getBooleanExtra("from_edit", false);
        // With an id, views are built only after the detail response arrives and the category list
        // is not fetched; without one, views are built now and only the categories are loaded.
        if (!TextUtils.isEmpty(month_plan_id)) {
            //编辑或是查看
            monthInfoBean.setMonth_plan_id(month_plan_id);
            loadMonthPlanDetails();
        } else {
            initView();
            initData();
        }
    }

    /**
     * Current date and the bounds handed to the date-range dialog; initMonthDate fills them in
     * onCreate and again before each date dialog.
     */
    private Date current_date;
    private Date min_date;
    private Date max_date;

    private void initMonthDate() {
        current_date = new Date(Calendar.getInstance().getTimeInMillis());
        Calendar c = Calendar.getInstance();
        // Stepping back one day and then setting day 0 gives the last day of the month before
        // yesterday's month, keeping the time of day. On the 15th this is the last day of the
        // previous month; on the 1st, yesterday falls in the previous month, so the bound moves
        // one month further back.
        c.add(Calendar.DAY_OF_YEAR, -1);
        c.set(Calendar.DAY_OF_MONTH, 0);
        min_date = new Date(c.getTimeInMillis());
        Calendar c2 = Calendar.getInstance();
        // Twelve months ahead, then day 0, gives the last day of the eleventh month after the
        // current one, so the range ends at a month boundary.
        c2.add(Calendar.MONTH, 12);
        c2.set(Calendar.DAY_OF_MONTH, 0);
        max_date = new Date(c2.getTimeInMillis());
        GLogger.dSuper("loadData", "currentMonth min: " + DateUtils.getFormatDate3(min_date.getTime())
                + " max: " + DateUtils.getFormatDate3(max_date.getTime()));
    }

    private void loadMonthPlanDetails() {
        // Replaces monthInfoBean with the server copy and only then builds the views; with a null
        // result no adapters or button listeners exist, so the screen stays empty.
        Map<String, String> params = new HashMap<>();
        params.put("month_plan_id", "" + monthInfoBean.getMonth_plan_id());
        NetworkUtils.getInstance().createApiService().getMonthPlanDetailInfo(HttpConfig.getAccessTokenMap(), params).enqueue(new ResponeCallBack<MonthPlanInfoBean>() {
            @Override
            public void onSuccess(BaseBean<MonthPlanInfoBean> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                if (resultBaseBean.getResult() != null) {
                    monthInfoBean = resultBaseBean.getResult();
                    initView();
                }
            }
        });
    }

    private CalendarTwoDateChooseDialog twoDateDialog;

    private void showChooseTwoDateDialog() {
        // A dialog already showing is kept, so repeated taps on the start or end row do not stack
        // dialogs.
        if (twoDateDialog != null && twoDateDialog.isShowing()) {
            GLogger.dSuper("showChooseTwoDateDialog", "twoDateDialog " + twoDateDialog);
            return;
        }
        // A new dialog is built each time so it uses the bounds that initMonthDate has just
        // recomputed.
        twoDateDialog = new CalendarTwoDateChooseDialog(mContext, current_date, min_date, max_date);
        twoDateDialog.setOnDateSelectedBack((startDate, endDate) -> {
            GLogger.dSuper("onDateBack", "startDate " + startDate + " endDate: " + endDate);
            if (monthInfoBean != null) {
                // Both dates are stored as whole seconds since the epoch, which is the form the
                // save request sends and the non-zero check in onClick tests.
                monthInfoBean.setStart_date((int) (startDate.getTime() / 1000));
                monthInfoBean.setEnd_date((int) (endDate.getTime() / 1000));
                headerAdapter.setData(monthInfoBean);
            }
        });
        twoDateDialog.show();
    }

    private void initView() {
        // Every header callback works on monthInfoBean; onClick and editMonthPlan read the header
        // values back through headerAdapter.getData().
        headerAdapter = new MonthPlanHeaderAdapter(MonthPlanInfoActivity.this, monthInfoBean);
        headerAdapter.setIOnClickListener(new MonthPlanHeaderAdapter.IOnClickListener() {
            @Override
            public void onAddMonthPlanTitleClick(MonthPlanInfoBean bean) {
                // Request code 150 is handled by the title branch of onActivityResult; the current
                // title is passed as the starting text.
                MonthPlanInputTxtActivity.openActivityForResult(MonthPlanInfoActivity.this, 150, getString(R.string.common_str_month_plan_name), bean.getTitle());
            }

            @Override
            public void onAddMonthStartTimeClick(MonthPlanInfoBean bean) {
                // The start and end rows both open the same dialog, which sets the start and end
                // dates together.
                initMonthDate();
                showChooseTwoDateDialog();
            }

            @Override
            public void onAddMonthEndTimeClick(MonthPlanInfoBean bean) {
                initMonthDate();
                showChooseTwoDateDialog();
            }

            @Override
            public void onAddMonthThemeClick(MonthPlanInfoBean bean) {
                ThemeCourseListActivity.openActivityForResult(MonthPlanInfoActivity.this, true);
            }

            @Override
            public void onAddLastMonthClick(MonthPlanInfoBean bean) {
                // Request codes 151 and 152 carry the last-month and this-month texts back to
                // their own branches in onActivityResult.
                MonthPlanInputTxtActivity.openActivityForResult(MonthPlanInfoActivity.this, 151, getString(R.string.common_str_month_plan_lastmonth_qstt), bean.getLast_month());
            }

            @Override
            public void onAddCurrentMonthClick(MonthPlanInfoBean bean) {
                MonthPlanInputTxtActivity.openActivityForResult(MonthPlanInfoActivity.this, 152, getString(R.string.common_str_month_plan_current_month_imp), bean.getThis_month());
            }

            @Override
            public void onAddCurrentMonthTeachActsClick(MonthPlanInfoBean bean) {
                MonthPlanLessChooseActivity.openActivityForResult(MonthPlanInfoActivity.this, monthInfoBean);
            }
        });
        lessonAdapter = new MonthPlanLessonAdapter(MonthPlanInfoActivity.this);
        lessonAdapter.setData(monthInfoBean.getContent());

        // Header rows are listed first and lesson rows after them in one RecyclerView.
        adapter = new ConcatAdapter(headerAdapter, lessonAdapter);
        iv_head_right_one.setVisibility(View.GONE);
        iv_head_right_one.setImageResource(R.drawable.icon_month_plan_hist);
        iv_head_right_one.setOnClickListener(this);


        // The buttons get their listeners only here, so save and publish cannot run before the
        // adapters exist.
        save_llay.setOnClickListener(this);
        publish_tv.setOnClickListener(this);

        tvHeadMiddle.setVisibility(View.VISIBLE);
        tvHeadMiddle.setText(R.string.common_str_add_month_plan);

        //内容列表
        month_info_list_rv.setLayoutManager(new LinearLayoutManager(this));
        month_info_list_rv.setAdapter(adapter);

        iv_head_left.setVisibility(View.VISIBLE);
        iv_head_left.setOnClickListener(this);
        iv_head_left.setBackgroundResource(R.drawable.icon_common_title_white_back);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_head_left:
                finish();
                break;
            case R.id.iv_head_right_one:
                MonthPlanHistListActivity.openActivityForResult(this, false);
                break;
            case R.id.save_llay:
                //标题不能为空，start date 与end date 不能为0
                if (TextUtils.isEmpty(headerAdapter.getData().getTitle())) {
                    ToastUtils.showToast(getString(R.string.common_str_month_plan_name_not_empty));
                    return;
                }
                if (headerAdapter.getData().getStart_date() == 0
                        || headerAdapter.getData().getEnd_date() == 0) {
                    ToastUtils.showToast(getString(R.string.common_str_month_plan_apply_time_not_empty));
                    return;
                }
                // Save sends status 1 through editMonthPlan.
                editMonthPlan(MONTH_INFO_PREVIEW);
                break;
            case R.id.publish_tv:
                //标题不能为空，start date 与end date 不能为0
                if (TextUtils.isEmpty(headerAdapter.getData().getTitle())) {
                    ToastUtils.showToast(getString(R.string.common_str_month_plan_name_not_empty));
                    return;
                }
                if (headerAdapter.getData().getStart_date() == 0
                        || headerAdapter.getData().getEnd_date() == 0) {
                    ToastUtils.showToast(getString(R.string.common_str_month_plan_apply_time_not_empty));
                    return;
                }
                editMonthPlan(MONTH_INFO_PUBLISH);
                break;
        }
    }


    /**
     * Builds the form map from the class, the garden, the header data and the lesson list, posts
     * it, and on success stores the returned id.
     */
    private void editMonthPlan(int status) {
        GLogger.dSuper("editTheme: ", "---->>>>>status " + status);
        Map<String, String> httpMap = HttpConfig.getHttpMap();
        // Without from_edit no month_plan_id is sent.
        if (from_edit) {
            httpMap.put("month_plan_id", "" + monthInfoBean.getMonth_plan_id());
        }
        httpMap.put("class_id", "" + currClassInfo.getClass_id());
        httpMap.put("garden_id", "" + currentGardenItem.getGarden_id());
        httpMap.put("theme_teaching_id", "" + monthInfoBean.getTheme_teaching_id());//主题ID
        httpMap.put("title", "" + headerAdapter.getData().getTitle());
        httpMap.put("start_date", "" + headerAdapter.getData().getStart_date());
        httpMap.put("end_date", "" + headerAdapter.getData().getEnd_date());
        httpMap.put("status", "" + status);
        // An empty value, or the literal text "null", is sent as an empty string; for example a
        // last_month value of "null" becomes "".
        if (!TextUtils.isEmpty(headerAdapter.getData().getLast_month()) && !TextUtils.equals(headerAdapter.getData().getLast_month(), "null")) {
            httpMap.put("last_month", "" + headerAdapter.getData().getLast_month());
        } else {
            httpMap.put("last_month", "");
        }
        if (!TextUtils.isEmpty(headerAdapter.getData().getThis_month()) && !TextUtils.equals(headerAdapter.getData().getThis_month(), "null")) {
            httpMap.put("this_month", "" + headerAdapter.getData().getThis_month());
        } else {
            httpMap.put("this_month", "");
        }
        // The lesson list is sent as one JSON string under "content".
        String lessonPlanJson = generateThemeLessonPlan();
        GLogger.dSuper("lessonPlanJson: ", "json: " + lessonPlanJson);
        httpMap.put("content", "" + lessonPlanJson);
        NetworkUtils.getInstance().createApiService().saveMonthPlan(HttpConfig.getAccessTokenMap(), httpMap).enqueue(new ResponeCallBack<String>() {
            @Override
            public void onSuccess(BaseBean<String> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                // The result is taken as the plan id. An empty result shows a retry toast and
                // leaves the activity open so the user can try again.
                String month_plan_id = resultBaseBean.getResult();
                if (!TextUtils.isEmpty(month_plan_id)) {
                    monthInfoBean.setMonth_plan_id(month_plan_id);
                    // Publish also opens MonthPlanRefInfoActivity for the new id. In both cases
                    // the activity then returns RESULT_OK and finishes.
                    if (status == MONTH_INFO_PUBLISH) {
                        ToastUtils.showToast(getString(R.string.common_str_month_plan_publish_success));

                        MonthPlanRefInfoActivity.openActivityForResult(MonthPlanInfoActivity.this, month_plan_id);
                    } else {
                        ToastUtils.showToast(getString(R.string.common_str_month_plan_save_success));
                    }
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastUtils.showToast(R.string.common_str_error_retry);
                }
            }
        });
    }

    private String generateThemeLessonPlan() {
        // Serializes the lesson adapter's current list with Gson. It falls back to "[]" when the
        // adapter or its list is null.
        if (lessonAdapter != null) {
            List<ThemeDetailCategoryBean> list = lessonAdapter.getData();
            if (list != null) {
                Gson gson = new Gson();
                return gson.toJson(list);
            }
        }
        return "[]";
    }

    @Override
    public void initData() {
        loadMonthCateList();
    }

    private void loadMonthCateList() {
                // Sends an empty parameter map. A non-null result replaces the bean's content and
                // refreshes the lesson adapter that initView created.
                HashMap<String, String> paramsMap = new HashMap<>();
                NetworkUtils.getInstance().createApiService().getMonthPlanCateList(HttpConfig.getAccessTokenMap(), paramsMap).enqueue(new ResponeCallBack<List<ThemeDetailCategoryBean>>() {
                    @Override
                    public void onSuccess(BaseBean<List<ThemeDetailCategoryBean>> resultBaseBean) {
                        super.onSuccess(resultBaseBean);
                        if (resultBaseBean.getResult() != null) {
                            List<ThemeDetailCategoryBean> list = resultBaseBean.getResult();
                            if (list != null) {
                                monthInfoBean.setContent(list);
                                lessonAdapter.setData(monthInfoBean.getContent());
                            }
                        }
                    }
                });
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_month_info;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 150 to 154 each update one part of monthInfoBean. The header branches only
        // notify headerAdapter, while the lesson branch hands the new list to lessonAdapter.
        if (requestCode == 150) {
            if (resultCode == RESULT_OK && data != null) {
                String content = data.getStringExtra("content");
                GLogger.dSuper("onActivityResult: ", "content: " + content);
                monthInfoBean.setTitle(content);
                headerAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == 151) {
            // The 151 and 152 branches apply the returned text whenever data is present, whatever
            // the result code.
            if (data != null) {
                String content = data.getStringExtra("content");
                GLogger.dSuper("onActivityResult: ", "content: " + content);
                monthInfoBean.setLast_month(content);
                headerAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == 152) {
            if (data != null) {
                String content = data.getStringExtra("content");
                GLogger.dSuper("onActivityResult: ", "content: " + content);
                monthInfoBean.setThis_month(content);
                headerAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == 153) {
            if (resultCode == RESULT_OK && data != null) {
                // Only the lesson list is taken from the returned bean; the title, dates and texts
                // already entered stay as they are.
                MonthPlanInfoBean chooseMonthPlanBean = (MonthPlanInfoBean) data.getSerializableExtra("monthPlanInfoBean");
                GLogger.dSuper("onActivityResult: ", "chooseMonthPlanBean: " + chooseMonthPlanBean);
                if (chooseMonthPlanBean != null) {
                    monthInfoBean.setContent(chooseMonthPlanBean.getContent());
                    lessonAdapter.setData(monthInfoBean.getContent());
                }
            }
        } else if (requestCode == 154) {
            if (resultCode == RESULT_OK && data != null) {
                // Both the theme title and the theme id are copied, so the header shows the theme
                // and the next save sends its id.
                choosedTheme = (ThemeListItem) data.getSerializableExtra("choosedTheme");
                if (choosedTheme != null) {
                    GLogger.dSuper("onActivityResult: ", "choosedTheme: " + choosedTheme);
                    monthInfoBean.setTheme_title(choosedTheme.getTitle());
                    monthInfoBean.setTheme_teaching_id(choosedTheme.getTheme_teaching_id());
                    headerAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes a dialog that may still be open, so it is not left attached to a finished
        // activity.
        if (twoDateDialog != null) {
            twoDateDialog.dismiss();
        }
    }
}

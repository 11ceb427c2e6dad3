/*
 * Lets the teacher pick lessons from a month plan. onCreate reads month_plan_id and monthTitle
 * from the Intent, and only when the id is non-empty does it set up the header and a RecyclerView
 * whose ConcatAdapter lists the header adapter's rows above the lesson adapter's rows. It then
 * requests the month plan details, and the callback fills both adapters from the same
 * MonthPlanInfoBean. Confirm collects the chosen lessons from lessonAdapter, wraps them in a
 * ThemeDetailCategoryBean and returns it with RESULT_OK; when nothing is chosen a toast appears
 * and the screen stays open.
 */
package com.jalmeza.android.teacherpublic.activity.plans;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.adapter.plans.WeekPlanMonthLessonChooseAdapter;
import com.jalmeza.android.teacherpublic.adapter.plans.WeekPlanMonthLessonHeaderAdapter;
import com.jalmeza.android.teacherpublic.base.BaseActivity;
import com.jalmeza.android.teacherpublic.bean.BaseBean;
import com.jalmeza.android.teacherpublic.bean.GardenItemBean;
import com.jalmeza.android.teacherpublic.bean.course.LessPlan;
import com.jalmeza.android.teacherpublic.bean.plans.MonthPlanInfoBean;
import com.jalmeza.android.teacherpublic.bean.theme.ThemeDetailCategoryBean;
import com.jalmeza.android.teacherpublic.common.AppContext;
import com.jalmeza.android.teacherpublic.common.HttpConfig;
import com.jalmeza.android.teacherpublic.network.NetworkUtils;
import com.jalmeza.android.teacherpublic.network.ResponeCallBack;
import com.jalmeza.android.teacherpublic.ui.HeadTabView;
import com.jalmeza.android.teacherpublic.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 月计划主题内容选择界面
 */
public class WeekPlanMonthLessonChooseActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.course_list_rv)
    RecyclerView course_list_rv;
    private WeekPlanMonthLessonHeaderAdapter headerAdapter;
    private WeekPlanMonthLessonChooseAdapter lessonAdapter;
    private String month_plan_id;
    private GardenItemBean currentGardenItem;

    /**
     * onCreate reads the two extras back under these same keys; the result arrives under request
     * code 153.
     */
    public static void openActivityForResult(Activity activity,String month_plan_id,String monthTitle){
        Intent intent=new Intent(activity,WeekPlanMonthLessonChooseActivity.class);
        intent.putExtra("month_plan_id",month_plan_id);
        intent.putExtra("monthTitle",monthTitle);

        activity.startActivityForResult(intent,153);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_month_plan_theme_lesson_choose;
    }

    @Override
    protected HeadTabView.HeadView getHeadType() {
        return HeadTabView.HeadView.WHITE;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //获取当前幼儿园
        currentGardenItem = AppContext.getInstance().getCurrentGardenItem();
        // Without a current garden the screen shows a retry toast and closes before any view setup
        // or request.
        if (currentGardenItem == null) {
            ToastUtils.showToast(R.string.common_str_error_retry);
            finish();
            checkUserLoggedin();
            return;
        }
        monthTitle=getIntent().getStringExtra("monthTitle");
        month_plan_id=getIntent().getStringExtra("month_plan_id");
        // With an empty id, initView is skipped, so the adapters stay null and the header buttons
        // get no click listener; the list stays empty.
        if (!TextUtils.isEmpty(month_plan_id)){
            initView();
            loadMonthPlanDetails();
        }
    }

    /**
     * 获取月计划详情
     */
    private void loadMonthPlanDetails() {
        // The request carries only the month plan id, converted to a string by concatenation; the
        // access token map is passed separately.
        Map map=new HashMap<>();
        map.put("month_plan_id",""+month_plan_id);
        // The call is queued rather than run in place, so onCreate returns before the data arrives
        // and the list starts empty.
        NetworkUtils.getInstance().createApiService()
                .getMonthPlanDetailInfo(HttpConfig.getAccessTokenMap(),map)
                .enqueue(new ResponeCallBack<MonthPlanInfoBean>() {
                             @Override
                             public void onSuccess(BaseBean<MonthPlanInfoBean> resultBaseBean) {
                                 super.onSuccess(resultBaseBean);
                                 // When the result is null both adapters keep their empty state.
                                 if(resultBaseBean.getResult()!=null){
                                        MonthPlanInfoBean monthPlanInfoBean=resultBaseBean.getResult();
                                        // The header gets the whole plan, while the lesson list
                                        // gets only its content part.
                                        headerAdapter.setData(monthPlanInfoBean);
                                        lessonAdapter.setData(monthPlanInfoBean.getContent());
                                 }
                             }
                         }
                );
    }

    /**
     * Joins the two adapters so the header rows are followed by the lesson rows in a single list.
     */
    private ConcatAdapter adapter;
    private String monthTitle;

    /**
     * 初始化View
     */
    private void initView() {
        iv_head_right_one.setVisibility(View.VISIBLE);
        iv_head_right_one.setImageResource(R.drawable.icon_theme_input_txt_ok);
        iv_head_right_one.setOnClickListener(this);
        tvHeadMiddle.setVisibility(View.VISIBLE);
        // An empty or missing title leaves the middle header text as it was.
        if(!TextUtils.isEmpty(monthTitle)){
            tvHeadMiddle.setText(monthTitle);
        }

        headerAdapter=new WeekPlanMonthLessonHeaderAdapter(WeekPlanMonthLessonChooseActivity.this);

        course_list_rv.setLayoutManager(new LinearLayoutManager(WeekPlanMonthLessonChooseActivity.this));
        lessonAdapter=new WeekPlanMonthLessonChooseAdapter(WeekPlanMonthLessonChooseActivity.this);
        // The order of the arguments sets the display order: header first, then lessons.
        adapter=new ConcatAdapter(headerAdapter,lessonAdapter);
        course_list_rv.setAdapter(adapter);



        iv_head_left.setVisibility(View.VISIBLE);
        iv_head_left.setOnClickListener(this);
        iv_head_left.setBackgroundResource(R.drawable.icon_common_black_back);
    }

    @Override
    public void initData() {


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_head_left:
                finish();
                break;
            case R.id.iv_head_right_one:
                // The choices are read from the lesson adapter only at confirm time, so whatever
                // is selected at the moment of the tap is what gets returned.
                List<LessPlan>chooseList=lessonAdapter.getAllChoosedLessonPlan();
                // A null or empty choice list shows a toast and keeps the screen open, so
                // RESULT_OK is only ever sent with at least one lesson.
                if(chooseList!=null&&chooseList.size()>0){
                    ThemeDetailCategoryBean themeDetailCategoryBean=new ThemeDetailCategoryBean();
                    themeDetailCategoryBean.setLesson(chooseList);
                    Intent intent=new Intent();
                    // The caller reads the chosen lessons under the "lessonPlan" key, wrapped in a
                    // ThemeDetailCategoryBean.
                    intent.putExtra("lessonPlan",themeDetailCategoryBean);
                    setResult(RESULT_OK,intent);
                    finish();
                }else{
                    ToastUtils.showToast("请选择活动");
                }
                break;
            default:
                break;
        }
    }
}

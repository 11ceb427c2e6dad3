/*
 * Shows one class's month plan for a chosen date and lets the teacher pick lesson plans from it,
 * passing the choice back to the calling activity. The host sets the date and the multi-select
 * flag first. Then onViewCreated reads the current class, builds a RecyclerView whose
 * ConcatAdapter puts the plan header before the lesson rows, and requests the plan. The response
 * either fills both adapters or switches to the empty panel. Pressing OK stores the picked plans
 * in static ConstantConfig fields and finishes the activity with RESULT_OK.
 */
package com.jalmeza.android.teacherpublic.fragment.plans;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jalmeza.android.teacherpublic.ConstantConfig;
import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.adapter.plans.WeekPlanMonthLessonChooseAdapter;
import com.jalmeza.android.teacherpublic.adapter.plans.WeekPlanMonthLessonHeaderAdapter;
import com.jalmeza.android.teacherpublic.base.BaseFragment;
import com.jalmeza.android.teacherpublic.bean.BaseBean;
import com.jalmeza.android.teacherpublic.bean.ClassItemBean;
import com.jalmeza.android.teacherpublic.bean.course.LessPlan;
import com.jalmeza.android.teacherpublic.bean.plans.MonthPlanInfoBean;
import com.jalmeza.android.teacherpublic.common.AppContext;
import com.jalmeza.android.teacherpublic.common.HttpConfig;
import com.jalmeza.android.teacherpublic.network.NetworkUtils;
import com.jalmeza.android.teacherpublic.network.ResponeCallBack;
import com.jalmeza.android.teacherpublic.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * 月计划主题课程选择界面
 * MonthLessonChosoeFragment
 */
public class MonthLessonChosoeFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.empty_llay)
    LinearLayout empty_llay;

    @BindView(R.id.tips_tv)
    TextView tips_tv;

    @BindView(R.id.ok_tv)
    TextView ok_tv;

    @BindView(R.id.course_list_rv)
    RecyclerView course_list_rv;

    /**
     * Class whose month plan is loaded; its id is sent as class_id, so it must be non-null before
     * the request.
     */
    private ClassItemBean currentClassInfo;

    private WeekPlanMonthLessonHeaderAdapter headerAdapter;

    private WeekPlanMonthLessonChooseAdapter lessonAdapter;
    /**
     * Date sent as the request's date parameter, as a decimal string; stays 0 if setMonthPlanTime
     * is not called before the view is created.
     */
    private int monthPlanTimeStamp;
    private boolean isCheckMulti; // 是否可以多选 true 可以

    /**
     * All header items come before the lesson rows, since the header adapter is passed first.
     */
    private ConcatAdapter adapter;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_month_plan_theme_lesson_choose;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        currentClassInfo = AppContext.getInstance().getCurrentClassInfo();
        // Without a current class there is no class_id to send, so the screen shows a retry toast,
        // finishes its activity and returns before initData builds the list.
        if (currentClassInfo == null) {
            ToastUtils.showToast(R.string.common_str_error_retry);
            Objects.requireNonNull(getActivity()).finish();
            checkUserLoggedin();
            return;
        }
        initData();
    }

    @Override
    public void initData() {
        // initView must run first: the request callback writes into headerAdapter and
        // lessonAdapter, which are null until it builds them.
        initView();
        loadMonthPlanDetails();
    }

    /**
     * 加载月计划信息
     */
    private void loadMonthPlanDetails() {
        Map<String,String> params = new HashMap<>();
        params.put("class_id",currentClassInfo.getClass_id()+"");
        params.put("date",monthPlanTimeStamp+"");
        NetworkUtils.getInstance().createApiService().getMonthPlanByDate(HttpConfig.getAccessTokenMap(),params).enqueue(new ResponeCallBack<MonthPlanInfoBean>() {
            @Override
            public void onSuccess(BaseBean<MonthPlanInfoBean> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                // A successful call with no result is treated like a failure: the list and OK
                // button hide and the empty panel shows the month-info-empty text.
                if (resultBaseBean.getResult() != null) {
                    MonthPlanInfoBean data = resultBaseBean.getResult();
                    headerAdapter.setData(data);
                    lessonAdapter.setData(data.getContent());
                    course_list_rv.setVisibility(View.VISIBLE);
                    empty_llay.setVisibility(View.GONE);
                    tips_tv.setVisibility(View.GONE);
                    ok_tv.setVisibility(View.VISIBLE);
                }else {
                    course_list_rv.setVisibility(View.GONE);
                    empty_llay.setVisibility(View.VISIBLE);
                    tips_tv.setVisibility(View.VISIBLE);
                    ok_tv.setVisibility(View.GONE);
                    tips_tv.setText(R.string.common_str_month_info_empty);
                }
            }

            // Failure and error take the same empty-panel path as a null result, so the user
            // cannot press OK without loaded lessons.
            @Override
            public void onFailure(int errCode, String errMsg) {
                super.onFailure(errCode, errMsg);
                course_list_rv.setVisibility(View.GONE);
                empty_llay.setVisibility(View.VISIBLE);
                tips_tv.setVisibility(View.VISIBLE);
                ok_tv.setVisibility(View.GONE);
                tips_tv.setText(R.string.common_str_month_info_empty);
            }

            @Override
            public void onError(Exception e) {
                super.onError(e);
                course_list_rv.setVisibility(View.GONE);
                empty_llay.setVisibility(View.VISIBLE);
                tips_tv.setVisibility(View.VISIBLE);
                ok_tv.setVisibility(View.GONE);
                tips_tv.setText(R.string.common_str_month_info_empty);
            }
        });
    }

    private void initView() {
        headerAdapter = new WeekPlanMonthLessonHeaderAdapter(getContext());
        course_list_rv.setLayoutManager(new LinearLayoutManager(getContext()));
        lessonAdapter = new WeekPlanMonthLessonChooseAdapter(getContext());
        // The flag is read only here, so setIsChecked has no effect once the view has been
        // created.
        lessonAdapter.setIsCheckMulti(isCheckMulti);
        adapter = new ConcatAdapter(headerAdapter,lessonAdapter);
        course_list_rv.setAdapter(adapter);
        ok_tv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ok_tv){
            // 选择了课程
            List<LessPlan> lessPlanList = lessonAdapter.getAllChoosedLessonPlan();
            // A null or empty selection keeps the activity open and asks the user to choose a
            // month plan lesson plan.
            if (lessPlanList == null || lessPlanList.isEmpty()){
                ToastUtils.showToast("请选择月计划教案");
                return;
            }
            // More than one plan goes to mLessPlanList and exactly one to mLessPlan; e.g. picking
            // two plans sets the list of two and leaves mLessPlan as it was, so the caller has to
            // read the field matching the count.
            if (lessPlanList.size() > 1){
                // 多选教案
                ConstantConfig.mLessPlanList = null;
                ConstantConfig.mLessPlanList = lessPlanList; // 选择多课程
            }else {
                // 单选教案
                ConstantConfig.mLessPlan = null;
                ConstantConfig.mLessPlan = lessPlanList.get(0);
            }
            // The calling activity gets RESULT_OK with no Intent data; the choice travels only
            // through the ConstantConfig statics set above.
            getActivity().setResult(getActivity().RESULT_OK);
            getActivity().finish();
        }
    }

    /**
     * 设置月计划 时间
     * @param timeStamp
     */
    public void setMonthPlanTime(int timeStamp){
        this.monthPlanTimeStamp = timeStamp;
    }

    /**
     * 设置是否可以多选
     * @param isCheck
     */
    public void setIsChecked(boolean isCheck){
        this.isCheckMulti = isCheck;
    }
}

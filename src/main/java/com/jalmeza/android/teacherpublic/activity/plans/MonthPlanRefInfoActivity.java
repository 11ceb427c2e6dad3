/*
 * Shows one reference month plan. The plan id comes in as an intent extra, and
 * loadMonthPlanDetails fetches the plan from the server. Its response drives initView, which
 * builds one list with a header section followed by lesson rows. From here the screen can open
 * MonthPlanInfoActivity for the same plan, closing itself, or open the print guide. Views and
 * listeners are set up only after a non-null response, so the order is onCreate, then the request,
 * then the callback, then initView.
 */
package com.jalmeza.android.teacherpublic.activity.plans;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.activity.common.PrintGuideActivity;
import com.jalmeza.android.teacherpublic.adapter.plans.MonthPlanLessonAdapter;
import com.jalmeza.android.teacherpublic.adapter.plans.MonthPlanRefHeaderAdapter;
import com.jalmeza.android.teacherpublic.base.BaseActivity;
import com.jalmeza.android.teacherpublic.bean.BaseBean;
import com.jalmeza.android.teacherpublic.bean.plans.MonthPlanInfoBean;
import com.jalmeza.android.teacherpublic.common.HttpConfig;
import com.jalmeza.android.teacherpublic.network.NetworkUtils;
import com.jalmeza.android.teacherpublic.network.ResponeCallBack;
import com.jalmeza.android.teacherpublic.ui.HeadTabView;

import java.util.HashMap;
import java.util.Map;

/**
 * 参考月计划详情
 */
public class MonthPlanRefInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * MonthPlanRefInfoActivity_ViewBinding fills this field by view id, assigning it directly,
     * which is why it is package-private.
     */
    @BindView(R.id.month_info_list_rv)
    RecyclerView month_info_list_rv;
    @BindView(R.id.ref_tv)
    TextView    ref_tv;

    private MonthPlanRefHeaderAdapter headerAdapter;
    private MonthPlanLessonAdapter    lessonAdapter;
    private ConcatAdapter             adapter;

    /**
     * Starts as an empty bean that holds only the id. It is replaced by the server's bean once
     * loading succeeds, and initView and onClick read it after that.
     */
    private MonthPlanInfoBean monthInfoBean;

    /**
     * Opens without a plan id, so onCreate sends no request. The caller gets its result under
     * request code 150.
     */
    public static void openActivityForResult(Activity from) {
        Intent startIntent = new Intent(from, MonthPlanRefInfoActivity.class);
        from.startActivityForResult(startIntent, 150);
    }

    /**
     * Puts the id in the month_plan_id extra, which onCreate reads.
     */
    public static void openActivityForResult(Activity from, String month_plan_id) {
        Intent startIntent = new Intent(from, MonthPlanRefInfoActivity.class);
        startIntent.putExtra("month_plan_id", month_plan_id);
        from.startActivityForResult(startIntent, 150);
    }


    @Override
    protected int provideContentViewId() {
        return R.layout.activity_month_ref_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The field has no initializer, so on a new instance this always creates the empty bean
        // that carries the id into the request.
        if (monthInfoBean == null) {
            monthInfoBean = new MonthPlanInfoBean();
        }
        String month_plan_id = getIntent().getStringExtra("month_plan_id");
        // An absent or empty id skips the load, so initView never runs.
        if (!TextUtils.isEmpty(month_plan_id)) {
            monthInfoBean.setMonth_plan_id(month_plan_id);
            loadMonthPlanDetails();
        }

    }

    @Override
    public void initData() {
    }

    /**
     * 加载月计划详情
     */
    private void loadMonthPlanDetails() {
        Map<String, String> map = new HashMap<>();
        // Sent under the key month_plan_id together with the access-token map from HttpConfig. The
        // empty-string prefix turns the id into text.
        map.put("month_plan_id", "" + monthInfoBean.getMonth_plan_id());

        NetworkUtils.getInstance()
            .createApiService()
            .getMonthPlanDetailInfo(HttpConfig.getAccessTokenMap(), map)
            .enqueue(new ResponeCallBack<MonthPlanInfoBean>() {
                @Override
                public void onSuccess(BaseBean<MonthPlanInfoBean> resultBaseBean) {
                    super.onSuccess(resultBaseBean);
                    // A null result leaves the screen as it is. Only a present bean replaces the
                    // field and builds the views.
                    if (resultBaseBean.getResult() != null) {
                        monthInfoBean = resultBaseBean.getResult();
                        initView();
                    }
                }
            });
    }

    /**
     * Header rows get the whole bean, and lesson rows get its content list. ConcatAdapter shows
     * all header items first and then the lessons, in one scrolling list. The back icon, print
     * label and ref_tv get their listeners only here, so before the response arrives they do not
     * reach onClick.
     */
    private void initView() {
        headerAdapter = new MonthPlanRefHeaderAdapter(this, monthInfoBean);
        lessonAdapter = new MonthPlanLessonAdapter(this);
        lessonAdapter.setData(monthInfoBean.getContent());

        adapter = new ConcatAdapter(headerAdapter, lessonAdapter);
        ref_tv.setOnClickListener(this);

        tv_head_right_one.setText(R.string.common_str_print);
        tv_head_right_one.setVisibility(View.VISIBLE);
        tv_head_right_one.setTextColor(getColor(R.color.white));
        tv_head_right_one.setOnClickListener(this);

        tvHeadMiddle.setVisibility(View.VISIBLE);
        tvHeadMiddle.setText(R.string.common_str_month_plan_details);

        month_info_list_rv.setLayoutManager(new LinearLayoutManager(this));
        month_info_list_rv.setAdapter(adapter);

        iv_head_left.setVisibility(View.VISIBLE);
        iv_head_left.setOnClickListener(this);
        iv_head_left.setBackgroundResource(R.drawable.icon_common_title_white_back);
    }

    @Override
    protected HeadTabView.HeadView getHeadType() {
        return HeadTabView.HeadView.SHOW;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_head_left:
                finish();
                break;
            case R.id.ref_tv:
                // Opens the full plan screen for the same id and then finishes this one, so going
                // back from there skips this screen.
                MonthPlanInfoActivity.openActivityForResult(this, monthInfoBean.getMonth_plan_id(), false);
                finish();
                break;
            case R.id.tv_head_right_one:
                // Printing leaves this screen open.
                PrintGuideActivity.open(mContext, PrintGuideActivity.PRINT_TYPE_MONTH);
                break;
            default:
                break;
        }
    }
}

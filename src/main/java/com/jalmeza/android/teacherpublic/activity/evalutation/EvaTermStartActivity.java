/*
 * Introduces one evaluation plan and starts it for chosen children. The plan bean comes from the
 * intent; initView builds a header inside the list, and loadEvePlanDetail fetches the plan detail
 * by id and version to fill that header and the list of realia scenes. Tapping start opens the
 * child chooser, passing any earlier selection back in. onActivityResult normalizes the chosen
 * children into a StudentList, kept in choosedChildList. It then opens EvaluationActivity and
 * closes this screen.
 */
package com.jalmeza.android.teacherpublic.activity.evalutation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.github.xubo.statusbarutils.StatusBarUtils;
import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.activity.childlist.ChildListChooseActivity;
import com.jalmeza.android.teacherpublic.adapter.evaluation.EvaTermStartAdapter;
import com.jalmeza.android.teacherpublic.base.BaseActivity;
import com.jalmeza.android.teacherpublic.bean.BaseBean;
import com.jalmeza.android.teacherpublic.bean.ChildInfoBean;
import com.jalmeza.android.teacherpublic.bean.evaluation.EvaPlanBean;
import com.jalmeza.android.teacherpublic.bean.evaluation.EvaPlanDetailBean;
import com.jalmeza.android.teacherpublic.bean.evaluation.EvaPlanDetailEnvBean;
import com.jalmeza.android.teacherpublic.bean.tools.StudentList;
import com.jalmeza.android.teacherpublic.common.HttpConfig;
import com.jalmeza.android.teacherpublic.network.NetworkUtils;
import com.jalmeza.android.teacherpublic.network.ResponeCallBack;
import com.jalmeza.android.teacherpublic.ui.HeadTabView;
import com.jalmeza.android.teacherpublic.utils.GLogger;
import com.jalmeza.android.teacherpublic.utils.ToastUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class EvaTermStartActivity extends BaseActivity implements XRecyclerView.LoadingListener, View.OnClickListener {
    @BindView(R.id.eva_term_status_index_rv)
    XRecyclerView eva_term_status_index_rv;
    /**
     * These views live in a separately inflated header layout, so they are looked up by hand
     * instead of through the ButterKnife bindings.
     */
    private TextView eve_term_title_tv, eve_term_content_tv;
    private View eve_term_prepare_tv;
    private EvaTermStartAdapter mAdapter;
    private EvaPlanBean evaPlanBean;
    @BindView(R.id.start_eve_llay)
    LinearLayout start_eve_llay;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.back_iv)
    ImageView back_iv;
    /**
     * Null until the chooser returns a selection. Once set, it is passed back to the chooser as
     * the preselection.
     */
    private StudentList choosedChildList;

    @Override
    protected HeadTabView.HeadView getHeadType() {
        return HeadTabView.HeadView.NONE;
    }

    public static void open(Context context, EvaPlanBean evaPlanBean) {
        Intent intent = new Intent(context, EvaTermStartActivity.class);
        intent.putExtra("evaPlanBean", evaPlanBean);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarTransparenLight(this);
        evaPlanBean = (EvaPlanBean) getIntent().getSerializableExtra("evaPlanBean");
        if (evaPlanBean == null) {
            ToastUtils.showToast(R.string.common_str_error_retry);
            finish();
            return;
        }
        initView();
        initData();
    }

    private void initView() {
        title_tv.setText(evaPlanBean.getTitle());
        View header_rv = LayoutInflater.from(mContext).inflate(R.layout.eva_term_start_header, null);
        eve_term_title_tv = header_rv.findViewById(R.id.eve_term_title_tv);
        eve_term_content_tv = header_rv.findViewById(R.id.eve_term_content_tv);
        eve_term_prepare_tv = header_rv.findViewById(R.id.eve_term_prepare_tv);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        eva_term_status_index_rv.setLayoutManager(linearLayoutManager);
        // Clearing existing headers first keeps exactly one header in the list.
        eva_term_status_index_rv.removeAllHeaderView();
        eva_term_status_index_rv.addHeaderView(header_rv);
        eva_term_status_index_rv.setPullRefreshEnabled(false);
        eva_term_status_index_rv.setLoadingListener(this);
        // This replaces the manager set above; the orientation stays vertical because that is
        // LinearLayoutManager's default.
        eva_term_status_index_rv.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new EvaTermStartAdapter(mContext);
        eva_term_status_index_rv.setAdapter(mAdapter);
        eva_term_status_index_rv.setLoadingMoreEnabled(false);
        eva_term_status_index_rv.setShowFooterView(false);
        // Loading and end-of-list footer texts; they are not shown while the footer and load-more
        // are off.
        eva_term_status_index_rv.setFootViewText("加载中", "-----到底啦-----");
        back_iv.setOnClickListener(this);
        start_eve_llay.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        loadEvePlanDetail();
    }

    private void loadEvePlanDetail() {
        Map httpHeaderMap = HttpConfig.getAccessTokenMap();
        Map httpBodyMap = HttpConfig.getHttpMap();
        // Plan id and version are turned into strings by concatenation before being sent in the
        // body map.
        httpBodyMap.put("evaluation_plan_id", "" + evaPlanBean.getEvaluation_plan_id());
        httpBodyMap.put("version", "" + evaPlanBean.getVersion());
        Call<BaseBean<EvaPlanDetailBean>> evePlanDetailBeanListCall = NetworkUtils.getInstance().createApiService().getEvaluationPlanDetail(httpHeaderMap, httpBodyMap);

        evePlanDetailBeanListCall.enqueue(new ResponeCallBack<EvaPlanDetailBean>() {
            @Override
            public void onSuccess(BaseBean<EvaPlanDetailBean> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                EvaPlanDetailBean eveDetetail = resultBaseBean.getResult();
                // A null detail leaves the header and list exactly as inflated.
                if (eveDetetail != null) {
                    // Age and title are joined with no separator; for example, age "5" and title
                    // "Plan" display as "5Plan".
                    eve_term_title_tv.setText(String.format("%s%s", eveDetetail.getAge(), eveDetetail.getTitle()));
                    eve_term_content_tv.setText(eveDetetail.getDescribe());
                    List<EvaPlanDetailEnvBean> realia_scene = eveDetetail.getRealia_scene();
                    // Clearing before adding means a repeated load replaces the list rather than
                    // appending to it.
                    mAdapter.clearData();
                    mAdapter.addData(realia_scene);
                    // The preparation label appears only when there is at least one realia scene.
                    if (realia_scene != null && realia_scene.size() > 0) {
                        eve_term_prepare_tv.setVisibility(View.VISIBLE);
                    } else {
                        eve_term_prepare_tv.setVisibility(View.GONE);
                    }
                }
            }
        });

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_eva_term_start;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.start_eve_llay:
                // The first tap opens the chooser with no preselection.
                if (choosedChildList == null)
                    ChildListChooseActivity.open(this, ChildListChooseActivity.TYPE_MULTI, true, 5, null);
                else {
                    // Copies the list held in result into child_list before handing the same
                    // object back to the chooser.
                    choosedChildList.setChild_list(choosedChildList.getResult());
                    ChildListChooseActivity.open(this, ChildListChooseActivity.TYPE_MULTI, true, 5, choosedChildList);
                }
                break;
            case R.id.back_iv:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 150 with RESULT_OK is handled; cancelled picks and other codes leave
        // choosedChildList unchanged.
        if (requestCode == 150 && resultCode == RESULT_OK) {
            Serializable childListPackage = data.getSerializableExtra("_child_data_back");
            // The chooser may return either a whole StudentList or a single ChildInfoBean; a
            // single child is wrapped as a one-element list stored in result.
            if (childListPackage instanceof StudentList) {
                choosedChildList = (StudentList) childListPackage;
                GLogger.dSuper("choosedChildList", "" + choosedChildList);
            } else if (childListPackage instanceof ChildInfoBean) {
                ChildInfoBean choosedSingleChildInfoBean = (ChildInfoBean) childListPackage;
                GLogger.dSuper("choosedSingleChildInfoBean", "" + choosedSingleChildInfoBean);
                choosedChildList = new StudentList();
                List<ChildInfoBean> tmpListData = new ArrayList<>();
                tmpListData.add(choosedSingleChildInfoBean);
                choosedChildList.setResult(tmpListData);
            }
            // Runs after either branch. If the extra was neither type, the previous
            // choosedChildList (possibly null) is passed. Finishing here keeps back navigation
            // from returning to this start screen.
            EvaluationActivity.openActivity(this, evaPlanBean, choosedChildList);
            finish();
        }
    }
}

/*
 * Displays the guide entries of one evaluation environment as a fixed vertical list under the
 * environment's title. The EvaPlanDetailEnvBean arrives as a serializable intent extra; onCreate
 * closes the screen with a retry toast if it is missing. initView then wires the list and title,
 * and initData hands the bean's guide list to the adapter. Pull-to-refresh and load-more are both
 * disabled, so the loading callbacks are never used.
 */
package com.jalmeza.android.teacherpublic.activity.evalutation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.github.xubo.statusbarutils.StatusBarUtils;
import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.adapter.evaluation.EvaTermActivitiesAdapter;
import com.jalmeza.android.teacherpublic.base.BaseActivity;
import com.jalmeza.android.teacherpublic.bean.evaluation.EvaPlanDetailEnvBean;
import com.jalmeza.android.teacherpublic.ui.HeadTabView;
import com.jalmeza.android.teacherpublic.utils.ToastUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class EvaTermActivitiesActivity extends BaseActivity implements
        XRecyclerView.LoadingListener, View.OnClickListener {

    @BindView(R.id.eva_term_act_index_rv)
    XRecyclerView eva_term_act_index_rv;
    private EvaTermActivitiesAdapter mAdapter;
    private EvaPlanDetailEnvBean evaPlanDetailEnvBean;
    @BindView(R.id.back_iv)
    ImageView back_iv;
    @BindView(R.id.eva_term_detail_title_tv)
    TextView eva_term_detail_title_tv;

    @Override
    protected HeadTabView.HeadView getHeadType() {
        return HeadTabView.HeadView.NONE;
    }

    /**
     * The extra key here must match the one read in onCreate.
     */
    public static void open(Context context, EvaPlanDetailEnvBean evaPlanDetailEnvBean) {
        Intent intent = new Intent(context, EvaTermActivitiesActivity.class);
        intent.putExtra("evaplandetailenvbean", evaPlanDetailEnvBean);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the null check, so the status bar is styled even when the screen closes
        // straight away.
        StatusBarUtils.setStatusBarTransparenLight(this);
        evaPlanDetailEnvBean = (EvaPlanDetailEnvBean) getIntent().getSerializableExtra("evaplandetailenvbean");
        if (evaPlanDetailEnvBean == null) {
            ToastUtils.showToast(R.string.common_str_error_retry);
            finish();
            return;
        }
        initView();
        initData();
    }

    private void initView() {
        eva_term_detail_title_tv.setText(evaPlanDetailEnvBean.getTitle());
        back_iv.setOnClickListener(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        eva_term_act_index_rv.setLayoutManager(linearLayoutManager);
        eva_term_act_index_rv.setPullRefreshEnabled(false);
        eva_term_act_index_rv.setLoadingListener(this);
        // This replaces the manager set a few lines above. Both are vertical, since vertical is
        // LinearLayoutManager's default, so the list orientation is unchanged.
        eva_term_act_index_rv.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new EvaTermActivitiesAdapter(mContext);
        eva_term_act_index_rv.setAdapter(mAdapter);
        eva_term_act_index_rv.setShowFooterView(false);
        eva_term_act_index_rv.setLoadingMoreEnabled(false);
        // Sets the loading and end-of-list footer texts; with the footer hidden and load-more off
        // they are not shown.
        eva_term_act_index_rv.setFootViewText("加载中","-----到底啦-----");
    }

    @Override
    protected void initData() {
        // The whole guide list is set once from the passed bean; nothing is fetched from the
        // network.
        mAdapter.setData(evaPlanDetailEnvBean.getGuide());
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_eva_term_start_activities;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.start_eve_llay:
                ToastUtils.showToast("todo start eve ");
                break;
            // The back icon goes through onBackPressed, which finishes the activity.
            case R.id.back_iv:
                onBackPressed();
                break;
        }
    }
}

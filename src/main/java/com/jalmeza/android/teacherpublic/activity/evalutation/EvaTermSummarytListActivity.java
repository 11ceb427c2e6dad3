/*
 * Shows a list of evaluation plans. The static open method starts the screen, and onCreate makes
 * the status bar transparent, wires the back button and the list, then asks the shared
 * CommonService for plans. Any non-null result is appended to the adapter. The list has
 * pull-to-refresh, load-more and the footer turned off, so that single request is the only thing
 * that fills it. initView must run before initData, because the response callback writes into
 * mAdapter, which initView creates.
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
import com.jalmeza.android.teacherpublic.adapter.evaluation.EvaTermSummaryItemAdapter;
import com.jalmeza.android.teacherpublic.base.BaseActivity;
import com.jalmeza.android.teacherpublic.bean.BaseBean;
import com.jalmeza.android.teacherpublic.bean.evaluation.EvaPlanRespBean;
import com.jalmeza.android.teacherpublic.common.CommonService;
import com.jalmeza.android.teacherpublic.network.ResponeCallBack;
import com.jalmeza.android.teacherpublic.ui.HeadTabView;
import com.jalmeza.android.teacherpublic.utils.ToastUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;

/**
 * Implements XRecyclerView.LoadingListener because initView registers this activity through
 * setLoadingListener; clicks on back_iv also come here through onClick.
 */
public class EvaTermSummarytListActivity extends BaseActivity implements XRecyclerView.LoadingListener, View.OnClickListener {

    @BindView(R.id.back_iv)
    ImageView back_iv;
    @BindView(R.id.eva_term_detail_title_tv)
    TextView eva_term_detail_title_tv;
    @BindView(R.id.eva_term_act_index_rv)
    XRecyclerView eva_term_act_index_rv;
    private EvaTermSummaryItemAdapter mAdapter;

    /**
     * Starts the screen with no extras, so it needs nothing from its caller.
     */
    public static void open(Context mContext) {
        Intent intent = new Intent(mContext, EvaTermSummarytListActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    protected int provideContentViewId() {
        // This layout must contain back_iv, eva_term_detail_title_tv and eva_term_act_index_rv, or
        // the view binding throws.
        return R.layout.activity_eva_term_start_list;
    }

    @Override
    protected HeadTabView.HeadView getHeadType() {
        // Asks for the NONE head type; leaving this screen is handled by the layout's own back_iv.
        return HeadTabView.HeadView.NONE;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarTransparenLight(this);
        // Order matters: initView creates mAdapter, which the callback set up in initData uses.
        initView();
        initData();
    }

    private void initView(){
        back_iv.setOnClickListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        eva_term_act_index_rv.setLayoutManager(layoutManager);
        // Pull-to-refresh, load-more and the footer are all disabled, so the adapter only receives
        // the rows from initData.
        eva_term_act_index_rv.setPullRefreshEnabled(false);
        eva_term_act_index_rv.setLoadingListener(this);
        eva_term_act_index_rv.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new EvaTermSummaryItemAdapter(mContext);
        eva_term_act_index_rv.setAdapter(mAdapter);
        eva_term_act_index_rv.setShowFooterView(false);
        eva_term_act_index_rv.setLoadingMoreEnabled(false);
    }

    @Override
    protected void initData() {

        // Sends one request with fixed arguments each time the activity is created; no later page
        // is ever requested.
        CommonService.getInstance().getEvaPlanList("1", "100", new ResponeCallBack<List<EvaPlanRespBean>>() {
            @Override
            public void onSuccess(BaseBean<List<EvaPlanRespBean>> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                // A null result is skipped and the list stays empty; otherwise addData appends the
                // returned plans.
                if(resultBaseBean.getResult() != null){
                    List<EvaPlanRespBean> result = resultBaseBean.getResult();
                    mAdapter.addData(result);
                }
            }
        });
    }

    /**
     * Required by LoadingListener; refresh is disabled in initView.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onClick(View v) {

        // Dispatches on the clicked view's id; back_iv leaves the screen through onBackPressed.
        switch (v.getId()) {
            case R.id.back_iv:
                onBackPressed();
                break;
            case R.id.start_eve_llay:
                ToastUtils.showToast("todo start eve ");
                break;

        }

    }
}

/*
 * Shows a paged list of health statistics entries, where a tap on a type 1 row opens
 * HealthListSortAgeActivity for today and a type 2 row opens the attendance detail list. initData
 * wires the list and loads page 1; pull-to-refresh resets to page 1, and reaching the end advances
 * page before each request. Every request captures the page it asked for, and its callback uses
 * that to choose between replacing and appending rows and to step the shared page counter back
 * when a load-more page does not arrive.
 */
package com.jalmeza.android.teacherpublic.activity.health;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.activity.askleave.AskAttendanceDetailListActivity;
import com.jalmeza.android.teacherpublic.adapter.health.HealthStatisticsListAdapter;
import com.jalmeza.android.teacherpublic.base.BaseActivity;
import com.jalmeza.android.teacherpublic.bean.BaseBean;
import com.jalmeza.android.teacherpublic.bean.health.HealthStatisticsBean;
import com.jalmeza.android.teacherpublic.bean.health.HealthStatisticsListRespBean;
import com.jalmeza.android.teacherpublic.common.HttpConfig;
import com.jalmeza.android.teacherpublic.network.NetworkUtils;
import com.jalmeza.android.teacherpublic.network.ResponeCallBack;
import com.jalmeza.android.teacherpublic.ui.HeadTabView;
import com.jalmeza.android.teacherpublic.utils.DateUtils;
import com.jalmeza.android.teacherpublic.utils.GLogger;
import com.jalmeza.android.teacherpublic.utils.ToastUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * des 健康考勤统计
 */
public class HealthStatisticsActivity extends BaseActivity implements XRecyclerView.LoadingListener {
    @BindView(R.id.hs_list_xrv)
    XRecyclerView hs_list_xrv;
    @BindView(R.id.loading_empty_llay)
    LinearLayout loading_empty_llay;

    private HealthStatisticsListAdapter mAdapter;

    /**
     * Page to request next or last requested, counted from 1; onLoadMore raises it before the
     * request, and the callback may lower it again.
     */
    private int page = 1;

    public static void openActivity(Context mContext) {
        Intent intent = new Intent(mContext, HealthStatisticsActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    protected HeadTabView.HeadView getHeadType() {
        return HeadTabView.HeadView.SHOW;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initView() {
        iv_head_left.setVisibility(View.VISIBLE);
        tvHeadMiddle.setVisibility(View.VISIBLE);
        iv_head_left.setImageResource(R.drawable.icon_common_title_white_back);
        iv_head_left.setOnClickListener(view -> finish());
        tvHeadMiddle.setText(getResources().getString(R.string.common_str_health_statistics));
    }

    @Override
    protected void initData() {
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        hs_list_xrv.setLayoutManager(mLinearLayoutManager);
        // This activity is the loading listener, so pulling calls onRefresh and reaching the end
        // calls onLoadMore.
        hs_list_xrv.setPullRefreshEnabled(true);
        hs_list_xrv.setLoadingListener(this);
        hs_list_xrv.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new HealthStatisticsListAdapter(mContext);
        mAdapter.setListListener(new HealthStatisticsListAdapter.IHListListener() {
            @Override
            public void onItemClick(HealthStatisticsBean bean, int postion) {
                GLogger.eSuper("bean： " + bean.getTitle() + " type : " + bean.getType());
                // Types other than 1 and 2 do nothing on tap; type 1 passes its own type on, with
                // today's day in seconds.
                if (bean.getType() == 1) {
                    //健康统计
                    HealthListSortAgeActivity.open(mContext, bean.getType(), DateUtils.getTimeSecondZZZero(new Date()));
                } else if (bean.getType() == 2) {
                    //请假需要
                    AskAttendanceDetailListActivity.open(mContext);
                }
            }
        });
        hs_list_xrv.setAdapter(mAdapter);
        hs_list_xrv.setShowFooterView(true);
        hs_list_xrv.setFootViewText("加载中", "-----到底啦-----");
        // Starting again at page 1 makes the first response replace the rows rather than append to
        // them.
        page = 1;
        loadHealthStatisticsList();
    }

    @Override
    public void onRefresh() {
        page = 1;
        loadHealthStatisticsList();
    }

    @Override
    public void onLoadMore() {
        page++;
        loadHealthStatisticsList();
    }

    private void loadHealthStatisticsList() {
        Map<String, String> param = new HashMap<>();
        param.put("page", page + "");
        param.put("page_size", 20 + "");
        // Captured because page can change before this request answers, for example when a refresh
        // resets it.
        final int requestPage = page;
        NetworkUtils.getInstance().createApiService().getStatisticsList(HttpConfig.getAccessTokenMap(), param).enqueue(new ResponeCallBack<HealthStatisticsListRespBean>() {
            // Kept per request, so one request's step back never affects another's callback.
            private boolean steppedBack;

            @Override
            public void onSuccess(BaseBean<HealthStatisticsListRespBean> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                // onAfter runs before this and has stepped page back; a page that arrived counts.
                if (steppedBack) {
                    page = requestPage;
                }
                HealthStatisticsListRespBean respBean = resultBaseBean.getResult();
                if (null != respBean) {
                    int total = respBean.getTotal();
                    List<HealthStatisticsBean> dataBeanList = respBean.getData();
                    // Page 1 replaces the rows, so a refresh drops what earlier pages added; later
                    // pages append.
                    if (requestPage == 1) {
                        mAdapter.setData(dataBeanList);
                    } else {
                        mAdapter.addData(dataBeanList);
                    }
                    // With total 45 and 20 rows a page, counts of 20 and 40 keep the footer
                    // hidden, and page 3 brings 45, which marks the list as having no more.
                    if (mAdapter.getItemCount() >= total) {
                        hs_list_xrv.setNoMore(true);
                        hs_list_xrv.setShowFooterView(true);
                    } else {
                        hs_list_xrv.setShowFooterView(false);
                    }
                    if (mAdapter.getItemCount() < 1) {
                        loading_empty_llay.setVisibility(View.VISIBLE);
                    } else {
                        loading_empty_llay.setVisibility(View.GONE);
                    }
                } else {
                    // A missing result leaves the current rows and empty view as they were and
                    // only shows a toast.
                    ToastUtils.showToast(R.string.common_str_error_retry);
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // A load-more page steps back here, so one that fails is asked for again.
                if (requestPage > 1 && page == requestPage) {
                    page--;
                    steppedBack = true;
                }
                // Both are called so whichever indicator is showing stops, after success or
                // failure alike.
                hs_list_xrv.refreshComplete();
                hs_list_xrv.loadMoreComplete();
            }
        });
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_health_statics;
    }
}

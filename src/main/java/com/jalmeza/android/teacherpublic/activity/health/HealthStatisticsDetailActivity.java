/*
 * Shows one health statistics record. The caller passes an id through openActivity, and onCreate
 * checks it before setting up the title bar and list. loadHealthStatisticsDetail then fetches the
 * record by that id. A successful response fills a header view with the name, parent and formatted
 * add time, and gives the record's content list to the adapter. The list has no paging: load-more
 * is off and onLoadMore does nothing.
 */
package com.jalmeza.android.teacherpublic.activity.health;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.adapter.health.HealthStatisticsDetailAdapter;
import com.jalmeza.android.teacherpublic.base.BaseActivity;
import com.jalmeza.android.teacherpublic.bean.BaseBean;
import com.jalmeza.android.teacherpublic.bean.health.HealthReportBean;
import com.jalmeza.android.teacherpublic.common.HttpConfig;
import com.jalmeza.android.teacherpublic.network.NetworkUtils;
import com.jalmeza.android.teacherpublic.network.ResponeCallBack;
import com.jalmeza.android.teacherpublic.ui.HeadTabView;
import com.jalmeza.android.teacherpublic.utils.DateUtils;
import com.jalmeza.android.teacherpublic.utils.ToastUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.HashMap;
import java.util.Map;

public class HealthStatisticsDetailActivity extends BaseActivity implements XRecyclerView.LoadingListener {

    @BindView(R.id.hs_list_xrv)
    XRecyclerView hs_list_xrv;
    private HealthStatisticsDetailAdapter mAdapter;
    private String ID;

    /**
     * Starts this screen with the id stored under the extra key "ID", the same key onCreate reads
     * back; an id that is null, empty or "0" makes the new screen close at once.
     */
    public static void openActivity(Context context, String id) {
        Intent intent = new Intent(context, HealthStatisticsDetailActivity.class);
        intent.putExtra("ID",id);
        context.startActivity(intent);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_health_statics_detail;
    }

    @Override
    protected HeadTabView.HeadView getHeadType() {
        return HeadTabView.HeadView.SHOW;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ID = getIntent().getStringExtra("ID");
        // An empty or "0" id cannot address a record, so the screen shows a retry message and
        // finishes before any view setup or request is made.
        if (TextUtils.isEmpty(ID)||TextUtils.equals("0",ID)) {
            ToastUtils.showToast(R.string.common_str_error_retry);
            finish();
        } else {
            initView();
            initData();
        }
    }

    private void initView() {
        iv_head_left.setVisibility(View.VISIBLE);
        tvHeadMiddle.setVisibility(View.VISIBLE);
        iv_head_left.setImageResource(R.drawable.icon_common_title_white_back);
        iv_head_left.setOnClickListener(v -> {
            finish();
        });
        tvHeadMiddle.setText(getResources().getString(R.string.common_str_health_statistics_detail));
    }


    @Override
    protected void initData() {
        //设置布局
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        hs_list_xrv.setLayoutManager(layoutManager);
        // Pull refresh and load-more are both off and the footer is hidden, so the list shows only
        // what the single request returns.
        hs_list_xrv.setPullRefreshEnabled(false);
        hs_list_xrv.setLoadingListener(this);
        hs_list_xrv.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new HealthStatisticsDetailAdapter(mContext);
        hs_list_xrv.setAdapter(mAdapter);
        hs_list_xrv.setShowFooterView(false);
        hs_list_xrv.setLoadingMoreEnabled(false);
        hs_list_xrv.setFootViewText("加载中", "-----到底啦-----");
        loadHealthStatisticsDetail();
    }

    @Override
    public void onRefresh() {
        loadHealthStatisticsDetail();
    }

    @Override
    public void onLoadMore() {

    }

    /* 加载健康统计列表 */
    private void loadHealthStatisticsDetail() {
        Map<String, String> map = new HashMap<>();
        // The id goes to the request as a string under "id", sent alongside the access-token
        // parameters from HttpConfig.
        map.put("id", "" + ID);
        NetworkUtils.getInstance().createApiService().getStatisticsDetailById(HttpConfig.getAccessTokenMap(), map).
                enqueue(new ResponeCallBack<HealthReportBean>() {
                    @Override
                    public void onSuccess(BaseBean<HealthReportBean> resultBaseBean) {
                        super.onSuccess(resultBaseBean);
                        HealthReportBean bean = resultBaseBean.getResult();
                        // A successful call with no result is treated as an error and leaves the
                        // list and header as they were.
                        if (bean != null) {
                            initHeaderView(bean);
                            mAdapter.setData(bean.getContent());
                        } else {
                            ToastUtils.showToast(R.string.common_str_error_retry);
                        }
                    }
                });
    }

    private void initHeaderView(HealthReportBean bean) {
        // Old headers are removed first so that each reload leaves exactly one header above the
        // list instead of stacking a new one per response.
        hs_list_xrv.removeAllHeaderView();
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.health_statistics_header,
                null);
        hs_list_xrv.addHeaderView(headerView);
        TextView child_name_tv = headerView.findViewById(R.id.child_name_tv);
        child_name_tv.setText(bean.getName());
        TextView child_write_name_tv = headerView.findViewById(R.id.child_write_name_tv);
        child_write_name_tv.setText(bean.getParent());
        TextView child_write_time_tv = headerView.findViewById(R.id.child_write_time_tv);
        child_write_time_tv.setText(DateUtils.getFormatDate(bean.getAdd_time()));
    }
}

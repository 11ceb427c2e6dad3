/*
 * Shows the details of one area entry, fetched by the id passed in the launching intent, as a
 * single-row list in an XRecyclerView under a header showing the passed title. onCreate reads both
 * extras and then calls initView and initData, in that order. initData configures the list and
 * adapter and starts the request. Its success callback wraps the one result in a list for the
 * adapter and turns on the end-of-list footer.
 */
package com.jalmeza.android.teacherpublic.activity.area;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.adapter.area.AreaDetailAdapter;
import com.jalmeza.android.teacherpublic.base.BaseActivity;
import com.jalmeza.android.teacherpublic.bean.BaseBean;
import com.jalmeza.android.teacherpublic.bean.area.AreaDetailItemBean;
import com.jalmeza.android.teacherpublic.common.HttpConfig;
import com.jalmeza.android.teacherpublic.network.NetworkUtils;
import com.jalmeza.android.teacherpublic.network.ResponeCallBack;
import com.jalmeza.android.teacherpublic.ui.HeadTabView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//多功能区域具体内容详情
public class AreaDetailActivity extends BaseActivity implements XRecyclerView.LoadingListener {


    private int page_size = 10;
    private int page = 1;

    private String areatitle;
    private String areaId;
    private AreaDetailAdapter areaDetailItemAdapter;
    private String id;

    @BindView(R.id.area_detail_xrv)
    XRecyclerView area_detail_xrv;

    /**
     * Entry point for callers; the extra keys "areatitle" and "Id" must match the ones onCreate
     * reads.
     */
    public static void openActivity(Context context, String areatitle, String id) {
        Intent intent = new Intent(context, AreaDetailActivity.class);
        intent.putExtra("areatitle", areatitle);
        intent.putExtra("Id", id);
        context.startActivity(intent);
    }

    @Override
    protected HeadTabView.HeadView getHeadType() {
        return HeadTabView.HeadView.SHOW;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        areatitle = getIntent().getStringExtra("areatitle");
        id = getIntent().getStringExtra("Id");
        initView();
        initData();
    }

    private void initView() {
        iv_head_left.setVisibility(View.VISIBLE);
        tvHeadMiddle.setVisibility(View.VISIBLE);

        iv_head_left.setImageResource(R.drawable.icon_common_title_white_back);
        iv_head_left.setOnClickListener(v -> finish());

        tvHeadMiddle.setText(areatitle);
    }

    @Override
    public void initData() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        area_detail_xrv.setLayoutManager(layoutManager);
        // Pull-to-refresh and load-more are both off because the screen holds a single record, so
        // onRefresh and onLoadMore take effect only if these are turned back on.
        area_detail_xrv.setPullRefreshEnabled(false);
        area_detail_xrv.setLoadingMoreEnabled(false);
        area_detail_xrv.setLoadingListener(this);
        // Replaces the manager set above with a new LinearLayoutManager, which is vertical by
        // default, so the orientation stays the same.
        area_detail_xrv.setLayoutManager(new LinearLayoutManager(mContext));
        areaDetailItemAdapter = new AreaDetailAdapter(mContext);
        area_detail_xrv.setAdapter(areaDetailItemAdapter);

        // The footer stays hidden until a successful load turns it on together with setNoMore,
        // which shows the end text.
        area_detail_xrv.setShowFooterView(false);
        //设置底部上滑加载显示的文字
        area_detail_xrv.setFootViewText("加载中", "-----到底啦-----");

        loadAreaDetailId();

    }

    @Override
    public void onRefresh() {
        // Re-running initData builds a new adapter and sends a new request rather than refreshing
        // the existing one.
        initData();
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    protected int provideContentViewId() {
        return R.layout.area_detail_entry_info;
    }

    private void loadAreaDetailId() {
        Map<String, String> pageMap = new HashMap<>();
        // id + "" turns a missing "Id" extra into the text "null" instead of throwing.
        pageMap.put("id", id + "");

        NetworkUtils.getInstance().createApiService()
                .getAreaDetailById(HttpConfig.getAccessTokenMap(), pageMap)
                .enqueue(new ResponeCallBack<AreaDetailItemBean>() {
                    @Override
                    public void onSuccess(BaseBean<AreaDetailItemBean> resultBaseBean) {
                        super.onSuccess(resultBaseBean);
                        AreaDetailItemBean detailItemBean = resultBaseBean.getResult();
                        // A null result leaves the list empty and the footer hidden.
                        if (detailItemBean != null) {
                            List<AreaDetailItemBean> lists = new ArrayList<>();
                            lists.add(detailItemBean);
                            areaDetailItemAdapter.setData(lists);

                            area_detail_xrv.setNoMore(true);
                            area_detail_xrv.setShowFooterView(true);
                        }
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                        // Clears both the refresh and load-more states so the list is not left
                        // showing a loading indicator.
                        area_detail_xrv.refreshComplete();
                        area_detail_xrv.loadMoreComplete();

                    }
                });
    }
}

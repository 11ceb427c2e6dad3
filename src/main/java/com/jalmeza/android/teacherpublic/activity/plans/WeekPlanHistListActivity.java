/*
 * Shows a paged list of week plans for the class held by AppContext, fetched from the server
 * twenty at a time. onCreate closes the screen when there is no current class. Otherwise initView
 * wires the adapter, the header buttons and pull-to-refresh, and initData fetches page 1.
 * onRefresh resets the shared page field, onLoadMore increments it, and loadData reads it.
 * loadData's callback uses the page captured at send time to replace or append rows, and undoes
 * the increment when a request fails.
 */
package com.jalmeza.android.teacherpublic.activity.plans;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.adapter.plans.WeekHistListAdapter;
import com.jalmeza.android.teacherpublic.base.BaseActivity;
import com.jalmeza.android.teacherpublic.bean.BaseBean;
import com.jalmeza.android.teacherpublic.bean.ClassItemBean;
import com.jalmeza.android.teacherpublic.bean.plans.WeekHistItem;
import com.jalmeza.android.teacherpublic.bean.plans.WeekHistRespBean;
import com.jalmeza.android.teacherpublic.common.AppContext;
import com.jalmeza.android.teacherpublic.common.HttpConfig;
import com.jalmeza.android.teacherpublic.network.NetworkUtils;
import com.jalmeza.android.teacherpublic.network.ResponeCallBack;
import com.jalmeza.android.teacherpublic.ui.HeadTabView;
import com.jalmeza.android.teacherpublic.utils.ToastUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WeekPlanHistListActivity extends BaseActivity implements View.OnClickListener, XRecyclerView.LoadingListener {

    @BindView(R.id.week_hist_list_rv)
    XRecyclerView week_hist_list_rv;
    @BindView(R.id.ll_search_no)
    LinearLayout ll_search_no;
    @BindView(R.id.create_tv)
    TextView create_tv;

    private WeekHistListAdapter adapter;

    /**
     * page is 1-based. onLoadMore raises it before the request, and the failure callbacks lower it
     * again so a retry asks for the same page.
     */
    private int page = 1, page_size = 20;
    /**
     * loadData dereferences this, so it must be non-null before initView and initData run.
     */
    private ClassItemBean currentClassItem;

    public static void openActivityForResult(Context activity) {
        activity.startActivity(new Intent(activity, WeekPlanHistListActivity.class));
    }

    @Override
    protected HeadTabView.HeadView getHeadType() {
        return HeadTabView.HeadView.WHITE;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentClassItem = AppContext.getInstance().getCurrentClassInfo();
        // Without a current class there is no class_id to query, so the screen closes, and the
        // return keeps initView and initData from running.
        if(currentClassItem == null){
            ToastUtils.showToast(R.string.common_str_error_retry);
            finish();
            checkUserLoggedin();
            return;
        }

        initView();
        initData();
    }

    private void initView() {
        adapter = new WeekHistListAdapter(this);
        adapter.setIOnClickListener(new WeekHistListAdapter.IOnClickListener() {
            @Override
            public void onRemove(WeekHistItem item) {
            }

            @Override
            public void onClick(WeekHistItem item) {
                // Only items whose status is "1" open the plan details; taps on other items do
                // nothing.
                if(TextUtils.equals("1",item.getStatus())){
                    WeekPlanInfoActivity.openActivityForResult(WeekPlanHistListActivity.this,""+item.getWeek_plan_id());
                }
            }
        });
        iv_head_right_one.setVisibility(View.VISIBLE);
        iv_head_right_one.setImageResource(R.drawable.icon_theme_rightop_plus);
        iv_head_right_one.setOnClickListener(this);

        tvHeadMiddle.setVisibility(View.VISIBLE);
        tvHeadMiddle.setText(R.string.common_str_week_plan_hist);

        week_hist_list_rv.setLayoutManager(new LinearLayoutManager(this));
        week_hist_list_rv.setAdapter(adapter);
        week_hist_list_rv.setPullRefreshEnabled(true);
        week_hist_list_rv.setLoadingListener(this);

        iv_head_left.setVisibility(View.VISIBLE);
        iv_head_left.setOnClickListener(this);
        create_tv.setOnClickListener(this);

        iv_head_left.setBackgroundResource(R.drawable.icon_common_black_back);

        create_tv.setText(R.string.common_str_create_week_plan);
    }

    @Override
    public void onClick(View view) {
        // The header plus icon and the empty-state create button both open the editor with no plan
        // id.
        switch (view.getId()){
            case R.id.iv_head_right_one:
            case R.id.create_tv:
                WeekPlanInfoActivity.openActivityForResult(this);
                break;
            case R.id.iv_head_left:
                finish();
                break;
        }
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_week_plan_hist_list;
    }

    @Override
    public void initData() {
        loadData();
    }

    private void loadData(){
        // Captured so the callback acts on the page this request asked for, even if page changes
        // before the reply arrives.
        final int requestPage = page;
        Map<String,String> params = new HashMap<>();
        params.put("class_id",""+currentClassItem.getClass_id());
        params.put("page",""+page);
        params.put("page_size",""+page_size);
        NetworkUtils.getInstance().createApiService()
                .getWeekList(HttpConfig.getAccessTokenMap(),params).enqueue(new ResponeCallBack<WeekHistRespBean>() {

            @Override
            public void onSuccess(BaseBean<WeekHistRespBean> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                List<WeekHistItem> data = resultBaseBean.getResult().getData();

                // Both are stopped because this callback serves both the pull-to-refresh and the
                // load-more spinners.
                week_hist_list_rv.loadMoreComplete();
                week_hist_list_rv.refreshComplete();
                if(data != null){
                    // Page 1 replaces the rows. Later pages append, and an empty later page sets
                    // no-more so the list stops asking for further pages.
                    if(requestPage == 1){
                        adapter.setData(data);
                    }else{
                        adapter.addData(data);
                        if ( Integer.parseInt( data.size()+"" ) <= 0 ) {
                            week_hist_list_rv.setNoMore( true );
                        }else{
                            week_hist_list_rv.setNoMore(false);
                        }
                    }

                    // The decision uses the adapter's total count, not this page, so an empty page
                    // 3 still keeps the rows from pages 1 and 2 visible.
                    if(adapter.getItemCount()>0){
                        week_hist_list_rv.setVisibility(View.VISIBLE);
                        ll_search_no.setVisibility(View.GONE);
                        create_tv.setVisibility(View.GONE);
                    }else{
                        week_hist_list_rv.setVisibility(View.GONE);
                        ll_search_no.setVisibility(View.VISIBLE);
                        create_tv.setVisibility(View.VISIBLE);
                    }
                }else{
                    // A null data list is shown as the empty state, whatever rows were loaded
                    // earlier.
                    week_hist_list_rv.setVisibility(View.GONE);
                    ll_search_no.setVisibility(View.VISIBLE);
                    create_tv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                super.onFailure(code, message);
                week_hist_list_rv.loadMoreComplete();
                // Undoes onLoadMore's increment, and the guard keeps page at least 1. For example,
                // if page 3 fails, page becomes 2, so the next load-more requests 3 again.
                if (page > 1) page--;
            }

            @Override
            public void onError(Exception exception) {
                super.onError(exception);
                week_hist_list_rv.loadMoreComplete();
                // Same rollback as onFailure, for requests that end in an exception.
                if (page > 1) page--;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 150: result of the week plan editor
        if(requestCode == 150 && resultCode == RESULT_OK){
            // Reloads from page 1 so the list reflects the plan just saved in the editor.
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        page = 1;
        loadData();
    }

    @Override
    public void onLoadMore() {
        // Incremented before loadData, because loadData reads the field to build the request.
        page++;
        loadData();
    }
}

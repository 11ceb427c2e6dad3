/*
 * Lists the current class's leave requests for a single day, with pull-to-refresh and paging. open
 * passes a time in seconds, and onCreate falls back to now when that time is 0. onCreate then
 * derives the midnights that start that day and the next day, and every request sends them as
 * start_time and end_time. initData wires the list, adapter, empty view and loading listener and
 * loads page 1. getAskLeaveList replaces rows on page 1, appends later pages, and marks the list
 * as having no more when a page comes back empty.
 */
package com.jalmeza.android.teacherpublic.activity.askleave;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.adapter.askleave.AskLeaveListAdapter;
import com.jalmeza.android.teacherpublic.base.BaseActivity;
import com.jalmeza.android.teacherpublic.bean.BaseBean;
import com.jalmeza.android.teacherpublic.bean.ClassItemBean;
import com.jalmeza.android.teacherpublic.bean.askleave.AskLeaveListRespBean;
import com.jalmeza.android.teacherpublic.bean.askleave.AskLeaveStatusBean;
import com.jalmeza.android.teacherpublic.common.AppContext;
import com.jalmeza.android.teacherpublic.common.HttpConfig;
import com.jalmeza.android.teacherpublic.network.NetworkUtils;
import com.jalmeza.android.teacherpublic.network.ResponeCallBack;
import com.jalmeza.android.teacherpublic.ui.HeadTabView;
import com.jalmeza.android.teacherpublic.utils.DateUtils;
import com.jalmeza.android.teacherpublic.utils.GLogger;
import com.jalmeza.android.teacherpublic.utils.ToastUtils;
import com.jcodecraeer.xrecyclerview.ArrowRefreshHeader;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 请假条记录
 */
public class AskLeaveListActivity extends BaseActivity implements View.OnClickListener {



    @BindView(R.id.lv_test_result)
    XRecyclerView lv_test_result;

    private AskLeaveListAdapter mAdapter;
    private int page = 1;
    private static final int PAGE_SIZE = 30;
    private LinearLayoutManager linearLayoutManager;
    private ClassItemBean currentClassItem;
    /**
     * Day to show, in seconds. A value of 0 from the intent is replaced by the current time.
     */
    private int timestamp;

    /**
     * Start of the chosen day in seconds, sent as start_time with every request.
     */
    private int start_time_zzz;
    /**
     * Start of the following day in seconds, sent as end_time, so each query covers one day.
     */
    private int end_time_zzz;

    /**
     * time is in seconds, and passing 0 shows today.
     */
    public static void open(Context context,int time) {
        Intent intent = new Intent(context, AskLeaveListActivity.class);
        intent.putExtra("time",time);
        context.startActivity(intent);
    }


    @Override
    protected int provideContentViewId() {
        return R.layout.activity_askleave_list;
    }

    @Override
    protected HeadTabView.HeadView getHeadType() {
        return HeadTabView.HeadView.SHOW;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentClassItem = AppContext.getInstance().getCurrentClassInfo();
        if (currentClassItem == null) {
            ToastUtils.showToast(R.string.common_str_error_retry);
            finish();
            return;
        }
        // A missing extra also reads as 0, so a missing time and a 0 time both fall back to now.
        timestamp = getIntent().getIntExtra("time",0);

        if (timestamp==0) {
            timestamp = DateUtils.getTimeSecond(new Date());
        }

        //开始时间戳参数 单位：秒，传给后台的时间需要优化到00:00:00 00点
        Calendar calendar = Calendar.getInstance();
        // Multiplying by 1000L widens to long, since 1,700,000,000 × 1000 would overflow an int.
        calendar.setTimeInMillis(timestamp * 1000L);
        start_time_zzz = DateUtils.getTimeSecondZZZero(new Date(calendar.getTimeInMillis()));
        //结束时间戳参数 单位：秒，取次日的00:00:00
        end_time_zzz = DateUtils.getTimeSecondZZZero(DateUtils.addDays(calendar.getTimeInMillis(),1));

        initView();
        initData();
    }

    private void initView() {
        iv_head_left.setVisibility(View.VISIBLE);
        iv_head_left.setOnClickListener(this);
        iv_head_left.setImageResource(R.drawable.icon_common_title_white_back);

        tvHeadMiddle.setVisibility(View.VISIBLE);
        tvHeadMiddle.setText(R.string.common_str_askleave_reply_record);
    }

    @Override
    protected void initData() {

        lv_test_result.setRefreshProgressStyle(2);
        lv_test_result.setRefreshHeader(new ArrowRefreshHeader(mContext));
        linearLayoutManager = new LinearLayoutManager(mContext);
        lv_test_result.setLayoutManager(linearLayoutManager);
        mAdapter = new AskLeaveListAdapter(this);
        lv_test_result.setAdapter(mAdapter);
        // The view from createEmptyView is attached as the list's empty view, showing the
        // no-leave-record tip.
        lv_test_result.setEmptyView(createEmptyView());
        lv_test_result.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 1, so the callback replaces the rows instead of
                // appending.
                page = 1;
                getAskLeaveList(page);
            }

            @Override
            public void onLoadMore() {
                // The page is raised before the request, and a failed request lowers it again.
                page++;
                getAskLeaveList(page);
            }
        });
        getAskLeaveList(page);

    }




    /**
     * Requests one page of leave records for the current class within the chosen day. The final
     * page parameter shadows the field, so the callbacks compare against the page this request was
     * made for.
     */
    private void getAskLeaveList(final int page) {
        GLogger.eSuper("list", "page==" + page);
        Map<String, String> map = HttpConfig.getHttpMap();
        map.put("class_id", currentClassItem.getClass_id() + "");
        map.put("page", page + "");
        // Requests ask for PAGE_SIZE rows, which is 30.
        map.put("page_size", PAGE_SIZE + "");
        map.put("start_time", start_time_zzz + "");
        map.put("end_time", end_time_zzz + "");
        GLogger.eSuper("list", map.toString());
        NetworkUtils.getInstance().createApiService().getAskLeaveList(HttpConfig.getAccessTokenMap(), map)
                .enqueue(new ResponeCallBack<AskLeaveListRespBean>(){
                    @Override
                    public void onSuccess(BaseBean<AskLeaveListRespBean> resultBaseBean) {
                        super.onSuccess(resultBaseBean);
                        lv_test_result.refreshComplete();
                        lv_test_result.loadMoreComplete();
                        List<AskLeaveStatusBean> askLeaveStatusBeans = resultBaseBean.getResult().getData();
                        // A null or empty page sets no-more. If that page is 2, the footer is
                        // hidden as well. For example, a full page 1 followed by an empty page 2
                        // shows no footer, while an empty page 3 only sets no-more.
                        if (askLeaveStatusBeans==null||askLeaveStatusBeans.isEmpty()){
                            if(page==2){
                                lv_test_result.setShowFooterView(false);
                            }
                            lv_test_result.setNoMore(true);
                        }
                        // Page 1 replaces the rows, and later pages are appended.
                        if(page==1){
                            mAdapter.setData(askLeaveStatusBeans);
                        }else{
                            mAdapter.addData(askLeaveStatusBeans);
                        }
                    }

                    @Override
                    protected void onRetrieveRequest(boolean refreshTokenIsDead) {
                        if (refreshTokenIsDead) {
                            checkUserLoggedin();
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        super.onError(e);
                        lv_test_result.refreshComplete();
                        lv_test_result.loadMoreComplete();
                        // A failed later page is rolled back so the next load-more asks for it
                        // again. For example, a failed page 3 sets the field back to 2.
                        if (page > 1) {
                            AskLeaveListActivity.this.page = page - 1;
                        }
                        // Only errors show the retry toast. onFailure below stops the indicators
                        // and rolls back the page, but shows no toast.
                        ToastUtils.showToast(R.string.error_try);
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        super.onFailure(code, message);
                        lv_test_result.refreshComplete();
                        lv_test_result.loadMoreComplete();
                        if (page > 1) {
                            AskLeaveListActivity.this.page = page - 1;
                        }
                    }
                });


    }


    /**
     * Inflates the empty-item layout without a parent and sets its tip to the no-leave-record
     * message.
     */
    private View createEmptyView() {
        View emptyView = getLayoutInflater().inflate(R.layout.item_class_circle_empty, null);
        TextView tips_tv = (TextView) emptyView.findViewById(R.id.tips_tv);
        tips_tv.setText(R.string.common_str_no_leave_record);
        return emptyView;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_head_left) {
            onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 150 with RESULT_OK reruns initData. That builds a new adapter and listener
        // and loads from page 1.
        if (requestCode==150&&resultCode== Activity.RESULT_OK){
            page = 1;
            initData();
        }
    }


}

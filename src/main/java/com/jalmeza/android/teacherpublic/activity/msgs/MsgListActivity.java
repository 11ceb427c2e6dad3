/*
 * Shows the signed-in user's comment and reply messages as a paged list, with pull-to-refresh,
 * loading more on scroll, clearing all messages on the server, and opening a detail screen for a
 * tapped row. initMsgsList sends loadTime as "max_time" and pageSize as "page_size". A refresh or
 * the first load empties loadTime, so the request starts from the current time. Scrolling to the
 * end sets loadTime to the last row's add_time. isFirstPage decides whether a response replaces
 * the rows or is appended to them, and isLoadMore stops the scroll listener from sending
 * overlapping requests.
 */
package com.jalmeza.android.teacherpublic.activity.msgs;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.activity.childlist.ChildDynamicActivity;
import com.jalmeza.android.teacherpublic.adapter.msgs.InfoCenterMsgItemAdapter;
import com.jalmeza.android.teacherpublic.base.BaseActivity;
import com.jalmeza.android.teacherpublic.bean.BaseBean;
import com.jalmeza.android.teacherpublic.bean.msgs.CommentAReplayBean;
import com.jalmeza.android.teacherpublic.bean.msgs.MsgBody;
import com.jalmeza.android.teacherpublic.common.ApiService;
import com.jalmeza.android.teacherpublic.common.AppContext;
import com.jalmeza.android.teacherpublic.common.HttpConfig;
import com.jalmeza.android.teacherpublic.network.NetworkUtils;
import com.jalmeza.android.teacherpublic.network.ResponeCallBack;
import com.jalmeza.android.teacherpublic.ui.HeadTabView;
import com.jalmeza.android.teacherpublic.ui.widget.dialog.CommonOKDialog;
import com.jalmeza.android.teacherpublic.utils.GLogger;
import com.jalmeza.android.teacherpublic.utils.NetUtil;
import com.jalmeza.android.teacherpublic.utils.ToastUtils;

import java.util.List;
import java.util.Map;

/**
 * 功能描述：消息列表
 */
public class MsgListActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.msg_list_lv)
    ListView msg_list_lv;
    @BindView(R.id.msg_list_empty_llay)
    LinearLayout msg_list_empty_llay;
    @BindView(R.id.msg_list_cleared_llay)
    LinearLayout msg_list_cleared_llay;
    @BindView(R.id.observer_contact_node_loading_iv)
    ImageView observer_contact_node_loading_iv;
    @BindView(R.id.msg_list_retry_tv)
    TextView msg_list_retry_tv;
    /**
     * Loading row inside the footer; it is visible only while a next page is being fetched.
     */
    private LinearLayout common_infocenter_list_loading_llay;
    private View footView;
    @BindView(R.id.infocenter_pull_srl)
    SwipeRefreshLayout infocenter_pull_srl;
    /**
     * Sent as "page_size" on every list request.
     */
    private int pageSize = 10;
    /**
     * Paging cursor sent as "max_time"; an empty value makes initMsgsList use the current time in
     * seconds.
     */
    private String loadTime;
    /**
     * Gate for loading more on scroll: cleared when a request starts, set again by a non-empty
     * page or by a failed load while rows are shown.
     */
    private boolean isLoadMore = true;
    /**
     * True when the next successful response should replace the adapter's rows instead of being
     * appended to them.
     */
    private boolean isFirstPage = true;
    /**
     * Kept in a field so onDestroy can dismiss whichever notice dialog was shown last.
     */
    private CommonOKDialog commonNoticeDialog;

    @Override
    protected HeadTabView.HeadView getHeadType() {
        return HeadTabView.HeadView.WHITE;
    }

    public static final String MOMMENT_PASS_CODE = "10";
    public static final String MOMMENT_UNPASS_CODE = "-10";
    public static final String COMMENT_HAS_DELETED = "1";//评论是否已被撤销：1已撤销
    public static final String COMMENT_HAS_NO_REUSER = "0";

    private InfoCenterMsgItemAdapter infoCenterMsgItemAdapter;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_msg_list;
    }

    /**
     * initView runs before initData because the first request's callbacks use the adapter, the
     * footer and the header button that initView sets up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initView() {
        iv_head_left.setVisibility(View.VISIBLE);
        iv_head_left.setImageResource(R.drawable.icon_common_title_black_back);
        iv_head_left.setOnClickListener(this);
        tvHeadMiddle.setText(R.string.common_str_infocenter_discuss);
        tvHeadMiddle.setVisibility(View.VISIBLE);
        //右侧清空消息列表
        iv_head_right_one.setImageResource(R.drawable.icon_common_msglist_right_top_selector);
        iv_head_right_one.setVisibility(View.VISIBLE);
        // Starts disabled; initMsgsList enables it only when the adapter holds rows, and a
        // successful clear disables it again.
        iv_head_right_one.setEnabled(false);
        iv_head_right_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears only when the user is logged in and the button is enabled; in every other
                // case it goes to checkUserLoggedin instead.
                if(AppContext.getInstance().isLogined() && iv_head_right_one.isEnabled()){
                    clearMessageList();
                }else{
                    checkUserLoggedin();
                }
            }
        });
        //设置刷新控件的颜色
        infocenter_pull_srl.setColorSchemeResources(R.color.theme_color);
        infocenter_pull_srl.setOnRefreshListener(this);
        //加载更多布局
        footView = View.inflate(this, R.layout.activity_infocenter_list_for_loadmore, null);
        common_infocenter_list_loading_llay = (LinearLayout) footView.findViewById(R.id.common_infocenter_list_loading_llay);
        common_infocenter_list_loading_llay.setVisibility(View.GONE);

        infoCenterMsgItemAdapter = new InfoCenterMsgItemAdapter(this);

        msg_list_lv.setAdapter(infoCenterMsgItemAdapter);
        // The footer counts as a list item, so an empty list still has totalItemCount 1; the
        // scroll check below relies on this.
        msg_list_lv.addFooterView(footView);
        msg_list_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CommentAReplayBean item = infoCenterMsgItemAdapter.getItem(position);
                // A null item gives a generic error toast instead of opening anything.
                if(item != null){
                    GLogger.dSuper("onItemClick","item: "+item);
                    if(TextUtils.equals(COMMENT_HAS_DELETED,item.getRevoke())){
                        //评论被撤销
                        commonNoticeDialog = new CommonOKDialog(mContext,R.string.common_str_comment_has_deleted);
                        commonNoticeDialog.show();
                    }else {
                        //跳转到详情页
                        checkAGoDetails(item);
                    }
                }else{
                    ToastUtils.showToast(R.string.error_try);
                }
            }
        });
        loadMoreScrollListener = new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

                // Fires when the last item, footer included, is on screen. Example: 10 rows plus
                // the footer give totalItemCount 11, and firstVisibleItem 4 with 7 visible gives
                // 11. The "> 1" condition means at least one data row exists.
                if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount > 1) {
                    // Skipped during a pull refresh, because that request already restarts from
                    // the first page.
                    if (isLoadMore && !infocenter_pull_srl.isRefreshing()) {
                        // Cleared before the request so repeated onScroll calls send only one page
                        // request. A non-empty page, or a failed one while rows are shown, sets it
                        // back to true.
                        isLoadMore = false;
                        // Makes the response append to the current rows instead of replacing them.
                        isFirstPage = false;
                        if (msg_list_lv.getFooterViewsCount() == 0) {
                            msg_list_lv.addFooterView(footView);
                        }
                        //求取最后一条的add_time，作为下页的"max_time"传递给服务器
                        CommentAReplayBean item = infoCenterMsgItemAdapter.getItem(infoCenterMsgItemAdapter.getCount() - 1);
                        loadTime = item.getAdd_time();
                        //请求新数据
                        initMsgsList();
                        common_infocenter_list_loading_llay.setVisibility(View.VISIBLE);
                        footView.setVisibility(View.VISIBLE);
                    }
                }
            }
        };
        msg_list_lv.setOnScrollListener(loadMoreScrollListener);
    }

    /**
     * Needs a body; otherwise it shows a toast. Method "101003" opens ChildDynamicActivity and
     * "101004" opens ClassCircleDetailsActivity, both with moment_id. Any other method value does
     * nothing.
     */
    private void checkAGoDetails(final CommentAReplayBean item) {
        if(item.getBody() == null){
            ToastUtils.showToast(R.string.error_try);
            return;
        }


        MsgBody body = item.getBody();
        String moment_id = body.getMoment_id();
        String method = body.getMethod();
        if(TextUtils.equals("101003", method)){
            ChildDynamicActivity.openActivity(mContext,true, moment_id);
        }else if(TextUtils.equals("101004", method)){
            ClassCircleDetailsActivity.open(mContext,true,moment_id);
        }
    }

    private void showPassageNotExistDialog() {
        commonNoticeDialog = new CommonOKDialog(mContext,R.string.common_str_content_has_deleted);
        commonNoticeDialog.show();
    }

    /**
     * Asks the server to clear all messages and empties the local list only after a successful
     * reply; on an error the rows stay and a toast is shown.
     */
    public void clearMessageList(){
        //网络请求清空
        Map<String, String> httpMap = HttpConfig.getHttpMap();
        NetworkUtils.create(ApiService.class)
                .getCommentListClear(HttpConfig.getAccessTokenMap(),httpMap)
                .enqueue(new ResponeCallBack<Boolean>() {

                    @Override
                    public void onSuccess(BaseBean<Boolean> resultBaseBean) {
                        super.onSuccess(resultBaseBean);
                        ToastUtils.showToast(getString(R.string.common_str_all_message_cleared));
                        //本地清空
                        infoCenterMsgItemAdapter.removeAllData();
                        infoCenterMsgItemAdapter.notifyDataSetChanged();
                        //网络返回成功后再清空
                        msg_list_lv.setVisibility(View.GONE);
                        msg_list_empty_llay.setVisibility(View.VISIBLE);
                        observer_contact_node_loading_iv.setVisibility(View.GONE);
                        msg_list_retry_tv.setVisibility(View.GONE);
                        msg_list_cleared_llay.setVisibility(View.VISIBLE);
                        iv_head_right_one.setEnabled(false);
                    }

                    @Override
                    protected void onRetrieveRequest(boolean refreshTokenIsDead) {
                        // When the token can still be refreshed, the whole clear request is sent
                        // again; otherwise the user is sent to the login check.
                        if(!refreshTokenIsDead){
                            clearMessageList();
                        }else{
                            checkUserLoggedin();
                        }
                    }

                    @Override
                    public void onError(Exception exception) {
                        super.onError(exception);
                        ToastUtils.showToast(R.string.error_try);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissed here so the dialog does not outlive the activity's window.
        if(commonNoticeDialog != null){
            commonNoticeDialog.dismiss();
        }
    }

    private void initMsgsList() {
        Map<String, String> httpMap = HttpConfig.getHttpMap();
        // Example: 12,345,678 ms gives "12345" after integer division by 1000, so the first page
        // asks for messages up to the current second.
        if (TextUtils.isEmpty(loadTime)) {
            loadTime = (System.currentTimeMillis() / 1000) + "";
        }
        httpMap.put("max_time", loadTime);
        httpMap.put("page_size", pageSize + "");
        // Shows the refresh spinner and blocks pulling while the request runs; onAfter undoes
        // this.
        setSwipeRefreshLoadingState();
        NetworkUtils.create(ApiService.class)
                .getCommentMsgList(HttpConfig.getAccessTokenMap(),httpMap)
                .enqueue(new ResponeCallBack<List<CommentAReplayBean>>() {
                    @Override
                    public void onSuccess(BaseBean<List<CommentAReplayBean>> resultBaseBean) {
                        super.onSuccess(resultBaseBean);
                        List<CommentAReplayBean> result = resultBaseBean.getResult();
                        msg_list_lv.setVisibility(View.VISIBLE);
                        msg_list_empty_llay.setVisibility(View.GONE);
                        // A non-empty page allows more loading. When isFirstPage is set, the old
                        // rows are cleared first, so a refresh replaces the list while a scroll
                        // load appends to it.
                        if (result != null && result.size() > 0) {
                            isLoadMore = true;
                            if (isFirstPage) {
                                infoCenterMsgItemAdapter.clearAllData();
                            }
                            infoCenterMsgItemAdapter.addData(result);
                            footView.setVisibility(View.VISIBLE);
                        } else {
                            // An empty page stops further scroll loads until a refresh brings rows
                            // back. If rows exist, the footer stays visible with its loading row
                            // hidden.
                            isLoadMore = false;
                            if (infoCenterMsgItemAdapter.getCount() > 0) {
                                common_infocenter_list_loading_llay.setVisibility(View.GONE);
                                footView.setVisibility(View.VISIBLE);
                            }
                        }
                        //当前列表是否有数据,若无,显示无数据布局
                        if (infoCenterMsgItemAdapter.getCount() <= 0) {
                            msg_list_lv.setVisibility(View.GONE);
                            msg_list_empty_llay.setVisibility(View.VISIBLE);
                            observer_contact_node_loading_iv.setVisibility(View.GONE);
                            msg_list_retry_tv.setVisibility(View.GONE);
                            msg_list_cleared_llay.setVisibility(View.VISIBLE);
                            iv_head_right_one.setEnabled(false);
                        } else {
                            msg_list_lv.setVisibility(View.VISIBLE);
                            iv_head_right_one.setEnabled(true);
                        }
                    }

                    @Override
                    protected void onRetrieveRequest(boolean refreshTokenIsDead) {
                        super.onRetrieveRequest(refreshTokenIsDead);
                        // When the token can be refreshed, the same page is requested again with
                        // the unchanged loadTime.
                        if(!refreshTokenIsDead){
                            initMsgsList();
                        }else{
                            checkUserLoggedin();
                        }
                    }

                    @Override
                    public void onError(Exception exception) {
                        super.onError(exception);
                        dismissLoadingDialog();
                        // msg_list_empty_llay is null once the binding's unbind has run, so the
                        // views are not touched after that.
                        if (msg_list_empty_llay != null) {
                            // With rows shown, only the loading row is hidden and isLoadMore is
                            // set again, so the next scroll to the end retries the same loadTime.
                            // With no rows, the empty layout is shown, and tapping it calls
                            // initData.
                            if (infoCenterMsgItemAdapter.getCount() > 0) {
                                common_infocenter_list_loading_llay.setVisibility(View.GONE);
                                isLoadMore = true;
                            } else {
                                msg_list_lv.setVisibility(View.GONE);
                                msg_list_empty_llay.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                        dismissLoadingDialog();
                        setSwipeRefreshLoadedState();
                    }
                });
    }

    @Override
    public void initData() {
        msg_list_empty_llay.setOnClickListener(this);
        if (!NetUtil.checkNetWorkInfo(mContext)) {
            //无网络时显示空布局
            msg_list_empty_llay.setVisibility(View.VISIBLE);
            msg_list_lv.setVisibility(View.GONE);
        } else {
            msg_list_empty_llay.setVisibility(View.GONE);
            msg_list_lv.setVisibility(View.VISIBLE);
            isFirstPage = true;
            loadTime = "";
            initMsgsList();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_head_left:
                this.finish();
                break;
            // Tapping the empty layout retries the first page load.
            case R.id.msg_list_empty_llay:
                //重新获取数据
                initData();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        setSwipeRefreshLoadingState();
        isFirstPage = true;
        loadTime = "";
        initMsgsList();
    }

    //设置下拉刷新中的状态
    protected void setSwipeRefreshLoadingState() {
        if (infocenter_pull_srl != null) {
            // 防止多次重复刷新
            infocenter_pull_srl.post(new Runnable() {
                @Override
                public void run() {
                    infocenter_pull_srl.setRefreshing(true);
                    infocenter_pull_srl.setEnabled(false);
                }
            });
        }
    }

    //设置下拉刷新结束的状态
    protected void setSwipeRefreshLoadedState() {
        if (infocenter_pull_srl != null) {
            infocenter_pull_srl.post(new Runnable() {
                @Override
                public void run() {
                    infocenter_pull_srl.setRefreshing(false);
                    infocenter_pull_srl.setEnabled(true);
                }
            });
        }
    }


    /**
     * Assigned in initView and attached to msg_list_lv there; it drives loading more rows on
     * scroll.
     */
    private AbsListView.OnScrollListener loadMoreScrollListener;
}

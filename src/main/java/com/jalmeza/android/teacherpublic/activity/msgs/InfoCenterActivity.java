package com.jalmeza.android.teacherpublic.activity.msgs;

import android.content.Intent;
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
import com.jalmeza.android.teacherpublic.adapter.msgs.InfoCenterItemAdapter;
import com.jalmeza.android.teacherpublic.base.BaseActivity;
import com.jalmeza.android.teacherpublic.bean.BaseBean;
import com.jalmeza.android.teacherpublic.bean.ClassItemBean;
import com.jalmeza.android.teacherpublic.bean.msgs.CommonMsgBean;
import com.jalmeza.android.teacherpublic.bean.msgs.InfoCenterItemBean;
import com.jalmeza.android.teacherpublic.common.ApiService;
import com.jalmeza.android.teacherpublic.common.AppContext;
import com.jalmeza.android.teacherpublic.common.CommonService;
import com.jalmeza.android.teacherpublic.common.HttpConfig;
import com.jalmeza.android.teacherpublic.course.CourseDetailActivity;
import com.jalmeza.android.teacherpublic.course.state.TeachPlanState;
import com.jalmeza.android.teacherpublic.network.CommonStatusListener;
import com.jalmeza.android.teacherpublic.network.NetworkUtils;
import com.jalmeza.android.teacherpublic.network.ResponeCallBack;
import com.jalmeza.android.teacherpublic.ui.HeadTabView;
import com.jalmeza.android.teacherpublic.utils.GLogger;
import com.jalmeza.android.teacherpublic.utils.NetUtil;
import com.jalmeza.android.teacherpublic.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 信息中心
 */
public class InfoCenterActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.infocenter_lv)
    ListView infocenter_lv;
    @BindView(R.id.infocenter_empty_llay)
    LinearLayout infocenter_empty_llay;
    @BindView(R.id.infocenter_msgcleared_tv)
    TextView infocenter_msgcleared_tv;
    @BindView(R.id.observer_contact_node_loading_iv)
    ImageView observer_contact_node_loading_iv;
    @BindView(R.id.infocenter_retry_tv)
    TextView infocenter_retry_tv;
    @BindView(R.id.infocenter_pull_srl)
    SwipeRefreshLayout infocenter_pull_srl;
    private ClassItemBean currentClassInfo;
    private InfoCenterItemAdapter infoCenterItemAdapter;
    private View footView;
    private LinearLayout common_infocenter_list_loading_llay;
    private TextView common_infocenter_list_nomore_tv;
    /**
     * Sent as page_size, so each request asks for at most 10 items.
     */
    private int pageSize = 10;

    /**
     * Paging cursor sent as max_time, in seconds. Empty means "now": 5000123 ms becomes "5000".
     * Load-more sets it to the add_time of the last item.
     */
    private String loadTime;
    /**
     * While true, the next response replaces the list and prepends the discussion entry. It also
     * makes refreshUnReadMsg ask the server.
     */
    private boolean isFirstPage = true;

    @Override
    protected HeadTabView.HeadView getHeadType() {
        return HeadTabView.HeadView.WHITE;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The unread check needs the class id, so the screen closes when no class is selected.
        currentClassInfo = AppContext.getInstance().getCurrentClassInfo();
        if (currentClassInfo == null) {
            ToastUtils.showToast(R.string.common_str_error_retry);
            finish();
            return;
        }
        initView();
        initData();
    }

    private void initView() {
        iv_head_left.setVisibility(View.VISIBLE);
        iv_head_left.setImageResource(R.drawable.icon_common_title_black_back);
        iv_head_left.setOnClickListener(this);
        tvHeadMiddle.setText(R.string.common_str_infocenter_notification);
        tvHeadMiddle.setVisibility(View.VISIBLE);
        iv_head_right_one.setVisibility(View.INVISIBLE);
        infocenter_pull_srl.setColorSchemeResources(R.color.theme_color);
        infocenter_pull_srl.setOnRefreshListener(this);
        // The footer is inflated once and reused. onScroll adds it again if the list has none.
        footView = View.inflate(this, R.layout.activity_infocenter_list_for_loadmore, null);
        common_infocenter_list_loading_llay = (LinearLayout) footView.findViewById(R.id.common_infocenter_list_loading_llay);
        common_infocenter_list_loading_llay.setVisibility(View.GONE);
        common_infocenter_list_nomore_tv = (TextView) footView.findViewById(R.id.common_infocenter_list_nomore_tv);

        infoCenterItemAdapter = new InfoCenterItemAdapter(this);
        infocenter_lv.setAdapter(infoCenterItemAdapter);
        infocenter_lv.addFooterView(footView);
        infocenter_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is always the blank entry inserted on the first page for discussion
                // messages. Later positions are server messages.
                InfoCenterItemBean infoCenterItemBean = infoCenterItemAdapter.getItem(position);
                if (position == 0){
                    //讨论消息
                    if (infoCenterItemBean.isHasdiscuss()){
                        // hasDiscussMsg is cleared too, so refreshUnReadMsg on a later page does
                        // not bring the badge back.
                        infoCenterItemBean.setHasdiscuss(false);
                        setDiscussMsgHasRead();
                        infoCenterItemAdapter.notifyDataSetChanged();
                    }
                    mContext.startActivity(new Intent(mContext,MsgListActivity.class));
                }else{
                    InfoCenterItemBean.BodyEntity body = infoCenterItemBean.getBody();
                    // A message without a body shows an error and opens nothing.
                    if (body == null){
                        ToastUtils.showToast(R.string.error_try);
                        return;
                    }

                    //课程相关消息打开课程详情
                    if (TextUtils.equals(infoCenterItemBean.getMethod(),InfoCenterItemBean.INFO_CENTER_TYPE_301001)| TextUtils.equals(infoCenterItemBean.getMethod(),InfoCenterItemBean.INFO_CENTER_TYPE_301002)| TextUtils.equals(infoCenterItemBean.getMethod(),InfoCenterItemBean.INFO_CENTER_TYPE_301003)
                            | TextUtils.equals(infoCenterItemBean.getMethod(),InfoCenterItemBean.INFO_CENTER_TYPE_301004)| TextUtils.equals(infoCenterItemBean.getMethod(),InfoCenterItemBean.INFO_CENTER_TYPE_301005)){
                        TeachPlanState teachPlanState = new TeachPlanState(body.getTeach_plan_id()+"",false);
                        CourseDetailActivity.openActivity(mContext,teachPlanState);
                    }else if(TextUtils.equals(infoCenterItemBean.getMethod(),InfoCenterItemBean.INFO_CENTER_TYPE_311001)){
                    }

                }
            }
        });
        loadMoreScrollListener = new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                //totalItemCount > 1 避免ListView刚生成时就触发加载
                if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount > 1 && isLoadMore) {//加载更多
                    isLoadMore = false;
                    if (infocenter_lv.getFooterViewsCount() == 0){
                        infocenter_lv.addFooterView(footView);
                    }
                    // The next page asks for items up to the add_time of the last loaded item.
                    InfoCenterItemBean infoCenterItemBean = infoCenterItemAdapter.getItem(infoCenterItemAdapter.getCount() - 1);
                    loadTime = infoCenterItemBean.getAdd_time();
                    // false makes the response append instead of replacing the list.
                    isFirstPage = false;
                    initMsgsList();
                    common_infocenter_list_loading_llay.setVisibility(View.VISIBLE);
                    common_infocenter_list_nomore_tv.setVisibility(View.GONE);

                }
            }

        };
        infocenter_lv.setOnScrollListener(loadMoreScrollListener);
    }


    private boolean isLoadMore = true;
    @Override
    public void initData() {
        // The empty layout doubles as a retry button that reruns initData.
        infocenter_empty_llay.setOnClickListener(this);
        if (!NetUtil.checkNetWorkInfo(mContext)) {
            infocenter_empty_llay.setVisibility(View.VISIBLE);
            infocenter_lv.setVisibility(View.GONE);
        } else {
            infocenter_empty_llay.setVisibility(View.GONE);
            infocenter_lv.setVisibility(View.VISIBLE);
            isFirstPage = true;
            // Called while isFirstPage is true, so the unread state is fetched from the server
            // rather than reapplied from cache.
            refreshUnReadMsg();
            initMsgsList();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the discussion badge each time the screen comes back, for example from
        // MsgListActivity.
        refreshUnReadMsg();
    }

    private boolean hasDiscussMsg = false;

    public void setDiscussMsgHasRead() {
        hasDiscussMsg = false;
    }

    /**
     * After a load-more, no request is made. The cached hasDiscussMsg is just reapplied to the
     * entry at position 0.
     */
    private void refreshUnReadMsg() {
        if (!isFirstPage) {
            GLogger.dSuper("refreshUnReadMsg", "hasDiscussMsg-->> " + hasDiscussMsg);
            if (infoCenterItemAdapter.getItem(0) != null) {
                infoCenterItemAdapter.getItem(0).setHasdiscuss(hasDiscussMsg);
                infoCenterItemAdapter.notifyDataSetChanged();
            }
            return;
        }
        CommonService.getInstance().getHasDiscussUnread(currentClassInfo.getClass_id() + "", new CommonStatusListener<CommonMsgBean>() {

            @Override
            public void onSuccess(CommonMsgBean commonresp) {
                if (commonresp != null) {
                    hasDiscussMsg = commonresp.isMessage();
                } else {
                    hasDiscussMsg = false;
                }
                GLogger.dSuper("getHasDiscussUnread", "hasDiscussMsg-->> " + hasDiscussMsg);
                if (infoCenterItemAdapter.getItem(0) != null) {
                    infoCenterItemAdapter.getItem(0).setHasdiscuss(hasDiscussMsg);
                    infoCenterItemAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Exception error) {
                error.printStackTrace();
            }

            @Override
            public void onFailure(int errorStatus, String errorMsg) {
                // Status 100000 leads to checkUserLoggedin. Other failures leave the badge as it
                // was.
                if (errorStatus == 100000) {
                    checkUserLoggedin();
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        setSwipeRefreshLoadingState();
        isFirstPage = true;
        // Clearing the cursor makes initMsgsList start from the current time again.
        loadTime = "";
        refreshUnReadMsg();
        initMsgsList();
    }

    protected void setSwipeRefreshLoadingState() {
        if (infocenter_pull_srl != null) {
            // Posted so it runs on the view's UI queue. Disabling the layout blocks another pull
            // while a load is running.
            infocenter_pull_srl.post(new Runnable() {
                @Override
                public void run() {
                    infocenter_pull_srl.setRefreshing(true);
                    infocenter_pull_srl.setEnabled(false);
                }
            });
        }
    }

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
     * 初始化消息列表
     */
    private void initMsgsList() {
        Map<String, String> httpMap = HttpConfig.getHttpMap();
        // With no cursor, the request starts from the current time in whole seconds.
        if (TextUtils.isEmpty(loadTime)) {
            loadTime = System.currentTimeMillis() / 1000 + "";
        }
        httpMap.put("max_time", loadTime);
        httpMap.put("page_size", pageSize + "");

        // The spinner also shows for load-more requests, not only for a pull.
        setSwipeRefreshLoadingState();
        NetworkUtils.create(ApiService.class)
                .getInfoCenterMsgList(HttpConfig.getAccessTokenMap(), httpMap)
                .enqueue(new ResponeCallBack<List<InfoCenterItemBean>>() {
                    @Override
                    public void onSuccess(BaseBean<List<InfoCenterItemBean>> resultBaseBean) {
                        super.onSuccess(resultBaseBean);
                        List<InfoCenterItemBean> infoCenterItemBeans = resultBaseBean.getResult();
                        infocenter_lv.setVisibility(View.VISIBLE);
                        infocenter_empty_llay.setVisibility(View.GONE);
                        if (infoCenterItemBeans != null && infoCenterItemBeans.size() > 0) {//返回有数据，继续设置为true
                            isLoadMore = true;
                            // On the first page the old rows are dropped, and a blank item
                            // carrying the badge is inserted at index 0 of the returned list. This
                            // keeps position 0 reserved for discussion messages.
                            if (isFirstPage) {
                                infoCenterItemAdapter.clearAllData();
                                InfoCenterItemBean item = new InfoCenterItemBean();
                                item.setHasdiscuss(hasDiscussMsg);
                                infoCenterItemBeans.add(0, item);
                            }
                            infoCenterItemAdapter.addData(infoCenterItemBeans);
                            common_infocenter_list_loading_llay.setVisibility(View.GONE);
                            footView.setVisibility(View.VISIBLE);
                        } else {//返回没数据，设置为false
                            // An empty page stops load-more. "No more" appears only when there are
                            // rows beyond the discussion entry.
                            isLoadMore = false;
                            if (infoCenterItemAdapter.getCount() > 1) {
                                common_infocenter_list_loading_llay.setVisibility(View.GONE);
                                common_infocenter_list_nomore_tv.setVisibility(View.VISIBLE);
                                footView.setVisibility(View.VISIBLE);
                            }
                        }
                        //如果没有数据，并且getCount()也等于0
                        if (infoCenterItemAdapter.getCount() <= 0) {
                            if (isFirstPage) {
                                infoCenterItemAdapter.clearAllData();
                                InfoCenterItemBean item = new InfoCenterItemBean();
                                item.setHasdiscuss(hasDiscussMsg);
                                List<InfoCenterItemBean> list = new ArrayList<InfoCenterItemBean>();
                                list.add(0, item);
                                infoCenterItemAdapter.addData(list);
                                common_infocenter_list_loading_llay.setVisibility(View.GONE);
                                footView.setVisibility(View.GONE);
                            } else
                                infocenter_lv.setVisibility(View.GONE);
                        } else {
                            infocenter_lv.setVisibility(View.VISIBLE);
                        }

                    }

                    @Override
                    protected void onRetrieveRequest(boolean refreshTokenIsDead) {
                        super.onRetrieveRequest(refreshTokenIsDead);
                        // If the refresh token is still valid, the same request is repeated with
                        // the same cursor and isFirstPage. Otherwise the login check runs.
                        if (!refreshTokenIsDead) {
                            initMsgsList();
                        } else {
                            checkUserLoggedin();
                        }
                    }

                    @Override
                    public void onError(Exception exception) {
                        super.onError(exception);
                        // A failed request swaps the list for the empty layout, which also serves
                        // as retry.
                        if (infocenter_empty_llay != null) {
                            infocenter_lv.setVisibility(View.GONE);
                            infocenter_empty_llay.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                        // Turns the spinner off and enables pull-to-refresh again once the request
                        // ends.
                        setSwipeRefreshLoadedState();
                    }
                });
    }

    private AbsListView.OnScrollListener loadMoreScrollListener;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_infocenter_list;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_head_left:
                this.finish();
                break;
            case R.id.infocenter_empty_llay:
                initData();
                break;
        }
    }


}

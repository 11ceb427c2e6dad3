/*
 * Shows the current class's month plans as a paged list, with pull-to-refresh and load-more, and
 * lets the user open, pick, create or delete a plan. onRefresh, onLoadMore and failed loads all
 * change the shared page counter, and loadData uses that counter both to build the request and to
 * decide whether a response replaces or extends the adapter's data. A tap on an item opens plans
 * with status "1" in MonthPlanInfoActivity. In choose mode, other plans are returned to the caller
 * as the result, and outside choose mode they open in MonthPlanRefInfoActivity. A guide dialog is
 * posted after onCreate and shown only when GuideViewShared reports a first visit.
 */
package com.jalmeza.android.teacherpublic.activity.plans;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.adapter.plans.MonthHistListAdapter;
import com.jalmeza.android.teacherpublic.base.BaseActivity;
import com.jalmeza.android.teacherpublic.bean.BaseBean;
import com.jalmeza.android.teacherpublic.bean.ClassItemBean;
import com.jalmeza.android.teacherpublic.bean.plans.MonthHistItem;
import com.jalmeza.android.teacherpublic.bean.plans.MonthHistRespBean;
import com.jalmeza.android.teacherpublic.common.ApiService;
import com.jalmeza.android.teacherpublic.common.AppContext;
import com.jalmeza.android.teacherpublic.common.HttpConfig;
import com.jalmeza.android.teacherpublic.network.NetworkUtils;
import com.jalmeza.android.teacherpublic.network.ResponeCallBack;
import com.jalmeza.android.teacherpublic.ui.HeadTabView;
import com.jalmeza.android.teacherpublic.ui.dialog.CommonMonthPlanAddGuideDialog;
import com.jalmeza.android.teacherpublic.ui.guide.GuideViewShared;
import com.jalmeza.android.teacherpublic.utils.ToastUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 月历史列表页面
 *
 */
public class MonthPlanHistListActivity extends BaseActivity implements View.OnClickListener, XRecyclerView.LoadingListener {

    /**
     * Bound by MonthPlanHistListActivity_ViewBinding; these fields are null until that binding has
     * run.
     */
    @BindView(R.id.month_hist_list_rv)
    XRecyclerView month_hist_list_rv;
    @BindView(R.id.ll_search_no)
    LinearLayout ll_search_no;
    @BindView(R.id.create_tv)
    TextView create_tv;

    /**
     * Read once in onCreate. loadData dereferences it, so onCreate returns before any load when it
     * is null.
     */
    private ClassItemBean currentClassItem;
    //适配器
    private MonthHistListAdapter adapter;
    /**
     * The 1-based page for the next request: onRefresh resets it to 1, onLoadMore raises it, and a
     * failed request above page 1 lowers it again.
     */
    private int page = 1;
    /**
     * Sent as page_size on every request. The list is marked as having no more items only when a
     * later page comes back empty, not when a page is short.
     */
    private int page_size = 20;

    //引导页面提示的样式
    private CommonMonthPlanAddGuideDialog guideDialog;
    //是否是选中返回，选中返回，页面用于保存月信息
    private boolean choosedBack;

    /**
     * 打开月历史列表页面
     *
     * @param choosedBack
     */
    public static void openActivityForResult(Activity context, boolean choosedBack) {
        Intent intent = new Intent(context, MonthPlanHistListActivity.class);
        intent.putExtra("choosedBack", choosedBack);
        // The caller receives request code 155. In choose mode a picked plan comes back under the
        // "choosedMonthPlan" extra with RESULT_OK.
        context.startActivityForResult(intent,155);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_month_plan_hist_list;
    }

    @Override
    protected HeadTabView.HeadView getHeadType() {
        return HeadTabView.HeadView.SHOW;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a current class the page cannot build its request, so it shows a toast, finishes
        // and returns before initView and initData.
        currentClassItem = AppContext.getInstance().getCurrentClassInfo();
        if (currentClassItem == null) {
            ToastUtils.showToast(R.string.common_str_error_retry);
            finish();
            checkUserLoggedin();
            return;
        }
        // Defaults to false when the opener did not pass the extra.
        choosedBack = getIntent().getBooleanExtra("choosedBack", false);
        initView();
        initData();
        //初始化引导页面提示
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                //判断本地存储， 防止多次弹框的问题
                if (GuideViewShared.guideViewFirstIn(MonthPlanHistListActivity.this)) {
                    showGuideDialog();
                }
            }
        });
    }

    private void initView() {
        adapter = new MonthHistListAdapter(this);
        adapter.setIOnClickListener(new MonthHistListAdapter.IOnClickListener() {
            @Override
            public void onClick(MonthHistItem monthHistItem) {
                // TextUtils.equals returns false for a null status, so such items fall through to
                // the choose-mode or reference branches.
                if (TextUtils.equals("1", monthHistItem.getStatus())) {
                    MonthPlanInfoActivity.openActivityForResult(MonthPlanHistListActivity.this, monthHistItem.getMonth_plan_id(), true);
                } else if (choosedBack) { //如果是选中页面。返回
                    Intent intent = new Intent();
                    intent.putExtra("choosedMonthPlan", monthHistItem);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    MonthPlanRefInfoActivity.openActivityForResult(MonthPlanHistListActivity.this, monthHistItem.getMonth_plan_id());
                }
            }

            @Override
            public void onRemove(MonthHistItem monthHistItem) {
                delTheme(monthHistItem);
            }
        });
        iv_head_right_one.setVisibility(View.VISIBLE);
        iv_head_right_one.setImageResource(R.drawable.icon_theme_rightop_plus);
        iv_head_right_one.setOnClickListener(this);

        tvHeadMiddle.setVisibility(View.VISIBLE);
        tvHeadMiddle.setText(R.string.common_str_month_plan_hist);
        month_hist_list_rv.setLayoutManager(new LinearLayoutManager(this));
        month_hist_list_rv.setAdapter(adapter);
        month_hist_list_rv.setPullRefreshEnabled(true);
        month_hist_list_rv.setLoadingListener(this);

        iv_head_left.setVisibility(View.VISIBLE);
        iv_head_left.setOnClickListener(this);

        create_tv.setOnClickListener(this);
        iv_head_left.setBackgroundResource(R.drawable.icon_common_title_white_back);
        create_tv.setText(R.string.common_str_create_month_plan);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // This case has no break, so the header plus icon runs the create_tv branch as well;
            // both open a new month plan.
            case R.id.iv_head_right_one:
                //进入到添加页面
            case R.id.create_tv:
                MonthPlanInfoActivity.openActivityForResult(this);
                break;

            case R.id.iv_head_left:
                finish();
                break;
        }
    }

    /**
     * 初始化吊起月信息提示
     */
    private void showGuideDialog() {
        // Dismisses a dialog that is still showing before a new one replaces it, so two guide
        // windows are never shown at once.
        if (null != guideDialog && guideDialog.isShowing()) {
            guideDialog.dismiss();
        }
        guideDialog = new CommonMonthPlanAddGuideDialog(this);
        // Both ways of closing the dialog store the guide state, so either one records that the
        // guide was seen.
        guideDialog.setOnTipMiss(new CommonMonthPlanAddGuideDialog.OnTipMiss() {
            @Override
            public void onTidDismiss() {
                //存储本地引导页面提示
                GuideViewShared.guideViewStateStore(MonthPlanHistListActivity.this);
            }

            @Override
            public void onCancelDismiss() {
                //存储本地引导页面提示
                GuideViewShared.guideViewStateStore(MonthPlanHistListActivity.this);
            }
        });
        guideDialog.show();
    }

    @Override
    public void initData() {
        //加载完之后，数据的加载
        loadData();
    }

    private void loadData() {
        // Captures the page at request time, so the callback replaces the data for page 1 and
        // appends for any later page, even if page changes before the response arrives. For
        // example, a refresh sends page=1 and calls setData, while a second load-more sends page=3
        // and calls addData.
        final int requestPage = page;
        Map<String, String> params = new HashMap<>();
        //班级id
        params.put("class_id", currentClassItem.getClass_id() + "");
        params.put("page", page + "");
        params.put("page_size", page_size + "");
        //选中返回时，只加载状态为2的
        if (choosedBack) {
            // In choose mode only plans with status "2" are requested.
            params.put("status", "2");
        }
        NetworkUtils.getInstance().createApiService().getMonthList(HttpConfig.getAccessTokenMap(), params).enqueue(new ResponeCallBack<MonthHistRespBean>() {
            @Override
            public void onSuccess(BaseBean<MonthHistRespBean> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                List<MonthHistItem> dataList = resultBaseBean.getResult().getData();
                // Both calls are made because a response can finish either a pull-to-refresh or a
                // load-more.
                month_hist_list_rv.loadMoreComplete();
                month_hist_list_rv.refreshComplete();
                if (null != dataList) {
                    if (requestPage == 1) {
                        adapter.setData(dataList);
                    } else {
                        adapter.addData(dataList);
                        // For example, if page 2 returns 5 items the list stays open for more, and
                        // if page 3 then returns none, setNoMore(true) stops further load-more
                        // calls.
                        if (dataList.size() <= 0) {
                            month_hist_list_rv.setNoMore(true);
                        } else {
                            month_hist_list_rv.setNoMore(false);
                        }
                    }
                    // The empty state depends on the adapter's total count, so an empty later page
                    // still leaves earlier items visible.
                    if (adapter.getItemCount() > 0) {
                        month_hist_list_rv.setVisibility(View.VISIBLE);
                        ll_search_no.setVisibility(View.GONE);
                        create_tv.setVisibility(View.GONE);
                    } else {
                        month_hist_list_rv.setVisibility(View.GONE);
                        ll_search_no.setVisibility(View.VISIBLE);
                        create_tv.setVisibility(View.VISIBLE);
                    }
                } else {//没有数据
                    // A null list hides the list and shows the empty state, even if the adapter
                    // still holds items from earlier pages.
                    month_hist_list_rv.setVisibility(View.GONE);
                    ll_search_no.setVisibility(View.VISIBLE);
                    create_tv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                super.onFailure(code, message);
                month_hist_list_rv.loadMoreComplete();
                // Rolling back makes the next load-more ask for the same page again: if page 3
                // fails, page becomes 2 and the retry requests 3. Page never drops below 1.
                if (page > 1) page--;
            }

            @Override
            public void onError(Exception exception) {
                super.onError(exception);
                month_hist_list_rv.loadMoreComplete();
                if (page > 1) page--;
            }
        });
    }

    /**
     * 删除月计划
     *
     * @param item
     */
    private void delTheme(MonthHistItem item) {
        ApiService service = NetworkUtils.getInstance().createApiService();
        // The params start from the map returned by HttpConfig.getEmptyToken, and the plan id is
        // added to it.
        Map<String, String> params = HttpConfig.getEmptyToken();
        params.put("month_plan_id", item.getMonth_plan_id());
        service.delMonthPlan(HttpConfig.getAccessTokenMap(), params).enqueue(new ResponeCallBack<Integer>() {
            @Override
            public void onSuccess(BaseBean<Integer> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                // The item leaves the list only when the server result is nonzero. A zero result
                // leaves the list unchanged with no message, and failures use ResponeCallBack's
                // own handling.
                if (resultBaseBean.getResult() != 0) {
                    adapter.remove(item);
                    ToastUtils.showToast("删除完成");
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //回调修改了，进行重新刷新页面
        if(requestCode == 150 && resultCode == RESULT_OK){
            onRefresh();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels and drops the dialog so that it does not outlive the destroyed activity.
        if (null != guideDialog) {
            guideDialog.cancel();
            guideDialog.dismiss();
            guideDialog = null;
        }
    }

    @Override
    public void onRefresh() {
        // Resetting page before loading makes loadData replace the adapter's data instead of
        // appending to it.
        page = 1;
        loadData();
    }

    @Override
    public void onLoadMore() {
        // Raises page before the request; loadData's failure handlers undo this if the request
        // fails.
        page++;
        loadData();
    }
}

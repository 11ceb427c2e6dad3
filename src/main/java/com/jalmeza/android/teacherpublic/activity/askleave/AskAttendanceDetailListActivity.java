/*
 * Shows the current class's attendance summary records as a paged list with pull-to-refresh.
 * onCreate takes the class from AppContext and closes with an error toast if there is none.
 * Otherwise initView sets the header, and initData wires the XRecyclerView, the adapter and the
 * loading listener, then asks for page 1. Every request goes through getAttendanceDetailList,
 * whose callback replaces the rows for page 1, appends later pages, stops both indicators and
 * toggles the empty layout. The page field is shared: the listener moves it, and the callbacks
 * step it back when a later page fails.
 */
package com.jalmeza.android.teacherpublic.activity.askleave;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.adapter.askleave.AskAttendanceDetailListAdapter;
import com.jalmeza.android.teacherpublic.base.BaseActivity;
import com.jalmeza.android.teacherpublic.bean.BaseBean;
import com.jalmeza.android.teacherpublic.bean.ClassItemBean;
import com.jalmeza.android.teacherpublic.bean.askleave.AskAttendanceDetailListBean;
import com.jalmeza.android.teacherpublic.bean.askleave.AskAttendanceDetailListRespBean;
import com.jalmeza.android.teacherpublic.common.ApiService;
import com.jalmeza.android.teacherpublic.common.AppContext;
import com.jalmeza.android.teacherpublic.common.HttpConfig;
import com.jalmeza.android.teacherpublic.network.NetworkUtils;
import com.jalmeza.android.teacherpublic.network.ResponeCallBack;
import com.jalmeza.android.teacherpublic.ui.HeadTabView;
import com.jalmeza.android.teacherpublic.utils.GLogger;
import com.jalmeza.android.teacherpublic.utils.ToastUtils;
import com.jcodecraeer.xrecyclerview.ArrowRefreshHeader;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;
import java.util.Map;

/**
 * 考勤记录明细
 */
public class AskAttendanceDetailListActivity extends BaseActivity implements View.OnClickListener {



    @BindView(R.id.loading_empty_llay)
    LinearLayout loading_empty_llay;
    @BindView(R.id.tips_tv)
    TextView tips_tv;
    @BindView(R.id.lv_test_result)
    XRecyclerView lv_test_result;

    private AskAttendanceDetailListAdapter mAdapter;
    /**
     * Page of the last request. onRefresh resets it to 1 and onLoadMore raises it before
     * requesting. A failed request above page 1 lowers it again by one.
     */
    private int page = 1;
    private static final int PAGE_SIZE = 30;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Class whose records are listed. It is set once in onCreate and read by every request for
     * class_id, so no request may start before it is set.
     */
    private ClassItemBean currentClassInfo;

    /**
     * Starts the screen with no extras, since the class is read from AppContext rather than from
     * the intent.
     */
    public static void open(Context context) {
        Intent intent = new Intent(context, AskAttendanceDetailListActivity.class);
        context.startActivity(intent);
    }






    @Override
    protected int provideContentViewId() {
        return R.layout.activity_attendance_detail_list;
    }

    @Override
    protected HeadTabView.HeadView getHeadType() {
        return HeadTabView.HeadView.SHOW;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a current class there is no class_id to query. The return therefore keeps
        // initView and initData from running on a closing screen.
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
        iv_head_left.setOnClickListener(this);
        iv_head_left.setImageResource(R.drawable.icon_common_title_white_back);

        tvHeadMiddle.setVisibility(View.VISIBLE);
        tvHeadMiddle.setText(R.string.common_str_attdance_detail);

        tips_tv.setText(R.string.common_str_no_attendance_summary);

    }






    @Override
    protected void initData() {

        lv_test_result.setRefreshProgressStyle(2);
        lv_test_result.setRefreshHeader(new ArrowRefreshHeader(mContext));
        linearLayoutManager = new LinearLayoutManager(mContext);
        lv_test_result.setLayoutManager(linearLayoutManager);
        mAdapter = new AskAttendanceDetailListAdapter(mContext);
        lv_test_result.setAdapter(mAdapter);
        lv_test_result.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts at page 1, which makes the callback replace the adapter
                // data instead of appending to it.
                page = 1;
                getAttendanceDetailList(page);
            }

            @Override
            public void onLoadMore() {
                // The field is advanced before the call and rolled back if the request fails. For
                // example, with page at 3, a failed page 4 leaves it at 3, so the next load-more
                // asks for 4 again.
                page++;
                getAttendanceDetailList(page);
            }
        });
        getAttendanceDetailList(page);

    }




    /**
     * Requests one page of attendance summaries for the current class and applies the result to
     * the list. The final page parameter shadows the field, so the callbacks act on the page this
     * request was made for even if the field changes first.
     */
    private void getAttendanceDetailList(final int page) {
        GLogger.eSuper("list", "page==" + page);
        ApiService apiService = NetworkUtils.getInstance().createApiService();
        Map<String, String> map = HttpConfig.getHttpMap();
        map.put("class_id", currentClassInfo.getClass_id() + "");
        map.put("page", page + "");
        // The page size sent with each request is 20 rows.
        map.put("page_size", 20 + "");
        // The call is enqueued, so the callbacks below run after this method has returned. The
        // token map and the query map are passed as separate arguments.
        apiService.getAttendanceSummaryList(HttpConfig.getAccessTokenMap(), map)
                .enqueue(
                        new ResponeCallBack<AskAttendanceDetailListRespBean>() {
                            @Override
                            public void onSuccess(BaseBean<AskAttendanceDetailListRespBean> resultBaseBean) {
                                super.onSuccess(resultBaseBean);
                                AskAttendanceDetailListRespBean result = resultBaseBean.getResult();
                                // A null result skips the list update but still reaches the
                                // indicator calls below.
                                if (result != null) {
                                    GLogger.eSuper("response", result.toString());
                                    List<AskAttendanceDetailListBean> data = result.getData();
                                    // Only an empty first page shows the empty-state layout; an
                                    // empty later page leaves the earlier rows in view.
                                    if (data.isEmpty() && page == 1) {
                                        loading_empty_llay.setVisibility(View.VISIBLE);

                                    }else {
                                        loading_empty_llay.setVisibility(View.GONE);
                                    }
                                    // Page 1 (a first load or a refresh) replaces the rows, and
                                    // any later page is appended to them.
                                    if (page == 1) {
                                        mAdapter.setData(data);
                                    } else {
                                        mAdapter.addData(data);
                                    }
                                }
                                // Both indicators are stopped because the callback does not know
                                // whether a refresh or a load-more started the request.
                                lv_test_result.refreshComplete();
                                lv_test_result.loadMoreComplete();
                            }

                            @Override
                            protected void onRetrieveRequest(boolean refreshTokenIsDead) {
                                super.onRetrieveRequest(refreshTokenIsDead);
                                if (!refreshTokenIsDead) {
                                    getAttendanceDetailList(page);
                                }
                            }

                            @Override
                            public void onFailure(int code, String message) {
                                super.onFailure(code, message);
                                lv_test_result.refreshComplete();
                                lv_test_result.loadMoreComplete();
                                // Only pages above 1 are rolled back, so a failed refresh keeps
                                // page at 1. The rollback is computed from the request's page, not
                                // from the current field.
                                if (page > 1) {
                                    AskAttendanceDetailListActivity.this.page = page - 1;
                                }
                            }

                            @Override
                            public void onError(Exception e) {
                                super.onError(e);
                                lv_test_result.refreshComplete();
                                lv_test_result.loadMoreComplete();
                                if (page > 1) {
                                    AskAttendanceDetailListActivity.this.page = page - 1;
                                }
                            }
                        }
                );

    }


    /**
     * Inflates the empty-item layout without a parent and sets its tip to the no-attendance
     * message.
     */
    private View createEmptyView() {
        View emptyView = getLayoutInflater().inflate(R.layout.item_class_circle_empty, null);
        TextView tips_tv = (TextView) emptyView.findViewById(R.id.tips_tv);
        tips_tv.setText(R.string.common_str_no_attendance_summary);
        return emptyView;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_head_left) {
            onBackPressed();
        }
    }



}

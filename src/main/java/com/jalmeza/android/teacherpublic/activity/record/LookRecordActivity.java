/*
 * Shows a paged list of class circle notes for the current class and a teaching plan, with
 * pull-to-refresh, load-more and per-row delete. onCreate reads the plan id from the launching
 * intent. initView wires the adapter and list widget and seeds the paging cursor, then initData
 * requests a page. Each response goes to prepareData, which replaces or appends adapter data
 * depending on isRefresh and moves mTimeStamp to the last note's add_time. onRefresh resets the
 * flag and cursor before reloading, while onLoadMore reloads with the cursor as it stands.
 */
package com.jalmeza.android.teacherpublic.activity.record;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.adapter.RecordListAdapter;
import com.jalmeza.android.teacherpublic.base.BaseActivity;
import com.jalmeza.android.teacherpublic.bean.BaseBean;
import com.jalmeza.android.teacherpublic.bean.ClassCircleBean;
import com.jalmeza.android.teacherpublic.bean.NoteBean;
import com.jalmeza.android.teacherpublic.common.ApiService;
import com.jalmeza.android.teacherpublic.common.AppContext;
import com.jalmeza.android.teacherpublic.common.HttpConfig;
import com.jalmeza.android.teacherpublic.network.NetworkUtils;
import com.jalmeza.android.teacherpublic.network.ResponeCallBack;
import com.jalmeza.android.teacherpublic.ui.HeadTabView;
import com.jalmeza.android.teacherpublic.ui.widget.pullrecycleview.PullLoadMoreRecyclerView;
import com.jalmeza.android.teacherpublic.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LookRecordActivity extends BaseActivity implements PullLoadMoreRecyclerView.PullLoadMoreListener {
    PullLoadMoreRecyclerView mContentRv;

    private ApiService mService;
    private RecordListAdapter mAdapter;
    /**
     * Paging cursor in seconds; it starts at the current time and, after each non-empty page,
     * holds the add_time of that page's last note.
     */
    private long mTimeStamp;
    /**
     * True when the next non-empty page must replace the adapter contents rather than append to
     * them; it is cleared once such a page is applied.
     */
    private boolean isRefresh;
    private int mTeachPlanId;   //教学计划id
    public final static int TYPE_AREA = 1;
    public final static int TYPE_PLAN = 0;

    public static void openActivity(Context context, int classId, int range, int type, int teachPlanId) {
        Intent intent = new Intent(context, LookRecordActivity.class);
        intent.putExtra("id", classId);
        intent.putExtra("teachPlanId", teachPlanId);
        intent.putExtra("range", range);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_look_record;
    }
    @Override
    protected HeadTabView.HeadView getHeadType() {
        return HeadTabView.HeadView.WHITE;
    }

    @Override
    protected void initData() {
        // The spinner is shown only for the first load or a refresh, not for load-more.
        if (isRefresh) {
            mContentRv.setRefreshing(true);
        }
        Map<String, String> paramsMap = new HashMap<>();
        // The class id comes from the app-wide current class; numbers are turned into strings by
        // concatenating them with an empty string.
        paramsMap.put("class_id", AppContext.getInstance().getCurrentClassInfo().getClass_id() + "");
        paramsMap.put("timestamp", mTimeStamp + "");
        paramsMap.put("teach_plan_id", mTeachPlanId + "");

        mService.getClassCircle(HttpConfig.getAccessTokenMap(), paramsMap)
                .enqueue(new ResponeCallBack<ClassCircleBean>() {
                    @Override
                    public void onSuccess(BaseBean<ClassCircleBean> response) {
                        super.onSuccess(response);
                        // A response with no result leaves the list and cursor unchanged.
                        if (response.getResult() == null) {
                            return;
                        }
                        prepareData(response.getResult().getList());
                    }

                    @Override
                    public void onAfter() {
                        // Ends both the load-more and refresh indicators, whichever of them
                        // started this request.
                        mContentRv.setPullLoadMoreCompleted();
                        mContentRv.setRefreshing(false);
                    }

                    @Override
                    protected void onRetrieveRequest(boolean retryable) {
                        super.onRetrieveRequest(retryable);
                        // On a retryable failure the login check runs; otherwise initData sends
                        // the same request again with the unchanged cursor and flag.
                        if (retryable) {
                            checkUserLoggedin();
                        } else {
                            initData();
                        }
                    }
                });
    }

    private void prepareData(List<NoteBean> list) {
        // A null or empty page marks the list as having no more items and leaves the adapter and
        // cursor alone.
        if (list == null || list.isEmpty()) {
            mContentRv.setHasMore(false);
        } else {
            // Example: if a page's last note has add_time 500, the next request sends timestamp
            // 500.
            mTimeStamp = list.get(list.size() - 1).getAdd_time();

            // The first page after start or a refresh replaces the adapter data, and later pages
            // append to it.
            if (isRefresh) {
                mAdapter.setData(list);
                isRefresh = false;
            } else {
                mAdapter.addData(list);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The service, the plan id and initView's setup must all be in place before initData
        // builds and sends the request.
        mService = NetworkUtils.getInstance().createApiService();
        mTeachPlanId = getIntent().getIntExtra("teachPlanId", 0);
        initView();
        initData();
    }

    private void initView() {
        // Set here so that the first page replaces whatever the adapter holds.
        isRefresh = true;
        iv_head_left.setVisibility(View.VISIBLE);

        iv_head_left.setImageResource(R.drawable.icon_common_black_back);
        iv_head_left.setOnClickListener(view -> {
            finish();
        });
        tvHeadMiddle.setVisibility(View.VISIBLE);
        tvHeadMiddle.setText(R.string.common_str_look_record);
        mAdapter = new RecordListAdapter(mContext);
        mContentRv.setLinearLayout();
        mContentRv.setAdapter(mAdapter);
        mContentRv.setColorSchemeResources(R.color.theme_color_green);
        mContentRv.setOnPullLoadMoreListener(this);
        // Integer division turns milliseconds into whole seconds; for example, 12,345 ms becomes
        // 12.
        mTimeStamp = System.currentTimeMillis() / 1000;

        // Delete requests from adapter rows go straight to deleteNote, with no confirmation
        // dialog.
        mAdapter.setListener((bean, position) -> deleteNote(bean, position));


    }

    private void deleteNote(NoteBean bean, int position) {
        // The loading dialog is closed in onAfter once the request ends.
        showLoadingDialog();
        mService.deleteNote(HttpConfig.getAccessTokenMap(), bean.getNote_id())
                .enqueue(new ResponeCallBack<Integer>() {
                    @Override
                    public void onSuccess(BaseBean<Integer> response) {
                        super.onSuccess(response);
                        // A positive result counts as a successful delete and removes the row at
                        // the given position; any other value shows a retry toast and keeps the
                        // row.
                        if (response.getResult() > 0) {
                            ToastUtils.showToast("删除成功");
                            mAdapter.removeBean(bean, position);
                        } else {
                            ToastUtils.showToast("删除失败，请重试！");
                        }
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                        dismissLoadingDialog();
                    }

                    @Override
                    protected void onRetrieveRequest(boolean retryable) {
                        super.onRetrieveRequest(retryable);
                    }
                });
    }


    @Override
    public void onRefresh() {
        // Resets the flag and cursor so the reload starts again from now and replaces the list.
        isRefresh = true;
        mTimeStamp = System.currentTimeMillis() / 1000;
        initData();
    }

    @Override
    public void onLoadMore() {
        // Loads the next page from the current cursor and appends it to the list.
        initData();
    }
}

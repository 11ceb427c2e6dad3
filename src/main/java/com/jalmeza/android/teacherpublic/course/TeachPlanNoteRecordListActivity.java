/*
 * Lists the observation notes that belong to one teach plan, fetched from the server by the
 * teachPlanId passed through open(). onCreate checks the id, then runs initView to set up the
 * title, list, adapter and swipe refresh, and then runs initData to send the request. mCallBack
 * receives the result and switches between the list and the empty view. Swipe refresh and token
 * retries call initData again with the same callback, and tapping a row opens its record detail.
 */
package com.jalmeza.android.teacherpublic.course;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.activity.record.RecordDetailActivity;
import com.jalmeza.android.teacherpublic.adapter.TeachPlanNoteRecordAdapter;
import com.jalmeza.android.teacherpublic.base.BaseActivity;
import com.jalmeza.android.teacherpublic.bean.BaseBean;
import com.jalmeza.android.teacherpublic.bean.ClassItemBean;
import com.jalmeza.android.teacherpublic.bean.NoteBean;
import com.jalmeza.android.teacherpublic.common.AppContext;
import com.jalmeza.android.teacherpublic.common.HttpConfig;
import com.jalmeza.android.teacherpublic.network.NetworkUtils;
import com.jalmeza.android.teacherpublic.network.ResponeCallBack;
import com.jalmeza.android.teacherpublic.ui.HeadTabView;
import com.jalmeza.android.teacherpublic.utils.ToastUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;

/**
 * 课程表对应的观察记录列表
 */
public class TeachPlanNoteRecordListActivity extends BaseActivity {
    @BindView(R.id.content_rv)
    XRecyclerView content_rv;
    @BindView(R.id.empty_ll)
    View emptyView;

    @BindView(R.id.refresh_srl)
    SwipeRefreshLayout refresh_srl;

    private TeachPlanNoteRecordAdapter mAdapter;

    private String teachPlanId;
    private ClassItemBean classInfo;

    /**
     * The id is required: onCreate finishes the screen at once when it is null or empty.
     */
    public static void open(Context context, String teachPlanId) {
        Intent intent = new Intent(context, TeachPlanNoteRecordListActivity.class);
        intent.putExtra("teachPlanId", teachPlanId);
        context.startActivity(intent);
    }

    @Override
    protected HeadTabView.HeadView getHeadType() {
        return HeadTabView.HeadView.WHITE;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_teachplan_noterecord_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        teachPlanId = getIntent().getStringExtra("teachPlanId");
        if (TextUtils.isEmpty(teachPlanId)) {
            ToastUtils.showToast(R.string.common_str_error_retry);
            finish();
            // Returning here keeps initView and initData from running, so no request is made
            // without an id.
            return;
        }
        classInfo = AppContext.getInstance().getCurrentClassInfo();
        initView();
        initData();
    }

    private void initView() {
        iv_head_left.setVisibility(View.VISIBLE);
        iv_head_left.setImageResource(R.drawable.icon_common_title_black_back);
        iv_head_left.setOnClickListener((View view) -> {
            onBackPressed();
        });
        tvHeadMiddle.setText(getString(R.string.common_str_observer_notes));
        tvHeadMiddle.setVisibility(View.VISIBLE);
        tvHeadMiddle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

        // Refresh is handled by the surrounding SwipeRefreshLayout, so the list's own pull header
        // is turned off.
        content_rv.setPullRefreshEnabled(false);
        content_rv.setNoRefreshHeader(true);
        mAdapter = new TeachPlanNoteRecordAdapter(mContext);
        content_rv.setLayoutManager(new LinearLayoutManager(mContext));
        content_rv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new TeachPlanNoteRecordAdapter.IOnItemListener() {
            @Override
            public void onItemClick(int position, NoteBean bean) {
                openRecord(bean);
            }
        });

        refresh_srl.setColorSchemeColors(getResources().getColor(R.color.theme_color));
        // noMore is reset before reloading so that a list already marked as ended can show its
        // footer again.
        refresh_srl.setOnRefreshListener(() -> {
            content_rv.setNoMore(false);
            initData();
        });
    }

    private void openRecord(NoteBean bean) {
        RecordDetailActivity.openActivity(mContext, bean);
    }

    /**
     * Every load sends the same request for the whole note list of teachPlanId, with no page
     * argument, and the reply goes to mCallBack.
     */
    @Override
    public void initData() {
        NetworkUtils.getInstance().createApiService()
                .getTeachPlanNoteList(HttpConfig.getAccessTokenMap(), teachPlanId)
                .enqueue(mCallBack);
    }

    /**
     * Assigned when the activity is constructed, so it already exists when onCreate first calls
     * initData.
     */
    private ResponeCallBack<List<NoteBean>> mCallBack = new ResponeCallBack<List<NoteBean>>() {
        @Override
        public void onSuccess(BaseBean<List<NoteBean>> resultBaseBean) {
            super.onSuccess(resultBaseBean);
            // The swipe spinner and the list's load-more state are both stopped first, whether the
            // result is empty or not.
            if (refresh_srl.isRefreshing()) refresh_srl.setRefreshing(false);
            content_rv.loadMoreComplete();

            List<NoteBean> data = resultBaseBean.getResult();
            if (data != null && !data.isEmpty()) {
                content_rv.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.INVISIBLE);
                content_rv.getFootView().setVisibility(View.VISIBLE);
                // Fewer than 10 notes, say 7, hides the footer and marks the list as ended; 10 or
                // more keeps the footer shown.
                if (data.size() < 10) {
                    content_rv.setShowFooterView(false);
                    content_rv.getFootView().setVisibility(View.GONE);
                    content_rv.setNoMore(true);
                } else {
                    content_rv.setShowFooterView(true);
                }
                mAdapter.setData(data);
            } else {
                // An empty reply shows the empty view only when the adapter holds no rows, so rows
                // already shown stay visible.
                if (mAdapter.getItemCount() == 0) {
                    content_rv.setVisibility(View.INVISIBLE);
                    emptyView.setVisibility(View.VISIBLE);
                }
                content_rv.setNoMore(true);
            }
        }

        @Override
        protected void onRetrieveRequest(boolean refreshTokenIsDead) {
            super.onRetrieveRequest(refreshTokenIsDead);
            // When the refresh token is dead the login state is checked; otherwise the request is
            // sent again.
            if (refreshTokenIsDead) {
                checkUserLoggedin();
            } else {
                initData();
            }
        }
    };

}

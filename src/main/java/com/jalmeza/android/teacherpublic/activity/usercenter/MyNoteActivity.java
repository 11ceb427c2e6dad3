/*
 * Lists the notes published by the logged-in teacher for the current class, with swipe refresh,
 * load-more and delete through a bottom dialog. onCreate takes the teacher id, class id and a
 * starting time cursor, builds the list in initView and calls initData. Each page passes through
 * preparedData, which strips empty image and video entries, replaces or appends adapter data
 * according to isRefresh, and moves mTimeStamp to the last note's update_time. Refresh comes only
 * from the SwipeRefreshLayout, whose listener is this activity; load-more comes from an anonymous
 * listener set on the XRecyclerView.
 */
package com.jalmeza.android.teacherpublic.activity.usercenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.View;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.adapter.NoteAdapter;
import com.jalmeza.android.teacherpublic.base.BaseActivity;
import com.jalmeza.android.teacherpublic.bean.BaseBean;
import com.jalmeza.android.teacherpublic.bean.NoteBean;
import com.jalmeza.android.teacherpublic.common.ApiService;
import com.jalmeza.android.teacherpublic.common.AppContext;
import com.jalmeza.android.teacherpublic.common.HttpConfig;
import com.jalmeza.android.teacherpublic.network.NetworkUtils;
import com.jalmeza.android.teacherpublic.network.ResponeCallBack;
import com.jalmeza.android.teacherpublic.ui.HeadTabView;
import com.jalmeza.android.teacherpublic.ui.dialog.BottomDialog;
import com.jalmeza.android.teacherpublic.utils.GLogger;
import com.jalmeza.android.teacherpublic.utils.ToastUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;

/**
 * <p>文件描述：发布的笔记<p>
 */
public class MyNoteActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, XRecyclerView.LoadingListener {

    XRecyclerView mContentRv;
    SwipeRefreshLayout mRefreshSrl;
    /**
     * Read once in onCreate, and every request uses it unchanged.
     */
    private String mTeacherId;
    /**
     * Paging cursor in seconds; it is sent with each request and moved to the last note's
     * update_time after each non-empty page.
     */
    private long mTimeStamp;

    private ApiService mService;
    private int mClassId;
    private NoteAdapter mAdapter;
    /**
     * Starts true so that the first page replaces the adapter contents.
     */
    private boolean isRefresh = true;

    public static void openActivity(Context context) {
        Intent intent = new Intent(context, MyNoteActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_my_node;
    }
    @Override
    protected HeadTabView.HeadView getHeadType() {
        return HeadTabView.HeadView.WHITE;
    }

    @Override
    protected void initData() {
        // The class id is sent as a string, while the cursor is sent as a long.
        mService.getNoteList(HttpConfig.getAccessTokenMap(), mTeacherId, mTimeStamp, mClassId + "")
                .enqueue(new ResponeCallBack<List<NoteBean>>() {
                    @Override
                    public void onSuccess(BaseBean<List<NoteBean>> response) {
                        super.onSuccess(response);
                        preparedData(response.getResult());
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                        // The load-more footer is reset here once the request ends.
                        mContentRv.loadMoreComplete();
                        // The swipe spinner is turned off only when a refresh actually started it.
                        if (mRefreshSrl.isRefreshing()) {
                            mRefreshSrl.setRefreshing(false);
                        }
                    }

                    @Override
                    protected void onRetrieveRequest(boolean retryable) {
                        super.onRetrieveRequest(retryable);
                        // A retryable failure triggers the login check; otherwise the request is
                        // sent again with the same cursor.
                        if (retryable) {
                            checkUserLoggedin();
                        } else {
                            initData();
                        }
                    }
                });
    }

    private void preparedData(List<NoteBean> list) {
        // A null or empty page only turns on the no-more footer, and the adapter and cursor stay
        // as they were.
        if (list == null || list.isEmpty()) {
            mContentRv.setNoMore(true);
        } else {
            //去除空的图片和视频资源
            for (int i = 0, size = list.size(); i < size; i++) {
                // Notes without a resource block are skipped; for the others, the image and video
                // lists are passed to removeEmptyResource before the page reaches the adapter.
                NoteBean.ResourceBean resourceBean = list.get(i).getResource();
                if (resourceBean == null) {
                    continue;
                }
                List<NoteBean.ResourceBean.ResourceItemBean> images = resourceBean.getImage();
                List<NoteBean.ResourceBean.ResourceItemBean> videos = resourceBean.getVideo();
                NoteBean.removeEmptyResource(images);
                NoteBean.removeEmptyResource(videos);
            }
            // A non-empty page re-enables load-more, for example after a refresh that follows an
            // earlier empty page.
            mContentRv.setNoMore(false);
            if (isRefresh) {
                mAdapter.setData(list);
                isRefresh = false;
            } else {
                mAdapter.addData(list);
            }
            // The list is known to be non-empty here, so size - 1 is a valid index. Example: if
            // the last note's update_time is 900, the next request sends 900.
            mTimeStamp = list.get(list.size() - 1).getUpdate_time();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mService = NetworkUtils.getInstance().createApiService();
        mTeacherId = AppContext.getInstance().getUserInfo().getTeacher_id();
        // Whole seconds; for example, 12,345 ms becomes 12.
        mTimeStamp = System.currentTimeMillis() / 1000;
        mClassId = AppContext.getInstance().getCurrentClassInfo().getClass_id();
        initView();
        initData();

    }

    private void initView() {
        iv_head_left.setVisibility(View.VISIBLE);

        iv_head_left.setImageResource(R.drawable.icon_common_black_back);
        iv_head_left.setOnClickListener(view -> {
            finish();
        });
        tvHeadMiddle.setVisibility(View.VISIBLE);
        tvHeadMiddle.setText("我发布的笔记");
        // Pull-to-refresh and the refresh header of the list are both turned off, which leaves the
        // SwipeRefreshLayout as the only refresh gesture.
        mContentRv.setPullRefreshEnabled(false);
        mContentRv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new NoteAdapter(this);
        mContentRv.setAdapter(mAdapter);
        // A row action opens a delete-type bottom dialog; only its delete choice does anything,
        // and it calls deleteNote with the row's bean and position.
        mAdapter.setListener((bean, position) -> {
            BottomDialog dialog = new BottomDialog(mContext, BottomDialog.TYPE_DELETE);
            dialog.setListener(new BottomDialog.IBottomDialogListener() {
                @Override
                public void onDeleteClick() {
                    deleteNote(bean, position);
                }

                @Override
                public void onPlayClick() {

                }
            });
            dialog.show();
        });
        mRefreshSrl.setOnRefreshListener(this);
        mContentRv.setNoRefreshHeader(true);
        mRefreshSrl.setColorSchemeColors(getResources().getColor(R.color.theme_color_green));
        // This anonymous listener, not the activity, receives the list's load-more events; its
        // refresh callback stays empty because list refresh is turned off.
        mContentRv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                GLogger.eSuper("load more !!!!");
                initData();
            }
        });

    }

    final void deleteNote(NoteBean bean, int position) {
        // The dialog opened here is closed in onAfter once the request ends.
        showLoadingDialog();
        mService.deleteNote(HttpConfig.getAccessTokenMap(), bean.getNote_id())
                .enqueue(new ResponeCallBack<Integer>() {
                    @Override
                    public void onSuccess(BaseBean<Integer> response) {
                        super.onSuccess(response);
                        // A positive result removes the row at position; any other result keeps
                        // the row and shows a failure toast.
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
        // Called by the SwipeRefreshLayout; it resets the flag and cursor so the reload replaces
        // the list, starting from the current time.
        isRefresh = true;
        mTimeStamp = System.currentTimeMillis() / 1000;
        initData();
    }

    @Override
    public void onLoadMore() {
        initData();
    }
}

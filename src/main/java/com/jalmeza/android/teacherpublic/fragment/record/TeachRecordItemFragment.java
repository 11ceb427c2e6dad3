/*
 * Shows a paged list of teaching notes for the current class. Type 0 asks the server for
 * unpublished notes and any other type asks for published notes. Paging uses a cursor: timeStamp
 * starts at the current time in seconds, and after each non-empty page it becomes the last item's
 * update_time, so the next request continues from that item. Pull-to-refresh, an
 * ObserverDownloadOver event and a ClassChangedBean event each reset the page, the cached data and
 * the cursor before reloading. onActivityCreated must run first, because it creates mService and
 * reads type, classInfo and the teacher id, which every later request uses.
 */
package com.jalmeza.android.teacherpublic.fragment.record;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.activity.record.CreateRecordActivity;
import com.jalmeza.android.teacherpublic.activity.record.ObserverRecordActivity;
import com.jalmeza.android.teacherpublic.activity.record.RecordDetailActivity;
import com.jalmeza.android.teacherpublic.adapter.TeachRecordAdapter;
import com.jalmeza.android.teacherpublic.bean.BaseBean;
import com.jalmeza.android.teacherpublic.bean.ClassItemBean;
import com.jalmeza.android.teacherpublic.bean.NoteBean;
import com.jalmeza.android.teacherpublic.bean.observer.ObserverDownloadOver;
import com.jalmeza.android.teacherpublic.bean.observer.RecordBean;
import com.jalmeza.android.teacherpublic.common.ApiService;
import com.jalmeza.android.teacherpublic.common.AppContext;
import com.jalmeza.android.teacherpublic.common.HttpConfig;
import com.jalmeza.android.teacherpublic.event.ClassChangedBean;
import com.jalmeza.android.teacherpublic.fragment.record.viewmodel.BaseRecordFragment;
import com.jalmeza.android.teacherpublic.network.NetworkUtils;
import com.jalmeza.android.teacherpublic.network.ResponeCallBack;
import com.jalmeza.android.teacherpublic.ui.dialog.BottomDialog;
import com.jalmeza.android.teacherpublic.utils.GLogger;
import com.jalmeza.android.teacherpublic.utils.ToastUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TeachRecordItemFragment extends BaseRecordFragment {
    @BindView(R.id.content_rv)
    XRecyclerView mContentRv;

    private TeachRecordAdapter mAdapter;
    private ApiService mService;
    private String mTeacher_id;
    private int type = 0;

    /**
     * Only compared with 0. Page 0 replaces the adapter's data and hides the footer on a short
     * page; any later page appends.
     */
    private int currentPage = 0;
    /**
     * Kept in step with the adapter's items; read for the empty check, for deletions and by
     * onEventRecord to find a row by indexOf.
     */
    List<NoteBean> mData = new ArrayList<>();
    /**
     * Request cursor in seconds, seeded when the fragment is constructed and advanced by mCallBack
     * after each non-empty page.
     */
    private long timeStamp = System.currentTimeMillis() / 1000;
    private ClassItemBean classInfo;

    /**
     * The unpublished note tapped last, so a later RecordBean event can redraw its row.
     */
    private NoteBean mNoteBean;

    /**
     * The type travels in the arguments so onActivityCreated can read it back, with 0 as the
     * default when the key is absent.
     */
    public static TeachRecordItemFragment getFragment(int type) {
        TeachRecordItemFragment fragment = new TeachRecordItemFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_teach_record_item;
    }

    @Override
    public void initData() {
            // Both requests report to the shared mCallBack; the class id is turned into a string,
            // and the teacher id and timestamp sit in a different order in each call.
            if (type == 0) {
                mService.getUnpublishedNoteList(HttpConfig.getAccessTokenMap(), timeStamp, "" + classInfo.getClass_id(), mTeacher_id).enqueue(mCallBack);
            } else {
                mService.getNoteList(HttpConfig.getAccessTokenMap(), mTeacher_id, timeStamp, "" + classInfo.getClass_id()).enqueue(mCallBack);
            }
    }

    @BindView(R.id.empty_ll)
    View emptyView;
    @BindView(R.id.refresh_srl)
    SwipeRefreshLayout refreshLayout;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Returning here leaves mService, classInfo and the views unset, so no list is loaded.
        if (getArguments() == null) {
            GLogger.eSuper("getArgument is null");
            return;
        }
        mService = NetworkUtils.getInstance().createApiService();
        type = getArguments().getInt("type", 0);
        classInfo = AppContext.getInstance().getCurrentClassInfo();
        // The check avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mTeacher_id = AppContext.getInstance().getUserInfo().getTeacher_id();
        // initView must come before initData, since mCallBack writes into the mAdapter that
        // initView creates.
        initView();
        initData();
    }

    private void initView() {
        // The list's own pull refresh is switched off; refreshing is handled by the
        // SwipeRefreshLayout listener below.
        mContentRv.setPullRefreshEnabled(false);
        mContentRv.setNoRefreshHeader(true);
            mAdapter = new TeachRecordAdapter(mContext,type);
        mContentRv.setLayoutManager(new LinearLayoutManager(mContext));
        mContentRv.setAdapter(mAdapter);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.theme_color));
        refreshLayout.setOnRefreshListener(() -> {
            currentPage = 0;
            if (mData != null) {
                mData.clear();
            }
            mContentRv.setNoMore(false);
            // The cursor restarts two seconds past now; a clock reading of 1000 s gives 1002.
            timeStamp = System.currentTimeMillis() / 1000 + 2;
            initData();
        });
        mContentRv.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // No cursor change is needed here, because the last successful page already moved
                // timeStamp to its final item.
                currentPage++;
                initData();
            }
        });

        mAdapter.setOnItemClickListener(new TeachRecordAdapter.IOnItemListener() {
            @Override
            public void onItemClick(int position, NoteBean bean) {
                // Unpublished notes open for editing or publishing, and isMongTaiSorri picks which
                // screen; published notes open their detail view.
                if (type == 0) {
                    mNoteBean = bean;
                    if (!classInfo.isMongTaiSorri()) {
                        //编辑标签，进入发表页面
                        Intent intent = new Intent(mContext, CreateRecordActivity.class);
                        intent.putExtra("note_model", bean);
                        intent.putExtra("is_Open", false);
                        startActivity(intent);
                    } else {
                        //发布页面
                        Intent intent = new Intent(mContext, ObserverRecordActivity.class);
                        intent.putExtra("note_model", bean);
                        intent.putExtra("is_Open", false);
                        startActivity(intent);
                    }
                } else {
                    RecordDetailActivity.openActivity(mContext, bean);
                }
            }

            @Override
            public void onDeleteClick(int position, NoteBean bean) {
                // For an unpublished note the button deletes it; for a published one it recalls
                // it.
                if (type == 0) {
                    showDeleteDialog(bean);
                } else {
                    showCallback(bean);
                }

            }
        });
    }

    private void showCallback(NoteBean bean) {
        // A recall that returns result 1 posts ObserverDownloadOver, which this fragment also
        // receives and uses to reload, then opens the recalled note one second later.
        BottomDialog dialog = new BottomDialog(mContext, BottomDialog.TYPE_NOTE_CALL_BACK);
        dialog.setListener(new BottomDialog.IBottomDialogListener() {
            @Override
            public void onDeleteClick() {
                mService.recallRecord(HttpConfig.getAccessTokenMap(), bean.getNote_id()).enqueue(new ResponeCallBack<Integer>() {
                    @Override
                    public void onSuccess(BaseBean<Integer> resultBaseBean) {
                        super.onSuccess(resultBaseBean);
                        if (resultBaseBean.getResult() == 1) {
                            ObserverDownloadOver over = new ObserverDownloadOver();
                            over.setCurrentPage(2);
                            EventBus.getDefault().post(over);
                            ToastUtils.showToast(R.string.common_str_callback_succes_save_in_unpublish_list);
                            new Handler().postDelayed(() -> openRecord(bean), 1000);
                        } else {
                            ToastUtils.showToast(R.string.common_str_callback_failed);
                        }

                    }

                    @Override
                    public void onError(Exception exception) {
                        super.onError(exception);
                        ToastUtils.showToast(R.string.common_str_callback_failed);
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        super.onFailure(code, message);
                        ToastUtils.showToast(R.string.common_str_callback_failed);
                    }
                });
            }

            @Override
            public void onPlayClick() {

            }
        });
        dialog.show();
    }

    /**
     * Picks the same screens as an unpublished-note tap, but without the is_Open extra.
     */
    private void openRecord(NoteBean bean) {
        // Stop if the fragment has detached or the activity is finishing during the delay.
        if (getActivity() == null || getActivity().isFinishing()) return;
        if (!classInfo.isMongTaiSorri()) {
            //编辑标签，进入发表页面
            Intent intent = new Intent(mContext, CreateRecordActivity.class);
            intent.putExtra("note_model", bean);
            startActivity(intent);
        } else {
            //发布页面
            Intent intent = new Intent(mContext, ObserverRecordActivity.class);
            intent.putExtra("note_model", bean);
            startActivity(intent);
        }

    }

    /**
     * Created once and reused; each call replaces its listener, so confirming always acts on the
     * most recent bean.
     */
    private BottomDialog isOrNoDialog;

    private void showDeleteDialog(NoteBean bean) {
        if (isOrNoDialog == null) {
            isOrNoDialog = new BottomDialog(mContext, BottomDialog.TYPE_RECORD_DELETE);
        }
        isOrNoDialog.setListener(new BottomDialog.IBottomDialogListener() {
            @Override
            public void onDeleteClick() {
                mService.deleteNote(HttpConfig.getAccessTokenMap(), bean.getNote_id()).enqueue(new ResponeCallBack<Integer>() {
                    @Override
                    public void onSuccess(BaseBean<Integer> resultBaseBean) {
                        ToastUtils.showToast(R.string.common_observernote_sys_delete_success);
                        // The note is removed from the adapter and from mData so the two stay
                        // aligned; the empty view appears once the adapter holds no items.
                        mAdapter.remove(bean);
                        mData.remove(bean);
                        if (mAdapter.getItemCount() == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                        }
                        GLogger.eSuper("all note delete success");
                    }

                    @Override
                    public void onError(Exception exception) {
                        super.onError(exception);
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        super.onFailure(code, message);
                        // A failure with this code removes the note as a success does, but it does
                        // not check for an empty list.
                        if (code == 605573) {
                            ToastUtils.showToast(R.string.common_observernote_sys_delete_success);
                            mAdapter.remove(bean);
                            mData.remove(bean);

                        }

                    }
                });
            }

            @Override
            public void onPlayClick() {

            }
        });
        isOrNoDialog.show();
    }

    /**
     * One callback serves the first page, further pages and retries, and it relies on currentPage
     * to choose between replacing and appending.
     */
    private ResponeCallBack<List<NoteBean>> mCallBack = new ResponeCallBack<List<NoteBean>>() {
        @Override
        public void onSuccess(BaseBean<List<NoteBean>> resultBaseBean) {
            super.onSuccess(resultBaseBean);
            // Both the swipe spinner and the load-more footer are stopped on every outcome.
            if (refreshLayout.isRefreshing()) refreshLayout.setRefreshing(false);
            mContentRv.loadMoreComplete();
            List<NoteBean> result = resultBaseBean.getResult();
            // An empty page shows the empty view only when nothing has been loaded yet, and it
            // stops further load-more calls either way.
            if (result == null || result.isEmpty()) {
                if (mData == null || mData.isEmpty()) {
                    mContentRv.setVisibility(View.INVISIBLE);
                    emptyView.setVisibility(View.VISIBLE);
                }
                mContentRv.setNoMore(true);
            } else {
                mContentRv.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.INVISIBLE);
                mContentRv.getFootView().setVisibility(View.VISIBLE);
                // A page of fewer than 10 items counts as the last one. For example, 4 items on
                // page 0 hide the footer, 4 items on page 3 keep it, and only a type other than 1
                // also stops load-more.
                if (result.size() < 10) {
                    if (currentPage == 0) {
                        mContentRv.setShowFooterView(false);
                        mContentRv.getFootView().setVisibility(View.GONE);
                    } else {
                        mContentRv.setShowFooterView(true);
                    }//第一页不显示占位
                    if (type != 1) {
                        mContentRv.setNoMore(true);
                    }
                } else {
                    mContentRv.setShowFooterView(true);
                }
                // mData is cleared again here, so a first page always replaces the list even if a
                // reset did not clear it.
                if (currentPage == 0) {
                    mData.clear();
                    mAdapter.setData(result);
                } else {
                    mAdapter.addData(result);

                }
                mData.addAll(result);
                // Advances the cursor; if the last item has update_time 5000, the next request
                // sends 5000.
                timeStamp = result.get(result.size() - 1).getUpdate_time();

            }
        }

        @Override
        public void onError(Exception exception) {
            super.onError(exception);
            if (refreshLayout.isRefreshing()) refreshLayout.setRefreshing(false);
            mContentRv.loadMoreComplete();
        }

        @Override
        public void onFailure(int code, String message) {
            super.onFailure(code, message);
            if (refreshLayout.isRefreshing()) refreshLayout.setRefreshing(false);
            mContentRv.loadMoreComplete();
        }

        @Override
        protected void onRetrieveRequest(boolean refreshTokenIsDead) {
            super.onRetrieveRequest(refreshTokenIsDead);
            if (refreshTokenIsDead) {
                checkUserLoggedin();
            } else {
                initData();
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ObserverDownloadOver o) {
        currentPage = 0;
        if (mData != null) {
            mData.clear();
        }
        timeStamp = System.currentTimeMillis() / 1000 + 2;
        mContentRv.setNoMore(false);
        new Handler().postDelayed(() -> initData(), 500);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRecord(RecordBean bean) {
        if (mNoteBean == null) return;

        bean.setBean(mNoteBean);
        mAdapter.notifyItemChanged(mData.indexOf(mNoteBean));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeClass(ClassChangedBean bean) {
        mContentRv.setNoMore(false);
        currentPage = 0;
        if (mData != null) {
            mData.clear();
        }
        classInfo = AppContext.getInstance().getCurrentClassInfo();
        timeStamp = System.currentTimeMillis() / 1000 + 2;
        initData();
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Undoes the registration made in onActivityCreated.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void closeMenu() {
        if(mAdapter != null){
            mAdapter.notifyDataSetChanged();
        }
    }
}

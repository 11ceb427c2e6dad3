/*
 * Lists the teaching records of the current class. It loads them through ClassRecordViewModel in
 * pages keyed by a timestamp cursor, not by page number. onCreateView creates the view model
 * before initView and initData because both use it, and registers on EventBus; onDestroy
 * unregisters. The page counter only decides whether live data replaces or extends the adapter,
 * and each batch moves mTimeStamp to its last record's update_time. Refresh, a finished-download
 * event and a class change each reset the counter and the cursor. Withdrawing a record goes
 * through a bottom dialog and the view model's callback result.
 */
package com.jalmeza.android.teacherpublic.fragment.record;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.activity.record.CreateRecordActivity;
import com.jalmeza.android.teacherpublic.activity.record.RecordDetailActivity;
import com.jalmeza.android.teacherpublic.adapter.ClassRecordAdapter;
import com.jalmeza.android.teacherpublic.bean.NoteBean;
import com.jalmeza.android.teacherpublic.bean.observer.ObserverDownloadOver;
import com.jalmeza.android.teacherpublic.common.AppContext;
import com.jalmeza.android.teacherpublic.event.ClassChangedBean;
import com.jalmeza.android.teacherpublic.fragment.record.viewmodel.BaseRecordFragment;
import com.jalmeza.android.teacherpublic.fragment.record.viewmodel.ClassRecordViewModel;
import com.jalmeza.android.teacherpublic.ui.dialog.BottomDialog;
import com.jalmeza.android.teacherpublic.utils.ToastUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 教学记录列表
 * */
public class TeachRecordClassFragment extends BaseRecordFragment {


    @BindView(R.id.content_rv)  XRecyclerView mContentRv;
    @BindView(R.id.refresh_srl)  SwipeRefreshLayout mRefreshSrl;
    @BindView(R.id.empty_view)  View mEmptyView;

    private ClassRecordAdapter mAdapter;
    private ClassRecordViewModel mViewModel;
    /**
     * 0 means the next batch replaces the list, and any higher value means it is appended. The
     * counter is never sent to the view model.
     */
    private int page = 0;
    /**
     * Cursor in seconds passed to getClassRecord; e.g. currentTimeMillis 5,000,123 gives 5000.
     */
    private  long mTimeStamp;
    private  String mClassId;
    /**
     * Record whose delete button was tapped last; it is opened in CreateRecordActivity after a
     * successful callback.
     */
    private NoteBean mBean;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_teach_record_class;
    }

    public static TeachRecordClassFragment getInstance(){
        return new TeachRecordClassFragment();
    }

    @Override
    public void initData() {
        mViewModel.getClassRecord(mTimeStamp,mClassId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mViewModel = ViewModelProviders.of(this).get(ClassRecordViewModel.class);
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        mTimeStamp = (System.currentTimeMillis()/1000);
        mClassId = AppContext.getInstance().getCurrentClassInfo().getClass_id()+"";
        initView();
        initData();
        return view;
    }

    private void initView() {
        mContentRv.setLayoutManager(new LinearLayoutManager(mContext));
        mContentRv.setPullRefreshEnabled(false);
        mContentRv.setNoRefreshHeader(true);
        mAdapter = new ClassRecordAdapter(mContext);
        mContentRv.setAdapter(mAdapter);
        mContentRv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // Only the counter changes here, because the cursor already points at the last
                // loaded record.
                page++;
                initData();
            }
        });
        mRefreshSrl.setColorSchemeColors(getResources().getColor(R.color.theme_color));
        mRefreshSrl.setOnRefreshListener(()->{
            page = 0;
            mContentRv.setNoMore(false);
            // Restarts the cursor from now so the first page is fetched again.
            mTimeStamp = (System.currentTimeMillis()/1000);
            initData();
        });
        mViewModel.getLiveData().observe(getViewLifecycleOwner(),noteBeans->{
            mRefreshSrl.setRefreshing(false);
            mContentRv.loadMoreComplete();
            if(page == 0){
                mAdapter.setData(noteBeans);
            }else{
                mAdapter.addData(noteBeans);
            }
            if(noteBeans != null && !noteBeans.isEmpty()){
                // Example: a batch whose last record has update_time T makes the next load-more
                // ask from T.
                mTimeStamp = noteBeans.get(noteBeans.size()-1).getUpdate_time();
            }

            // There are three outcomes. A non-empty batch shows the list. An empty batch with an
            // empty adapter shows the empty view. An empty batch after earlier pages marks the end
            // with setNoMore.
            if(noteBeans!=null && !noteBeans.isEmpty()){
                mEmptyView.setVisibility(View.INVISIBLE);
                mRefreshSrl.setVisibility(View.VISIBLE);
            }else if(mAdapter.getItemCount()==0) {
                mEmptyView.setVisibility(View.VISIBLE);
                mRefreshSrl.setVisibility(View.INVISIBLE);
            }else {
                mContentRv.setNoMore(true);
            }
        });
        // Stops both spinners whenever loaded emits, whatever its value.
        mViewModel.getLoaded().observe(getViewLifecycleOwner(),loaded->{
            mRefreshSrl.setRefreshing(false);
            mContentRv.loadMoreComplete();
        });
        mViewModel.getCallbackResult().observe(getViewLifecycleOwner(),res->{
            if(res){
                ToastUtils.showToast(R.string.common_str_callback_succes_save_in_unpublish_list);
                Handler handler = new Handler();
                // After 500 ms this posts ObserverDownloadOver with page 2. This fragment is
                // itself subscribed, so onEvent reloads its own list too.
                handler.postDelayed(()->{
                    ObserverDownloadOver bean = new ObserverDownloadOver();
                    bean.setCurrentPage(2);
                    EventBus.getDefault().post(bean);
                },500);
                // After 1000 ms this opens CreateRecordActivity with the withdrawn record, unless
                // the activity is gone or finishing.
                handler.postDelayed(()->{
                    if (getActivity() == null || getActivity().isFinishing()) return;
                    Intent intent = new Intent(mContext, CreateRecordActivity.class);
                    intent.putExtra("note_model",mBean);
                    startActivity(intent);
                },1000);
            }else{
                ToastUtils.showToast(R.string.common_str_callback_failed);
            }
        });
        mAdapter.setItemListener(new ClassRecordAdapter.IOnItemListener() {
            @Override
            public void onItemClick(int position, NoteBean bean) {
                RecordDetailActivity.openActivity(mContext,bean);
            }

            @Override
            public void onDeleteClick(int position, NoteBean bean) {
                mBean = bean;
                showDialog(mBean);
            }
        });
    }

    private void showDialog(NoteBean bean) {
        BottomDialog dialog = new BottomDialog(mContext, BottomDialog.TYPE_NOTE_CALL_BACK);
        dialog.setListener(new BottomDialog.IBottomDialogListener() {
            @Override
            public void onDeleteClick() {
                // Uses the bean passed in, which is the record tapped when the dialog was opened.
                mViewModel.callbackRecord(bean.getNote_id());
            }

            @Override
            public void onPlayClick() {

            }
        });
        dialog.show();
    }

    /**
     * Re-binds every row of the adapter.
     */
    @Override
    public void closeMenu() {
        if(mAdapter != null){
            mAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ObserverDownloadOver o){
        page = 0;
        mContentRv.setNoMore(false);
        Handler handler = new Handler();
        handler.postDelayed(()->{
            // Runs 500 ms after the event and sets the cursor two seconds past the current time
            // before reloading.
            mTimeStamp = (System.currentTimeMillis()/1000)+2;
            initData();
        },500);
    }

    @Subscribe
    public void onChangeClass(ClassChangedBean bean){
        page = 0;
        mContentRv.setNoMore(false);
        mClassId = AppContext.getInstance().getCurrentClassInfo().getClass_id()+"";
        mTimeStamp = (System.currentTimeMillis()/1000)+2;
        initData();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}

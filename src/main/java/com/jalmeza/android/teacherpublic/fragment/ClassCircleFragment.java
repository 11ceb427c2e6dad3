/*
 * Shows the class-circle list for the current class in pages, or a single moment when detail mode
 * is set. onCreateView registers for EventBus, gets the API service, the class id and the teacher
 * info, builds the views, and then loads the first page through initData. Pull-to-refresh,
 * load-more and the subscribed events all go back through onRefresh or onLoadMore into initData,
 * sharing page and lastMemoId. The reply and delete callbacks store the target memo, comment and
 * adapter position in fields, and the network methods copy those fields before their async calls.
 * setIsShowDetails and setMomentId must be called before the view is created, because initData
 * runs there.
 */
package com.jalmeza.android.teacherpublic.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.activity.childlist.PeopleActivity;
import com.jalmeza.android.teacherpublic.activity.common.CommonPicVideoShowActivity;
import com.jalmeza.android.teacherpublic.adapter.ClassCircleAdapter;
import com.jalmeza.android.teacherpublic.base.BaseFragment;
import com.jalmeza.android.teacherpublic.bean.BaseBean;
import com.jalmeza.android.teacherpublic.bean.MemoListBean;
import com.jalmeza.android.teacherpublic.bean.RefInfoBean;
import com.jalmeza.android.teacherpublic.bean.UserInfo;
import com.jalmeza.android.teacherpublic.bean.observer.ObserverNoteTalkingBean;
import com.jalmeza.android.teacherpublic.common.ApiService;
import com.jalmeza.android.teacherpublic.common.AppContext;
import com.jalmeza.android.teacherpublic.common.HttpConfig;
import com.jalmeza.android.teacherpublic.db.NoteResourceModel;
import com.jalmeza.android.teacherpublic.event.ClassChangedBean;
import com.jalmeza.android.teacherpublic.event.ClassCirclePublishBean;
import com.jalmeza.android.teacherpublic.network.NetworkUtils;
import com.jalmeza.android.teacherpublic.network.ResponeCallBack;
import com.jalmeza.android.teacherpublic.ui.dialog.BottomDialog;
import com.jalmeza.android.teacherpublic.utils.GLogger;
import com.jalmeza.android.teacherpublic.utils.KeyboardChangeListener;
import com.jalmeza.android.teacherpublic.utils.KeyboardUtils;
import com.jalmeza.android.teacherpublic.utils.ToastUtils;
import com.jalmeza.android.teacherpublic.utils.VoicePlayer;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @ClassName ClassCircleFragment
 * @Description  班级圈列表的fragment,也可用于显示单条班级圈详情
 */
public class ClassCircleFragment extends BaseFragment implements XRecyclerView.LoadingListener,
        SwipeRefreshLayout.OnRefreshListener,KeyboardChangeListener.KeyBoardListener {

    @BindView(R.id.content_rv)
    XRecyclerView mContentRv;
    @BindView(R.id.refresh_srl)
    SwipeRefreshLayout mRefreshSrl;

    @BindView(R.id.reply_et)
    EditText mReplyEt;

    @BindView(R.id.send_bt)
    Button mSendBt;

    @BindView(R.id.input_ll)
    LinearLayout mInputLl;
    /**
     * Adapter position of the memo being replied to. The reply callbacks set it together with
     * memoBean and replyBean, and sendReply and deleteComment read it so they can refresh just
     * that row.
     */
    private int mPosition;

    /**
     * Last value passed to setUserVisibleHint. onResume uses it to decide whether to attach the
     * keyboard listener.
     */
    private boolean isVisibleToUser;

    private KeyboardChangeListener keyboardChangeListener;
    private ClassCircleAdapter mAdapter;

    private ApiService mService;

    private int classId;
    /**
     * Zero means the next non-empty result replaces the adapter data, and any other value means it
     * is appended. It is set to the memo_id of the last item of each non-empty result, and
     * onRefresh resets it to zero.
     */
    private int lastMemoId;

    /**
     * One-based page sent with list requests. onLoadMore increases it before the request, failures
     * and errors undo that step, and onRefresh resets it to 1.
     */
    private int page = 1;

    /**
     * 是否只显示单条班级圈详情
     */
    private boolean showClassCircleDetails = false;

    /**
     * 多音频播放暂停
     */
    private VoicePlayer mVoicePlayer ;

    /**
     * Memo that the next sent reply or comment deletion applies to, set by the adapter's reply
     * callbacks.
     */
    private MemoListBean.MemoBean memoBean;
    /**
     * Comment being answered. Null means the reply goes directly on the memo, so sendReply leaves
     * out re_comment_id.
     */
    private MemoListBean.ReplyBean replyBean;

    private UserInfo teacherInfo;
    /**
     * Sent only in detail mode, in place of the class id and page.
     */
    private String momentId;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_class_circle;
    }

    @Override
    public void initData() {
        // Detail mode sends only moment_id. List mode sends the class id and the current page, and
        // both modes send the same method code.
        Map<String, String> params = new HashMap<>();
        if(showClassCircleDetails){
            //单独的班级圈详情
            params.put("moment_id",momentId+"");
        }else{
            params.put("child_class_id", classId + "");
            params.put("page", page + "");
        }
        params.put("method", "101004");
        mService.getMemoList(HttpConfig.getAccessTokenMap(), params)
                .enqueue(new ResponeCallBack<List<MemoListBean.MemoBean>>() {
                    @Override
                    public void onSuccess(BaseBean<List<MemoListBean.MemoBean>> resultBaseBean) {
                        List<MemoListBean.MemoBean> result = resultBaseBean.getResult();
                        // The load-more footer is stopped here as soon as data arrives, and again
                        // in onAfter for every outcome.
                        mContentRv.loadMoreComplete();
                        if (result != null) {
                            if (result != null && !result.isEmpty()) {
                                // In detail mode the list is cleared before each non-empty result,
                                // so reloading the single moment does not show it twice.
                                if(showClassCircleDetails){
                                    mAdapter.clearData();
                                }

                                // Example: after onRefresh, lastMemoId is 0, so a page whose last
                                // memo has id 57 replaces the list and sets lastMemoId to 57. The
                                // next load-more then appends its memos.
                                if(lastMemoId==0){
                                    mAdapter.setData(result);
                                }else{
                                    mAdapter.addData(result);
                                }
                                //修改下lastMemoId
                                lastMemoId = result.get(result.size()-1).getMemo_id();
                            } else {
                                // An empty result stops further load-more calls. On page 1 the
                                // list is also cleared, so items left from before the refresh do
                                // not stay on screen.
                                mContentRv.setNoMore(true);
                                if(page ==1&&result.isEmpty()){
                                    //如果第一次刷新时数据都没有的话，那直接就是没有数据
                                    mAdapter.clearData();
                                }
                            }
                        }
                    }

                    @Override
                    protected void onRetrieveRequest(boolean refreshTokenIsDead) {
                        super.onRetrieveRequest(refreshTokenIsDead);
                        if (!refreshTokenIsDead) {
                            initData();
                        } else {
                            //token 失效，检查登录状态
                            checkUserLoggedin();
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        super.onFailure(code, message);
                        // Undoes the increase from onLoadMore. For example, if loading page 2
                        // fails, page goes back to 1, so the next load-more asks for page 2 again.
                        // Page 1 is never lowered.
                        if (page > 1) {
                            page--;
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        super.onError(e);
                        if (page > 1) {
                            page--;
                        }
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                        mRefreshSrl.setRefreshing(false);
                        mContentRv.loadMoreComplete();
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The view can be created again for the same fragment while unregistering only happens in
        // onDestroy. Without this check a second registration would be attempted.
        if (!EventBus.getDefault().isRegistered(this)) {
            //如果没用注册，在这里去注册
            EventBus.getDefault().register(this);
        }
        mService = NetworkUtils.getInstance().createApiService();
        // Read once when the view is created. Class-change events update it later.
        classId = AppContext.getInstance().getCurrentClassInfo().getClass_id();
        keyboardChangeListener = new KeyboardChangeListener(getActivity());
        teacherInfo = AppContext.getInstance().getUserInfo();
        initView();
        // Must come after initView and the service setup, because the request uses mService and
        // its callbacks use mAdapter and the bound views.
        initData();
        return view;
    }

    private void sendReply(final String content) {
        // Copies the target memo, comment and position into finals. The callback then updates the
        // item that was current when the reply was sent, even if the user taps another reply
        // before the response arrives.
        final MemoListBean.MemoBean memo = memoBean;
        final MemoListBean.ReplyBean reReplyBean = replyBean;
        final int position = mPosition;
        Map<String, String> params = new HashMap<>();
        params.put("content", content);

        // Throws if no reply target was chosen, because memoBean is dereferenced directly.
        params.put("moment_id", memoBean.getMoment_id());
        if (replyBean != null) {
            params.put("re_comment_id", replyBean.getComment_id() + "");
        }

        mService.sendClassCircleReply(HttpConfig.getAccessTokenMap(), params)
                .enqueue(new ResponeCallBack<Integer>() {
                    @Override
                    public void onSuccess(BaseBean<Integer> resultBaseBean) {
                        super.onSuccess(resultBaseBean);

                        // Builds the new comment on the device from the id the server returns and
                        // the typed text, so the list does not need reloading.
                        MemoListBean.ReplyBean replyBeanNew = new MemoListBean.ReplyBean();
                        replyBeanNew.setComment_id(resultBaseBean.getResult());
                        replyBeanNew.setContent(content);
                        replyBeanNew.setExt_id(memo.getMemo_id());
                        replyBeanNew.setUser_info(teacherInfo);
                        //用teacher_id填充user_id
                        teacherInfo.setUser_id(teacherInfo.getTeacher_id());
                        if(reReplyBean!=null){
                            replyBeanNew.setRe_user_info(reReplyBean.getUser_info());
                        }
                        // Adds the comment to that memo's list and redraws only its row. The input
                        // bar is then cleared and hidden.
                        memo.getComments().add(replyBeanNew);
                        mReplyEt.setText("");
                        mAdapter.notifyItemChanged(position);
                        hideKeyboard();
                    }
                });
    }

    private void initView() {
        mRefreshSrl.setColorSchemeColors(getResources().getColor(R.color.theme_color));
        // XRecyclerView's own pull header is turned off because SwipeRefreshLayout handles pulling
        // down. XRecyclerView only reports load-more through onLoadMore.
        mContentRv.setNoRefreshHeader(true);
        mContentRv.setLoadingListener(this);

        mContentRv.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new ClassCircleAdapter(mContext);
        mContentRv.setAdapter(mAdapter);
        mContentRv.setShowFooterView(false);
        mRefreshSrl.setOnRefreshListener(this);

        mSendBt.setOnClickListener(v -> {
            // Input that is empty or only whitespace is ignored. Otherwise the untrimmed text is
            // sent.
            if(!TextUtils.isEmpty(mReplyEt.getText().toString().trim())){
                sendReply(mReplyEt.getText().toString());
            }
        });

        mAdapter.setListener(new ClassCircleAdapter.IClassCircleListener() {
            @Override
            public void onPeopleClick(final MemoListBean.MemoBean bean) {
                //跳转人员列表
                PeopleActivity.openActivity(mContext,bean.getShare_list());
            }

            @Override
            public void onDeleteClick(final MemoListBean.MemoBean bean) {
                BottomDialog dialog = new BottomDialog(mContext, BottomDialog.TYPE_DYNAMIC_DELETE);
                dialog.setListener(new BottomDialog.IBottomDialogListener() {
                    @Override
                    public void onPlayClick() {

                    }

                    @Override
                    public void onDeleteClick() {
                        deleteNote(bean);
                    }
                });
                dialog.show();
            }

            @Override
            public void onReplyClick(final MemoListBean.MemoBean bean,int position) {
                // Replying to a memo clears replyBean, so the request leaves out re_comment_id and
                // the hint shows the generic comment text.
                showKeyboard();
                memoBean = bean;
                mPosition =position;
                replyBean = null;
                mReplyEt.setHint(R.string.common_infocenter_discuss);
            }

            @Override
            public void onImageClick(List<NoteResourceModel> resources,RefInfoBean refInfoBean ,
                                     int position) {
                CommonPicVideoShowActivity.openActivity(getActivity(),
                        NoteResourceModel.convert2GalleryItems(resources), refInfoBean,
                        position,false,true);
            }

            @Override
            public void onItemClick() {
                //点击条目时隐藏键盘
                KeyboardUtils.hideKeyboard(mReplyEt);
            }

            @Override
            public void onReplyClick(MemoListBean.MemoBean bean,MemoListBean.ReplyBean replyBean,
                                      int position) {
                //回复评论的
                replyBean.getRe_user_info();
                UserInfo userInfo = replyBean.getUser_info();
                memoBean = bean;
                ClassCircleFragment.this.replyBean = replyBean;
                mPosition = position;

                // The comment counts as the teacher's own when its author's teacher_id or user_id
                // equals the current teacher_id. In that case the delete dialog opens instead of
                // the input bar. memoBean and mPosition are already set for deleteComment.
                if(userInfo!=null&&(TextUtils.equals(userInfo.getTeacher_id(),teacherInfo.getTeacher_id())||
                        TextUtils.equals(userInfo.getUser_id(),teacherInfo.getTeacher_id()))){
                    //点击自己的评论时显示删除dialog
                    showDeleteDialog(replyBean);
                    return;
                }

                showKeyboard();
                // The hint is the reply label followed by the commenter's name, or the label alone
                // when the comment has no user info.
                StringBuilder builder = new StringBuilder(
                        getResources().getString(R.string.common_str_reply)).append(userInfo != null ? userInfo.getName() : "");
                mReplyEt.setHint(builder);
            }

            @Override
            public void onAudioClick(View view, NoteResourceModel model) {
                ImageView voiceIcon = (ImageView) view.findViewById(R.id.voice_record_play_iv);
                // One player is shared by all audio items. Later taps reset it and point it at the
                // new clip and icon, so only one clip plays at a time. The first tap creates it.
                if(mVoicePlayer != null){
                    mVoicePlayer.reset();
                    mVoicePlayer.setResourceAndImageView(model,voiceIcon);
                }else{
                    mVoicePlayer = new VoicePlayer(mContext,model,voiceIcon);
                }
                mVoicePlayer.play();
            }
        });

        mContentRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolls of more than 6 pixels in one event hide the keyboard and
                // the input bar. Smaller or upward scrolls leave them as they are.
                if(dy>6){
                    KeyboardUtils.hideKeyboard(mReplyEt);
                    mInputLl.setVisibility(View.INVISIBLE);
                    hideKeyboard();
                }
            }
        });
    }

    private void showDeleteDialog(MemoListBean.ReplyBean bean) {
        BottomDialog dialog = new BottomDialog(mContext, BottomDialog.TYPE_REPLY_DELETE);
        dialog.setListener(new BottomDialog.IBottomDialogListener() {
            @Override
            public void onPlayClick() {}

            @Override
            public void onDeleteClick() {
                //执行删除评论
                deleteComment(bean);
            }
        });
        dialog.show();
    }

    private void deleteComment(final MemoListBean.ReplyBean bean){
        // Copies the memo and position for the same reason as in sendReply. The loading dialog
        // stays open until onAfter.
        final MemoListBean.MemoBean memo = memoBean;
        final int position = mPosition;
        showLoadingDialog();
        mService.deleteComment(HttpConfig.getAccessTokenMap(),bean.getComment_id())
                .enqueue(new ResponeCallBack<String>() {
                    @Override
                    public void onSuccess(BaseBean<String> resultBaseBean) {
                        super.onSuccess(resultBaseBean);
                        // Removes that comment object from the memo's list and redraws the row,
                        // without reloading.
                        memo.getComments().remove(bean);
                        mAdapter.notifyItemChanged(position);
                        ToastUtils.showToast(R.string.common_str_delete_success);
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * Shows the keyboard on the reply field and makes the input bar visible.
     */
    private void showKeyboard(){
        KeyboardUtils.showKeyboard(mReplyEt);
        mInputLl.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the keyboard and removes the input bar from layout (GONE).
     */
    private void hideKeyboard(){
        KeyboardUtils.hideKeyboard(mReplyEt);
        mInputLl.setVisibility(View.GONE);
    }


    /**
     * 删除操作
     * @param bean
     */
    private void deleteNote(final MemoListBean.MemoBean bean) {

        showLoadingDialog();
        mService.deleteMemo(HttpConfig.getAccessTokenMap(),bean.getMoment_id())
                .enqueue(new ResponeCallBack<String>() {
                    @Override
                    public void onSuccess(BaseBean<String> resultBaseBean) {
                        super.onSuccess(resultBaseBean);
                        // Only a result of "1" counts as deleted. Any other value shows a failure
                        // toast and leaves the list unchanged.
                        if(TextUtils.equals("1",resultBaseBean.getResult())){
                            //删除成功 并且在adapter中将其删除
                            ToastUtils.showToast(R.string.common_str_delete_success);
                            mAdapter.removeBean(bean);
                        }else{
                            ToastUtils.showToast(R.string.common_str_delete_faild_and_retry);
                        }
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                        dismissLoadingDialog();
                    }

                    @Override
                    protected void onRetrieveRequest(boolean refreshTokenIsDead) {
                        super.onRetrieveRequest(refreshTokenIsDead);
                    }
                });

    }

    @Override
    public void onDestroyView() {
        // The keyboard listener belongs to the view, so it is released together with the view.
        if (keyboardChangeListener != null) {
            keyboardChangeListener.destroy();
        }
        super.onDestroyView();
    }

    @Override
    public void onRefresh() {
        // Resetting lastMemoId makes the first result replace the list. Load-more is turned on
        // again in case an earlier empty page turned it off, and the request restarts from page 1.
        lastMemoId = 0;
        mContentRv.setLoadingMoreEnabled(true);
        page =1;
        initData();
    }

    @Override
    public void onLoadMore() {
        // Increases the page before the request. initData's failure and error callbacks undo this.
        page++;
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ObserverNoteTalkingBean bean){
       onRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Stored for onResume. When the fragment is hidden, any playing audio stops.
        this.isVisibleToUser = isVisibleToUser;
        //对于切换的操作，当用户切换到其他页面时需要将音频进行暂停播放
        if(!isVisibleToUser&&mVoicePlayer!=null){
            mVoicePlayer.stop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The fragment listens to keyboard changes only while it is resumed and visible. Otherwise
        // the listener is destroyed.
        if(isVisibleToUser&&keyboardChangeListener!=null){
            keyboardChangeListener.setKeyBoardListener(this);
        }else if(keyboardChangeListener!=null){
            keyboardChangeListener.destroy();
        }

    }

    @Override
    public void onKeyboardChange(boolean isShow, int keyboardHeight) {
        GLogger.eSuper("isShow = " + isShow);
        // When the keyboard closes, the input bar is hidden too, so it does not stay on screen
        // without a keyboard.
        if(!isShow){
            hideKeyboard();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ClassChangedBean changedBean) {
        // Events missing any of the required parts are ignored. The old class's memos are cleared
        // right away, then the new class id is read and the list reloads from page 1.
        if (changedBean == null || changedBean.getCheckedGardenItem() == null || changedBean.getClassItemBean() == null) {
            return ;
        }
        if(mAdapter!=null){
            mAdapter.clearData();
        }

        classId = AppContext.getInstance().getCurrentClassInfo().getClass_id();
        onRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClassCirclePublish(ClassCirclePublishBean bean){
        // Reloads after a new post so that it appears at the top.
        onRefresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        //页面暂停时停止音频
        if(mVoicePlayer!=null){
            // Audio stops whenever the fragment pauses.
            mVoicePlayer.stop();
        }
    }

    /**
     * 停止语音播放
     */
    public void stopVoice(){
        if(mVoicePlayer!=null){
            mVoicePlayer.stop();
        }
    }

    /**
     * Must be called before the view is created, because initData first runs in onCreateView and
     * chooses the request from this flag.
     */
    public void setIsShowDetails(boolean isShowDetails) {
        this.showClassCircleDetails = isShowDetails;
    }

    public void setMomentId(String momentId){
        this.momentId = momentId;
    }
}

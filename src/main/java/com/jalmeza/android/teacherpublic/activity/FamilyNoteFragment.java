/*
 * Shows the current class's family notes as a paged list and lets the teacher comment on them or
 * delete their own replies. initData fetches one page of up to 20 for the page counter.
 * Pull-to-refresh resets page and lastMemoId so the first result replaces the list, while
 * load-more raises page so results are appended. Adapter clicks store the memo, the reply and the
 * row position in fields; the send and delete calls copy those fields when they go out and patch
 * that memo's comment list locally, redrawing just that row. The input bar is shown with the
 * keyboard and hidden when the keyboard closes or the list scrolls down.
 */
package com.jalmeza.android.teacherpublic.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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
import com.jalmeza.android.teacherpublic.common.ApiService;
import com.jalmeza.android.teacherpublic.common.AppContext;
import com.jalmeza.android.teacherpublic.common.HttpConfig;
import com.jalmeza.android.teacherpublic.db.NoteResourceModel;
import com.jalmeza.android.teacherpublic.network.NetworkUtils;
import com.jalmeza.android.teacherpublic.network.ResponeCallBack;
import com.jalmeza.android.teacherpublic.ui.dialog.BottomDialog;
import com.jalmeza.android.teacherpublic.utils.KeyboardChangeListener;
import com.jalmeza.android.teacherpublic.utils.KeyboardUtils;
import com.jalmeza.android.teacherpublic.utils.ToastUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FamilyNoteFragment extends BaseFragment implements XRecyclerView.LoadingListener, SwipeRefreshLayout.OnRefreshListener, KeyboardChangeListener.KeyBoardListener  {

    /**
     * 1-based page sent to the server; raised by load-more, reset to 1 by refresh and lowered
     * again when a load fails or errors.
     */
    private int page = 1;
    /**
     * Class whose notes are listed, read from the app's current class when the view is created.
     */
    private int classId;
    /**
     * Id of the last memo received; 0 means no page has arrived since the last refresh, which
     * makes the next result replace the adapter data instead of extending it.
     */
    private int lastMemoId;
    @BindView(R.id.content_family_rv)
    XRecyclerView mContentRv;
    @BindView(R.id.refresh_family_srl)
    SwipeRefreshLayout mRefreshSrl;
    private ApiService mService;
    private ClassCircleAdapter mAdapter;
    private KeyboardChangeListener keyboardChangeListener;
    @BindView(R.id.send_bt)
    Button mSendBt;
    @BindView(R.id.reply_et)
    EditText mReplyEt;
    @BindView(R.id.input_ll)
    LinearLayout mInputLl;
    /**
     * Target of the next reply or delete, set by the adapter's reply clicks and taken when the
     * send or delete request goes out. A null replyBean means a top-level comment on memoBean.
     */
    private MemoListBean.MemoBean memoBean;
    private MemoListBean.ReplyBean replyBean;
    private String momentId;

    /**
     * Adapter position of the memo row to redraw after a reply is sent or deleted.
     */
    private int mPosition;

    public FamilyNoteFragment() {
        // Required empty public constructor
    }

    /**
     * Creates a new instance of this fragment with empty arguments.
     * The parameters are not used.
     */
    public static FamilyNoteFragment newInstance(String param1, String param2) {
        FamilyNoteFragment fragment = new FamilyNoteFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater,container,savedInstanceState);
        // classId, mService and teacherInfo are set before initView and initData, because the
        // listeners and the first request use them.
        classId = AppContext.getInstance().getCurrentClassInfo().getClass_id();
        mService = NetworkUtils.getInstance().createApiService();
        keyboardChangeListener = new KeyboardChangeListener(getActivity());
        teacherInfo = AppContext.getInstance().getUserInfo();
        initView();
        initData();
        return view;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_family_note;
    }

    @Override
    public void initData() {
        // Example: after two load-mores the request carries class_id, page=3 and page_size=20.
        Map<String,String> param = new HashMap<>();
        param.put("class_id",classId+"");
        param.put("page",page+"");
        param.put("page_size","20");
        mService.getFamilyNoteList(HttpConfig.getAccessTokenMap(), param).enqueue(new ResponeCallBack<List<MemoListBean.MemoBean>>() {
            @Override
            public void onSuccess(BaseBean<List<MemoListBean.MemoBean>> resultBaseBean) {
                List<MemoListBean.MemoBean> memoList = resultBaseBean.getResult();
                // Ends the load-more footer before the result is checked; onAfter repeats this.
                mContentRv.loadMoreComplete();
                if (memoList != null) {
                    if(memoList != null && !memoList.isEmpty()){
                        // Flags each memo as a family note before it reaches the adapter.
                        for(MemoListBean.MemoBean memoBean : memoList){
                            memoBean.setFamilyNote(true);
                        }
                        // Example: after a refresh lastMemoId is 0, so a first page of 20 replaces
                        // the list and lastMemoId becomes the 20th memo's id; every later
                        // non-empty page is then appended.
                        if(lastMemoId == 0){
                            mAdapter.setData(memoList);
                        }else{
                            mAdapter.addData(memoList);
                        }
                        lastMemoId = memoList.get(memoList.size()-1).getMemo_id();
                    }else{
                        // An empty page stops further load-more; on page 1 it also empties the
                        // list, so notes from before the refresh do not linger.
                        mContentRv.setNoMore(true);
                        if(page == 1 && memoList.isEmpty()){
                            mAdapter.clearData();
                        }
                    }
                }
            }
            @Override
            protected void onRetrieveRequest(boolean isRefreshTokenDead) {
                super.onRetrieveRequest(isRefreshTokenDead);
                // When isRefreshTokenDead is false the same request is repeated with the same
                // page; when true it calls checkUserLoggedin instead of retrying.
                if (!isRefreshTokenDead) {
                    initData();
                } else {
                    checkUserLoggedin();
                }
            }

            @Override
            public void onFailure(int errCode, String msg) {
                super.onFailure(errCode, msg);
                // Undoes the load-more increment so the next attempt asks for the same page; page
                // never drops below 1. Example: a failed load of page 3 leaves page at 2, and the
                // next load-more requests 3 again.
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
                // Stops both the pull-to-refresh spinner and the load-more footer once the request
                // has finished, whichever callback ran before.
                mRefreshSrl.setRefreshing(false);
                mContentRv.loadMoreComplete();
            }
        });
    }

    private void initView() {
        mRefreshSrl.setColorSchemeColors(getResources().getColor(R.color.theme_color));
        // The list's own refresh header is off because the surrounding SwipeRefreshLayout drives
        // refresh; the list supplies only load-more, through this fragment's listener.
        mContentRv.setNoRefreshHeader(true);
        mContentRv.setLoadingListener(this);
        mContentRv.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new ClassCircleAdapter(mContext);
        mContentRv.setAdapter(mAdapter);
        mContentRv.setShowFooterView(false);
        mRefreshSrl.setOnRefreshListener(this);
        mSendBt.setOnClickListener(v->{
            // Whitespace-only text is ignored, but non-blank text is sent untrimmed.
            if(!TextUtils.isEmpty(mReplyEt.getText().toString().trim())){
                sendReply(mReplyEt.getText().toString());
            }
        });
        mAdapter.setListener(new ClassCircleAdapter.IClassCircleListener() {
            @Override
            public void onPeopleClick(MemoListBean.MemoBean memoBean) {
                PeopleActivity.openActivity(mContext,memoBean.getShare_list());
            }

            @Override
            public void onDeleteClick(MemoListBean.MemoBean bean) {
                BottomDialog bottomDialog = new BottomDialog(mContext, BottomDialog.TYPE_DYNAMIC_DELETE);
                bottomDialog.setListener(new BottomDialog.IBottomDialogListener() {

                    @Override
                    public void onDeleteClick() {

                    }

                    @Override
                    public void onPlayClick() {

                    }
                });
                bottomDialog.show();
            }

            @Override
            public void onReplyClick(MemoListBean.MemoBean bean, int position) {
                showKeyboard();
                // Replying to the memo itself: stores it and its row, and clears replyBean so
                // sendReply omits re_comment_id.
                memoBean = bean;
                mPosition = position;
                replyBean = null;
                mReplyEt.setHint(R.string.common_infocenter_discuss);
            }

            @Override
            public void onImageClick(List<NoteResourceModel> noteResourceModels, RefInfoBean refInfoBean, int position) {
                CommonPicVideoShowActivity.openActivity(getActivity(), NoteResourceModel.convert2GalleryItems(noteResourceModels),refInfoBean,position,false,true);
            }


            @Override
            public void onItemClick() {
                KeyboardUtils.hideKeyboard(mReplyEt);
            }

            @Override
            public void onReplyClick(MemoListBean.MemoBean bean, MemoListBean.ReplyBean replyBean, int position) {
                replyBean.getRe_user_info();
                UserInfo userInfo = replyBean.getUser_info();
                // The target is stored before the branch, so both deleting and answering use this
                // memo, reply and row.
                memoBean = bean;
                FamilyNoteFragment.this.replyBean = replyBean;
                mPosition = position;
                // Own replies can be deleted; others get answered
                if(userInfo != null && (TextUtils.equals(userInfo.getTeacher_id(),teacherInfo.getTeacher_id()) || TextUtils.equals(userInfo.getUser_id(), teacherInfo.getTeacher_id()))){
                    showDeleteDialog(replyBean);
                    return;
                }
                // The hint names the reply's author, or shows just the reply prefix when the
                // author info is missing.
                showKeyboard();
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(getResources().getString(R.string.common_str_reply))
                        .append(userInfo != null ? userInfo.getName() : "");
                mReplyEt.setHint(stringBuilder);
            }

            @Override
            public void onAudioClick(View v, NoteResourceModel noteResourceModel) {

            }
        });
        mContentRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scrolling down by more than 6 pixels in one step closes the keyboard and hides
                // the input bar, so small jitters while typing leave it open.
                if(dy>6){
                    KeyboardUtils.hideKeyboard(mReplyEt);
                    mInputLl.setVisibility(View.INVISIBLE);
                    hideKeyboard();
                }
            }
        });
    }
    private UserInfo teacherInfo;

    /**
     * Offers deletion of the teacher's own reply in a bottom sheet; only its delete action does
     * anything.
     */
    private void showDeleteDialog(final MemoListBean.ReplyBean replyBean) {
        BottomDialog bottomDialog = new BottomDialog(mContext, BottomDialog.TYPE_REPLY_DELETE);
        bottomDialog.setListener(new BottomDialog.IBottomDialogListener() {

            @Override
            public void onDeleteClick() {
                deleteComment(replyBean);
            }

            @Override
            public void onPlayClick() {

            }
        });
        bottomDialog.show();
    }

    /**
     * Deletes on the server, then removes the reply from the memoBean and row that were current
     * when the request was sent.
     */
    private void deleteComment(MemoListBean.ReplyBean replyBean) {
        final MemoListBean.MemoBean memo = memoBean;
        final int position = mPosition;
        showLoadingDialog();
        // The comment id alone identifies the reply on the server.
        mService.deleteComment(HttpConfig.getAccessTokenMap(), replyBean.getComment_id()).enqueue(new ResponeCallBack<String>() {
            @Override
            public void onSuccess(BaseBean<String> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                // Removes the reply from the captured memo's comments and redraws only its row,
                // without reloading the page.
                memo.getComments().remove(replyBean);
                mAdapter.notifyItemChanged(position);
                ToastUtils.showToast(R.string.common_str_delete_success);
                dismissLoadingDialog();
            }

            @Override
            public void onAfter() {
                dismissLoadingDialog();
            }
        });
    }

    private void sendReply(String content) {
        // Copies the target fields now, so another reply click while the request is pending cannot
        // move the new comment to a different memo or row.
        final MemoListBean.MemoBean memo = memoBean;
        final MemoListBean.ReplyBean reReplyBean = replyBean;
        final int position = mPosition;
        Map<String,String> params = new HashMap<>();
        params.put("content",content);
        params.put("moment_id",memoBean.getMoment_id());
        // re_comment_id is sent only when answering a reply; a top-level comment has none.
        if(replyBean != null){
            params.put("re_comment_id",replyBean.getComment_id()+"");
        }
        mService.sendClassCircleReply(HttpConfig.getAccessTokenMap(),params).enqueue(new ResponeCallBack<Integer>() {
            @Override
            public void onSuccess(BaseBean<Integer> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                MemoListBean.ReplyBean bean = new MemoListBean.ReplyBean();
                // The server's result is used as the new comment's id, which a later delete sends
                // back.
                bean.setComment_id(resultBaseBean.getResult());
                bean.setContent(content);
                bean.setExt_id(memo.getMemo_id());
                bean.setUser_info(teacherInfo);
                // Copies the teacher id into user_id of teacherInfo, the same object the new reply
                // now holds as its author.
                teacherInfo.setUser_id(teacherInfo.getTeacher_id());
                if(reReplyBean != null){
                    // Only an answer to a reply carries the other user's info; top-level comments
                    // leave it unset.
                    bean.setRe_user_info(reReplyBean.getUser_info());
                }
                // Appends locally and clears the field instead of reloading, so page and
                // lastMemoId stay as they were.
                memo.getComments().add(bean);
                mReplyEt.setText("");
                mAdapter.notifyItemChanged(position);
                hideKeyboard();
            }
        });
    }

    @Override
    public void onKeyboardChange(boolean isShow, int keyboardHeight) {
        // When the keyboard closes by any means, the input bar goes with it.
        if (!isShow) {
            hideKeyboard();
        }
    }

    @Override
    public void onRefresh() {
        // Resetting lastMemoId and page makes the first result replace the list, and load-more is
        // enabled again after an earlier empty page stopped it.
        lastMemoId = 0;
        mContentRv.setLoadingMoreEnabled(true);
        page = 1;
        initData();
    }

    @Override
    public void onLoadMore() {
        // The increment happens before the request; a failed or erroring request takes it back.
        page++;
        initData();
    }

    private void showKeyboard() {
        // The input bar is VISIBLE only while replying; hideKeyboard removes it from layout with
        // GONE.
        KeyboardUtils.showKeyboard(mReplyEt);
        mInputLl.setVisibility(View.VISIBLE);
    }

    private void hideKeyboard() {
        KeyboardUtils.hideKeyboard(mReplyEt);
        mInputLl.setVisibility(View.GONE);
    }

    /**
     * Latest value passed to setUserVisibleHint, read in onResume.
     */
    private boolean isVisibleToUser;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
    }
    @Override
    public void onResume() {
        super.onResume();
        // Only a visible fragment listens for keyboard changes; a hidden one calls destroy on the
        // listener instead.
        if(isVisibleToUser && keyboardChangeListener != null) {
            keyboardChangeListener.setKeyBoardListener(this);
        } else{
            if(keyboardChangeListener != null) {
                keyboardChangeListener.destroy();
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Destroys the keyboard listener created in onCreateView before the view goes away.
        if (keyboardChangeListener != null) {
            keyboardChangeListener.destroy();
        }
        super.onDestroyView();
    }
}

/*
 * Shows a teacher either a paged list of moments for one child or a single moment by its id, and
 * lets them reply, delete their own replies, delete moments, open lessons and media, and play
 * audio. onCreate reads the intent extras to choose the mode, closes the screen if the id is
 * missing, then calls initView to wire the list, adapter callbacks and send button before initData
 * makes the first request. The adapter callbacks store the target moment and comment in fields,
 * which sendReply and deleteComment read later. Responses either replace or append the adapter
 * data according to the shared page counter.
 */
package com.jalmeza.android.teacherpublic.activity.childlist;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindArray;
import butterknife.BindView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.activity.common.CommonPicVideoShowActivity;
import com.jalmeza.android.teacherpublic.adapter.ChildDynamicAdapter;
import com.jalmeza.android.teacherpublic.base.BaseActivity;
import com.jalmeza.android.teacherpublic.bean.BaseBean;
import com.jalmeza.android.teacherpublic.bean.ChildDynamicBean;
import com.jalmeza.android.teacherpublic.bean.ClassItemBean;
import com.jalmeza.android.teacherpublic.bean.MemoListBean;
import com.jalmeza.android.teacherpublic.bean.RefInfoBean;
import com.jalmeza.android.teacherpublic.bean.UserInfo;
import com.jalmeza.android.teacherpublic.bean.discover.CategoryDetail;
import com.jalmeza.android.teacherpublic.common.ApiService;
import com.jalmeza.android.teacherpublic.common.AppContext;
import com.jalmeza.android.teacherpublic.common.HttpConfig;
import com.jalmeza.android.teacherpublic.course.CourseDetailCommonParentActivity;
import com.jalmeza.android.teacherpublic.course.state.ChildDynamicState;
import com.jalmeza.android.teacherpublic.db.NoteResourceModel;
import com.jalmeza.android.teacherpublic.network.NetworkUtils;
import com.jalmeza.android.teacherpublic.network.ResponeCallBack;
import com.jalmeza.android.teacherpublic.ui.HeadTabView;
import com.jalmeza.android.teacherpublic.ui.dialog.BottomDialog;
import com.jalmeza.android.teacherpublic.utils.KeyboardUtils;
import com.jalmeza.android.teacherpublic.utils.ToastUtils;
import com.jalmeza.android.teacherpublic.utils.VoicePlayer;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 儿童动态列表界面
 */

public class ChildDynamicActivity extends BaseActivity {

    @BindView(R.id.content_rv)
    XRecyclerView mContentRv;
    @BindArray(R.array.calendar_month_number)
    String[] months;
    @BindView(R.id.reply_et)
    EditText mReplyEt;
    @BindView(R.id.send_bt)
    Button mSendBt;
    @BindView(R.id.input_ll)
    LinearLayout mInputLl;
    /**
     * Page number to request next, where 1 means reload from scratch. onLoadMore raises it before
     * requesting, and the failure paths lower it again, so a failed load of page 3 leaves it at 2
     * and the next load-more asks for page 3 again.
     */
    private int page = 1;

    /**
     * Set only in list mode; momoId is set only in detail mode.
     */
    private String childId;
    private LinearLayoutManager mLinearLayoutManager;
    private ApiService mService;
    private ChildDynamicAdapter mAdapter;
    private int class_id;
    private ClassItemBean currentClassInfo;
    private int mPosition;
    /**
     * Moment that the next reply or comment deletion applies to. It is set by onReplyImageClick
     * and onReplyClick.
     */
    private ChildDynamicBean dynamicBean;
    private UserInfo teacherInfo;
    /**
     * Comment being answered. When null, the reply goes to the moment itself and no re_comment_id
     * is sent.
     */
    private MemoListBean.ReplyBean replyBean;


    /**
     * Created on the first audio tap and reused for every later clip.
     */
    private VoicePlayer mVoicePlayer;
    private String momoId;
    /**
     * True selects single-moment detail mode, which requests by momoId instead of by child and
     * page.
     */
    private boolean showdetails;

    /**
     * Opens list mode. onCreate closes the screen if the child id is null or empty.
     */
    public static void openActivity(Context context,String ids){
        Intent intent  = new Intent(context, ChildDynamicActivity.class);
        intent.putExtra("id",ids);
        context.startActivity(intent);
    }

    /**
     * Opens detail mode for one moment id; an empty id also closes the screen.
     */
    public static void openActivity(Context context,boolean showdetails,String id){
        Intent intent  = new Intent(context, ChildDynamicActivity.class);
        intent.putExtra("showdetails",showdetails);
        intent.putExtra("momoId",id);
        context.startActivity(intent);
    }

    @Override
    protected HeadTabView.HeadView getHeadType() {
        return HeadTabView.HeadView.SHOW;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_child_dynamic;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mService = NetworkUtils.getInstance().createApiService();
        showdetails = getIntent().getBooleanExtra("showdetails", false);
        // Each mode needs its own id, and a missing id finishes the activity before any view or
        // request is set up.
        if (showdetails) {
            momoId = getIntent().getStringExtra("momoId");
            if (TextUtils.isEmpty(momoId)) {
                finish();
                return;
            }
            tvHeadMiddle.setVisibility(View.VISIBLE);
            tvHeadMiddle.setText(R.string.common_str_child_dynamic_details);
        } else {
            childId = getIntent().getStringExtra("id");
            if (TextUtils.isEmpty(childId)) {
                finish();
                return;
            }

            tvHeadMiddle.setVisibility(View.VISIBLE);
            tvHeadMiddle.setText(R.string.common_str_child_dynamics);
        }

        // A current class whose id is 0 closes the screen, but when there is no current class info
        // at all the screen goes on loading.
        currentClassInfo = AppContext.getInstance().getCurrentClassInfo();
        if (currentClassInfo != null) {
            class_id = currentClassInfo.getClass_id();
            if (class_id == 0) {
                finish();
                return;
            }
        }
        teacherInfo = AppContext.getInstance().getUserInfo();
        // initView has to run first because initData's callback writes to mAdapter, which initView
        // creates.
        initView();
        initData();
    }

    @Override
    public void initData() {
        // Captures the page at request time, so the callback chooses between replacing and
        // appending by the page that was asked for, even if a refresh or load-more changes page
        // before the response arrives.
        final int requestPage = page;
        Map map = new HashMap();
        // Detail mode sends only the moment id and no page, so every request fetches the same
        // moment.
        if (showdetails) {
            map.put("method", "101003");
            map.put("moment_id", momoId);
        }else {
            map.put("child_id", childId);
            map.put("page", page + "");
            map.put("method", "101003");
        }
        mService.getChildDynamic(HttpConfig.getAccessTokenMap(), map)
                .enqueue(new ResponeCallBack<List<ChildDynamicBean>>() {
                    @Override
                    public void onSuccess(BaseBean<List<ChildDynamicBean>> resultBaseBean) {
                        super.onSuccess(resultBaseBean);
                        List<ChildDynamicBean> dynamicBeans = resultBaseBean.getResult();
                        // Ten items count as a full page. For example, 10 results keep load-more
                        // on, while 7 results mark the end, and on page 1 they also hide the
                        // footer so a short list shows no end-of-list text. A null or empty result
                        // only marks the end.
                        if (dynamicBeans == null || dynamicBeans.isEmpty()) {
                            mContentRv.setNoMore(true);
                        } else if (dynamicBeans.size() < 10) {
                            if (requestPage == 1) {
                                mContentRv.setShowFooterView(false);
                            }
                            mContentRv.setNoMore(true);

                        } else {
                            mContentRv.setShowFooterView(true);
                            mContentRv.setNoMore(false);
                        }
                        // Page 1 replaces the whole list, as on first load or pull-to-refresh;
                        // later pages are appended.
                        if (requestPage == 1) {
                            mAdapter.setData(dynamicBeans);
                        } else {
                            mAdapter.addData(dynamicBeans);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        super.onFailure(code, msg);
                        // Undoes the increment made by onLoadMore so the same page is requested
                        // next time; page 1 is never lowered.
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
                        // Runs after both success and failure, so the load-more footer and the
                        // refresh header always stop their loading state.
                        mContentRv.loadMoreComplete();
                        mContentRv.refreshComplete();
                    }
                });
    }

    /**
     * Sets up the header, the list and its adapter, the adapter's click callbacks, paging, hiding
     * the input on scroll, and the send button.
     */
    private void initView() {
        iv_head_left.setVisibility(View.VISIBLE);
        iv_head_left.setImageResource(R.drawable.icon_common_title_white_back);
        iv_head_left.setOnClickListener(view -> finish());
        tvHeadMiddle.setTextColor(Color.WHITE);
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mContentRv.setAdapter(mAdapter = new ChildDynamicAdapter(mContext, months));
        mContentRv.setLayoutManager(mLinearLayoutManager);
        // Starts with the refresh header collapsed to zero height.
        mContentRv.getDefaultRefreshHeaderView().setVisibleHeight(0);
        mContentRv.setPullRefreshEnabled(true);
        mContentRv.setShowFooterView(true);
        mContentRv.setFootViewText("加载中", "一到底啦一");
        mAdapter.setListener(new ChildDynamicAdapter.IDynamicListener() {
            @Override
            public void onLessonClick(CategoryDetail bean, int position) {
                ChildDynamicState state = new ChildDynamicState(bean);
                CourseDetailCommonParentActivity.openActivity(mContext, state);
            }

            @Override
            public void onImageClick(List<NoteResourceModel> imageItems, RefInfoBean refInfoBean,
                                     int position) {
                CommonPicVideoShowActivity.openActivity(ChildDynamicActivity.this,
                        NoteResourceModel.convert2GalleryItems(imageItems), refInfoBean, position, false
                        , true);
            }

            // Replying to the moment itself clears replyBean and the hint, so sendReply sends no
            // re_comment_id and the input shows no reply-to name.
            @Override
            public void onReplyImageClick(ChildDynamicBean dynamicBean, int position) {
                showKeyboard();
                mReplyEt.setHint("");
                mPosition = position;
                ChildDynamicActivity.this.dynamicBean = dynamicBean;
                ChildDynamicActivity.this.replyBean = null;
            }

            @Override
            public void onItemClick() {
                hideKeyboard();
            }

            // dynamicBean and replyBean are set before the ownership check because deleteComment
            // reads dynamicBean too. A comment counts as the teacher's own when its author's
            // teacher id, or its user id, equals the current teacher id; such comments get a
            // delete dialog instead of the input. The hint names the author only when the author
            // has no user id.
            @Override
            public void onReplyClick(ChildDynamicBean dynamicBean, MemoListBean.ReplyBean bean,
                                     int position) {
                UserInfo user_info = bean.getUser_info();
                ChildDynamicActivity.this.dynamicBean = dynamicBean;
                ChildDynamicActivity.this.replyBean = bean;
                mPosition = position;
                if (user_info != null) {
                    if (TextUtils.equals(user_info.getTeacher_id(),
                            teacherInfo.getTeacher_id())
                            || TextUtils.equals(user_info.getUser_id(),
                            teacherInfo.getTeacher_id())) {
                        showDeleteDialog(bean);
                        return;
                    }
                    if (TextUtils.isEmpty(user_info.getUser_id())) {
                        mReplyEt.setHint("回复" + user_info.getName());
                    }
                }
                showKeyboard();
            }

            // Asks for confirmation in a bottom dialog; the moment is deleted only from the
            // dialog's delete action.
            @Override
            public void onDeleteClick(ChildDynamicBean bean, int position) {
                BottomDialog dialog = new BottomDialog(mContext, BottomDialog.TYPE_DYNAMIC_DELETE);
                dialog.setListener(new BottomDialog.IBottomDialogListener() {
                    @Override
                    public void onDeleteClick() {
                        deleteDynamic(bean);
                    }

                    @Override
                    public void onPlayClick() {

                    }
                });
                dialog.show();
            }

            // The one player is reset and pointed at the new clip and play icon before playing,
            // instead of a new player being created for each tap.
            @Override
            public void onAudioClick(View playView, NoteResourceModel model) {
                ImageView playIv = playView.findViewById(R.id.voice_record_play_iv);
                if (mVoicePlayer != null) {
                    mVoicePlayer.reset();
                    mVoicePlayer.setResourceAndImageView(model, playIv);
                } else {
                    mVoicePlayer = new VoicePlayer(mContext, model, playIv);
                }
                mVoicePlayer.play();

            }
        });
        AppContext.getInstance().getCurrentClassInfo();
        mContentRv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                mContentRv.setNoMore(false);
                page = 1;
                initData();
            }

            @Override
            public void onLoadMore() {
                page++;
                initData();
            }
        });
        mContentRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Hides the reply input whenever one scroll step moves the list more than 6 pixels
                // toward later items; smaller or reverse scrolls keep it open.
                if (dy > 6) {
                    hideKeyboard();
                }
            }
        });
        mSendBt.setOnClickListener(view -> {
            // Input that is empty or only whitespace is ignored, but the text sent is the
            // untrimmed field content.
            final String content = mReplyEt.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                return;
            }
            sendReply(mReplyEt.getText().toString());
        });
    }

    /**
     * Confirms deletion of the teacher's own comment through a bottom dialog before calling
     * deleteComment.
     */
    private void showDeleteDialog(MemoListBean.ReplyBean bean) {
        BottomDialog dialog = new BottomDialog(mContext, BottomDialog.TYPE_REPLY_DELETE);
        dialog.setListener(new BottomDialog.IBottomDialogListener() {
            @Override
            public void onDeleteClick() {
                deleteComment(bean);
            }

            @Override
            public void onPlayClick() {

            }
        });
        dialog.show();
    }

    /**
     * Deletes by comment id. Only success is handled here: it removes the same comment object from
     * the moment's list and redraws the adapter.
     */
    private void deleteComment(MemoListBean.ReplyBean bean) {
        final ChildDynamicBean moment = dynamicBean;
        mService.deleteComment(HttpConfig.getAccessTokenMap(), bean.getComment_id())
                .enqueue(new ResponeCallBack<String>() {
                    @Override
                    public void onSuccess(BaseBean<String> resultBaseBean) {
                        super.onSuccess(resultBaseBean);
                        // moment is the one set by the onReplyClick that opened this dialog.
                        moment.getComment_list().remove(bean);
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Sends the moment id as a string. On success it shows a toast and removes the item from the
     * adapter; a failure or an error shows a retry toast and leaves the list as it was.
     */
    private void deleteDynamic(ChildDynamicBean bean) {
        mService.removeDynamic(HttpConfig.getAccessTokenMap(), bean.getMoment_id() + "")
                .enqueue(new ResponeCallBack<String>() {
                    @Override
                    public void onSuccess(BaseBean<String> resultBaseBean) {
                        super.onSuccess(resultBaseBean);
                        ToastUtils.showToast(R.string.common_str_delete_success);
                        mAdapter.removeItem(bean);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        super.onFailure(code, msg);
                        ToastUtils.showToast(R.string.common_str_delete_faild_and_retry);
                    }

                    @Override
                    public void onError(Exception e) {
                        super.onError(e);
                        ToastUtils.showToast(R.string.common_str_delete_faild_and_retry);
                    }

                });
    }

    /**
     * Captures the target moment and comment before the request, so the callback updates the items
     * that were targeted at send time even if the teacher taps another item meanwhile. It relies
     * on dynamicBean having been set by a reply tap.
     */
    private void sendReply(final String content) {
        final ChildDynamicBean moment = dynamicBean;
        final MemoListBean.ReplyBean reReplyBean = replyBean;
        Map map = new HashMap<>();
        map.put("content", content);
        map.put("moment_id", dynamicBean.getMoment_id() + "");
        if (replyBean != null) {
            map.put("re_comment_id", replyBean.getComment_id() + "");
        }
        mService.sendChildDynamicReply(HttpConfig.getAccessTokenMap(), map)
                .enqueue(new ResponeCallBack<Integer>() {
                    @Override
                    public void onSuccess(BaseBean<Integer> resultBaseBean) {
                        super.onSuccess(resultBaseBean);
                        // Builds the new comment locally from the id returned by the server and
                        // the text that was sent, so the list updates without being reloaded.
                        MemoListBean.ReplyBean bean = new MemoListBean.ReplyBean();
                        bean.setComment_id(resultBaseBean.getResult());
                        bean.setContent(content);
                        bean.setExt_id(moment.getMoment_id());
                        // Copies the teacher id into user_id on the shared teacherInfo, which
                        // onReplyClick's ownership check then matches, so the new comment can be
                        // deleted straight away.
                        teacherInfo.setUser_id(teacherInfo.getTeacher_id());
                        bean.setUser_info(teacherInfo);

                        // A reply to a comment records that comment's author as the person being
                        // answered.
                        if (reReplyBean != null) {
                            bean.setRe_user_info(reReplyBean.getUser_info());
                        }

                        moment.getComment_list().add(bean);
                        mReplyEt.setText("");
                        mAdapter.notifyDataSetChanged();
                        hideKeyboard();
                    }
                });
    }


    /**
     * Showing the keyboard and showing the input bar always happen together, as do hiding them in
     * hideKeyboard.
     */
    private void showKeyboard() {
        KeyboardUtils.showKeyboard(mReplyEt);
        mInputLl.setVisibility(View.VISIBLE);
    }

    private void hideKeyboard() {
        KeyboardUtils.hideKeyboard(mReplyEt);
        mInputLl.setVisibility(View.GONE);
    }

    /**
     * Stops any clip that is playing when the screen leaves the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mVoicePlayer != null) {
            mVoicePlayer.stop();
        }
    }
}

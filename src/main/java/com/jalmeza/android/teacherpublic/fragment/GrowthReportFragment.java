/*
 * Shows a child's growth reports in a paged list and lets the teacher open a report, comment on
 * it, reply to a comment, and delete a report or one of their own comments. onCreateView reads the
 * child id, sets up the list and adapter in initView, then fetches page 1 in initData. Load-more
 * raises page and fetches again, and the response either replaces or appends rows. Adapter click
 * callbacks store the target report, the comment being answered and the row position in shared
 * fields, which sendReply and deleteComment read later. A successful send or delete edits that
 * report's data in memory and redraws only its row, with no reload.
 */
package com.jalmeza.android.teacherpublic.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindArray;
import butterknife.BindView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.activity.common.WebActivity;
import com.jalmeza.android.teacherpublic.adapter.GrowthReportAdapter;
import com.jalmeza.android.teacherpublic.base.BaseFragment;
import com.jalmeza.android.teacherpublic.bean.BaseBean;
import com.jalmeza.android.teacherpublic.bean.MemoListBean;
import com.jalmeza.android.teacherpublic.bean.UserInfo;
import com.jalmeza.android.teacherpublic.bean.report.GrowthReportBean;
import com.jalmeza.android.teacherpublic.common.ApiService;
import com.jalmeza.android.teacherpublic.common.AppContext;
import com.jalmeza.android.teacherpublic.common.HttpConfig;
import com.jalmeza.android.teacherpublic.network.NetworkUtils;
import com.jalmeza.android.teacherpublic.network.ResponeCallBack;
import com.jalmeza.android.teacherpublic.ui.dialog.BottomDialog;
import com.jalmeza.android.teacherpublic.utils.GLogger;
import com.jalmeza.android.teacherpublic.utils.KeyboardUtils;
import com.jalmeza.android.teacherpublic.utils.ToastUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 成长报告
 */

public class GrowthReportFragment extends BaseFragment implements XRecyclerView.LoadingListener{

    /**
     * Text box for a new comment or reply; sendReply sends its untrimmed text.
     */
    @BindView(R.id.reply_et)
    EditText mReplyEt;
    @BindView(R.id.send_bt)
    Button mSendBt;
    /**
     * Bar holding the reply box and send button; showKeyboard and hideKeyboard switch it between
     * VISIBLE and INVISIBLE.
     */
    @BindView(R.id.input_ll)
    LinearLayout mInputLl;
    /**
     * Paged list with load-more; pull-to-refresh is switched off in initView.
     */
    @BindView(R.id.content_rv)
    XRecyclerView mContentRv;
    /**
     * Owns the rows. initData fills it through setData or addData, and the reply and delete
     * callbacks change its data in place before redrawing a row.
     */
    private GrowthReportAdapter adapter;

    private ApiService mService;

    /**
     * Read from the fragment arguments and sent as child_id on every page request.
     */
    private String childId;

    /**
     * 1-based page last requested. onLoadMore raises it before fetching, and a failed fetch lowers
     * it again so the same page is asked for next time.
     */
    private int page;

    /**
     * Report that the next sent reply attaches to. Only onReplyImageClick and onReplyClick set it,
     * so sendReply expects one of them to have run first.
     */
    private GrowthReportBean growthReportBean;
    /**
     * Comment being answered. It is null when commenting directly on a report, and that decides
     * whether sendReply adds re_comment_id.
     */
    private MemoListBean.ReplyBean replyBean;

    /**
     * Logged-in teacher. It is used to tell whether a clicked comment is their own, and it is set
     * as the author of each new reply.
     */
    private UserInfo teacherInfo;

    /**
     * Adapter position of the report last clicked; only this row is redrawn after a send or
     * delete.
     */
    private int mPosition;

    /**
     * Month labels from resources, passed to the adapter.
     */
    @BindArray(R.array.calendar_month_number)
    String[] mMonths;
    /**
     * Shown in place of the list when page 1 comes back empty.
     */
    @BindView(R.id.empty_view)
    View mEmptyView;

    /**
     * Keeps the id in the arguments Bundle under "childId" so the fragment can read it again after
     * the system re-creates it.
     */
    public static GrowthReportFragment getFragment(String id) {
        GrowthReportFragment fragment = new GrowthReportFragment();
        Bundle bundle = new Bundle();
        bundle.putString("childId", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class creates the layout from getLayoutId; initView and initData must come
        // after this because they use the view fields.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        mService = NetworkUtils.getInstance().createApiService();

        Bundle arguments = getArguments();
        if (arguments != null) {
            childId = arguments.getString("childId");
        }
        // Every new view starts again from the first page, whatever page an earlier view reached.
        page = 1;
        teacherInfo = AppContext.getInstance().getUserInfo();

        initView();

        initData();

        return view;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_growth_report;
    }

    public void initData() {

        // The page number goes as text, and method is a fixed value sent with every growth report
        // request.
        Map<String, String> map = new HashMap<>();
        map.put("child_id", childId);
        map.put("page", page + "");
        map.put("method", "101002");

        mService.getGrowthReport(HttpConfig.getAccessTokenMap(), map).enqueue(new ResponeCallBack<List<GrowthReportBean>>() {

            @Override
            public void onSuccess(BaseBean<List<GrowthReportBean>> resultBaseBean) {
                super.onSuccess(resultBaseBean);

                // Called on every outcome so the load-more footer stops its spinner and another
                // load can start.
                mContentRv.loadMoreComplete();

                List<GrowthReportBean> result = resultBaseBean.getResult();
                // Page 1 replaces the whole list, and an empty or null result swaps the list for
                // the empty view with a white background.
                if (page == 1) {
                    if(result == null || result.isEmpty()){
                        mContentRv.setVisibility(View.GONE);
                        mEmptyView.setVisibility(View.VISIBLE);
                        mEmptyView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                    }else{
                        mContentRv.setVisibility(View.VISIBLE);
                        mEmptyView.setVisibility(View.INVISIBLE);
                    }

                    adapter.setData(result);
                } else {
                    // Later pages append. An empty page marks the end of the list, and if that
                    // happens on page 2 the footer is hidden as well, because all the data fit on
                    // page 1.
                    adapter.addData(result);
                    if (result == null || result.isEmpty()) {
                        if (page == 2) {
                            mContentRv.setShowFooterView(false);
                        }
                        mContentRv.setNoMore(true);
                    }else{
                        // More rows arrived, so the footer stays shown for the next load-more.
                        mContentRv.getFootView().setVisibility(View.VISIBLE);
                    }
                }

            }

            @Override
            public void onFailure(int code, String message) {
                super.onFailure(code, message);
                mContentRv.loadMoreComplete();
                // Undoes the increment from onLoadMore. For example, if page 3 fails, page returns
                // to 2 and the next load-more asks for 3 again; page 1 is never lowered.
                if (page > 1) page--;
            }

            @Override
            public void onError(Exception exception) {
                super.onError(exception);
                mContentRv.loadMoreComplete();
                if (page > 1) page--;
            }
        });

    }

    private void initView() {
        mContentRv.setPullRefreshEnabled(false);
        mContentRv.setNoRefreshHeader(true);
        mContentRv.setLayoutManager(new LinearLayoutManager(mContext));

        // Wires the adapter, passes it the month labels, and makes this fragment the load-more
        // listener.
        adapter = new GrowthReportAdapter(mContext,mMonths);
        mContentRv.setAdapter(adapter);
        mContentRv.setLoadingListener(this);

        adapter.setListener(new GrowthReportAdapter.IGrowthListener() {
            @Override
            public void onReportClick(GrowthReportBean bean,int position) {
                GLogger.eSuper("web url = " + bean.getBody().getUrl());
                // Opens the report page with its URL, PDF URL, title and cover, then hides the
                // reply bar.
                WebActivity.openWebActivity(mContext,getString(R.string.common_character_report), bean.getBody().getUrl(), bean.getBody().getPdf_url(),bean.getBody().getTitle(),bean.getBody().getCover(),true);
                hideKeyboard();
            }

            // Comment icon on a report: clearing replyBean makes the next send a plain comment on
            // that report, not a reply.
            @Override
            public void onReplyImageClick(GrowthReportBean bean, int position) {
                showKeyboard();
                mReplyEt.setHint(R.string.common_str_reply);
                mPosition = position;
                growthReportBean = bean;
                replyBean = null;
            }

            @Override
            public void onItemClick() {
                hideKeyboard();
            }

            @Override
            public void onReplyClick(GrowthReportBean reportBean, final MemoListBean.ReplyBean bean, int position) {
                // Records the target before branching, so the delete dialog and a later send both
                // act on this comment and row.
                UserInfo user_info = bean.getUser_info();
                growthReportBean = reportBean;
                replyBean = bean;
                mPosition = position;

                if (user_info != null) {
                    // The comment is the teacher's own if either its teacher_id or its user_id
                    // equals the logged-in teacher_id; own comments get the delete dialog, other
                    // people's open the reply box.
                    if (TextUtils.equals(user_info.getTeacher_id(), teacherInfo.getTeacher_id()) || TextUtils.equals(user_info.getUser_id(), teacherInfo.getTeacher_id())) {
                        showDeleteDialog(bean);
                    } else {
                        // When the author has no user_id, the hint names the author being
                        // answered.
                        if (TextUtils.isEmpty(user_info.getUser_id())) {
                            mReplyEt.setHint("回复" + user_info.getName());
                           showKeyboard();
                        }else {
                           showKeyboard();
                        }

                    }
                } else {
                    showKeyboard();
                }
            }

            @Override
            public void onDeleteClick(final GrowthReportBean bean, int position) {
                // Confirms before deleting the whole report; the play action is not used here.
                BottomDialog dialog = new BottomDialog(mContext, BottomDialog.TYPE_DYNAMIC_DELETE);

                dialog.setListener(new BottomDialog.IBottomDialogListener() {
                    @Override
                    public void onDeleteClick() {
                        ToastUtils.showToast("删除动态~~~~");
                        deleteReport(bean);
                    }

                    @Override
                    public void onPlayClick() {

                    }
                });

                dialog.show();
            }
        });

        mSendBt.setOnClickListener(v -> {
            // Text that is empty or only whitespace is ignored, but non-empty text is sent as
            // typed, spaces included.
            if (TextUtils.isEmpty(mReplyEt.getText().toString().trim())) {
                return;
            }

            sendReply(mReplyEt.getText().toString());
        });
    }

    /**
     * Opens a confirm dialog for one comment; its delete action goes to deleteComment.
     */
    private void showDeleteDialog(final MemoListBean.ReplyBean bean) {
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

    private void deleteComment(final MemoListBean.ReplyBean bean) {
        final GrowthReportBean reportBean = growthReportBean;
        final int position = mPosition;
        // Only success is handled, so a failed delete leaves the list unchanged and shows nothing.
        mService.deleteComment(HttpConfig.getAccessTokenMap(), bean.getComment_id()).enqueue(new ResponeCallBack<String>() {

            @Override
            public void onSuccess(BaseBean<String> resultBaseBean) {
                super.onSuccess(resultBaseBean);

                // The report and position are taken when the request is sent, so a click on
                // another item in between does not change which item is updated.
                reportBean.getComment_list().remove(bean);

                adapter.notifyItemChanged(position);

            }
        });

    }


    private void deleteReport(final GrowthReportBean bean) {
        // Deletes by moment id, converted to text. The row is removed only on success; a failure
        // or error shows a retry toast.
        mService.removeDynamic(HttpConfig.getAccessTokenMap(), bean.getMoment_id() + "").enqueue(new ResponeCallBack<String>() {
            @Override
            public void onSuccess(BaseBean<String> resultBaseBean) {
                super.onSuccess(resultBaseBean);

                ToastUtils.showToast(R.string.common_str_delete_success);

                adapter.removeItem(bean);

            }

            @Override
            public void onFailure(int code, String message) {
                super.onFailure(code, message);

                ToastUtils.showToast(R.string.common_str_delete_faild_and_retry);

            }

            @Override
            public void onError(Exception exception) {
                super.onError(exception);

                ToastUtils.showToast(R.string.common_str_delete_faild_and_retry);
            }
        });

    }


    /**
     * 发送评论
     */
    private void sendReply(final String content) {
        // Copies the shared target fields so a click on another row while the request runs cannot
        // change where the new reply goes.
        final GrowthReportBean reportBean = growthReportBean;
        final MemoListBean.ReplyBean reReplyBean = replyBean;
        final int position = mPosition;
        Map<String, String> map = new HashMap<>();
        map.put("content", content);
        map.put("moment_id", growthReportBean.getMoment_id() + "");
        // re_comment_id is added only when answering a comment, which makes the server record a
        // reply to that comment.
        if (replyBean != null) {

            map.put("re_comment_id", replyBean.getComment_id() + "");
        }
        mService.sendChildDynamicReply(HttpConfig.getAccessTokenMap(), map).enqueue(new ResponeCallBack<Integer>() {

            @Override
            public void onSuccess(BaseBean<Integer> resultBaseBean) {
                super.onSuccess(resultBaseBean);

                // Builds the new reply locally from the id returned by the server and the sent
                // text, so the row can show it without a reload.
                MemoListBean.ReplyBean bean = new MemoListBean.ReplyBean();
                bean.setComment_id(resultBaseBean.getResult());
                bean.setContent(content);
                bean.setExt_id(reportBean.getMoment_id());
                teacherInfo.setUser_id(teacherInfo.getUser_id());
                bean.setUser_info(teacherInfo);

                // Keeps the answered comment's author on the new reply, but only for replies to a
                // comment.
                if (reReplyBean != null) {
                    bean.setRe_user_info(reReplyBean.getUser_info());
                }

                // Appends the reply to the end of the report's comments, clears the box, redraws
                // that row and closes the reply bar.
                reportBean.getComment_list().add(bean);
                mReplyEt.setText("");

                adapter.notifyItemChanged(position);
                hideKeyboard();
            }
        });


    }

    /**
     * 显示键盘
     */
    private void showKeyboard() {
        // Opens the soft keyboard on the reply box and shows the input bar.
        KeyboardUtils.showKeyboard(mReplyEt);
        mInputLl.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard() {
        KeyboardUtils.hideKeyboard(mReplyEt);
        // INVISIBLE hides the bar but keeps its space in the layout.
        mInputLl.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onRefresh() {
        // Starts again from page 1 and clears the no-more state so load-more works again after an
        // earlier end of list.
        page = 1;
        mContentRv.setNoMore(false);
        initData();
    }

    @Override
    public void onLoadMore() {
        // Raises page before fetching; initData's failure handlers undo this if the request fails.
        this.page++;
        initData();
    }
}

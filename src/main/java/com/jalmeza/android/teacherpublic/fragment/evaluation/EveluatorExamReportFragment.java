/*
 * Shows a paged list of exam reports for the current class, filtered by a chosen subset of the
 * class's children and by publish status, and opens each report as a web page. initData runs at
 * creation and on class-change or report-refresh events: it resets paging and the status filter,
 * then reloads the class's children and the first page of reports. Two popups edit the shared
 * filter state: a status list that writes currentPair, and a child grid that edits
 * currentChildInfos. Each resets page to 1 and reloads. Pull-to-refresh and load-more move the
 * shared page counter, and a failed request steps it back.
 */
package com.jalmeza.android.teacherpublic.fragment.evaluation;

import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.activity.common.EvaluationResultWebActivity;
import com.jalmeza.android.teacherpublic.activity.common.JsWebActivity;
import com.jalmeza.android.teacherpublic.adapter.evaluation.ChildExamReportItemAdapter;
import com.jalmeza.android.teacherpublic.base.BaseFragment;
import com.jalmeza.android.teacherpublic.base.IItemClickListener;
import com.jalmeza.android.teacherpublic.bean.BaseBean;
import com.jalmeza.android.teacherpublic.bean.ChildInfoBean;
import com.jalmeza.android.teacherpublic.bean.ClassItemBean;
import com.jalmeza.android.teacherpublic.bean.UserInfo;
import com.jalmeza.android.teacherpublic.bean.evaluation.ExamReportBean;
import com.jalmeza.android.teacherpublic.common.AppContext;
import com.jalmeza.android.teacherpublic.common.CommonService;
import com.jalmeza.android.teacherpublic.event.ClassChangedBean;
import com.jalmeza.android.teacherpublic.event.RefreshReportListBean;
import com.jalmeza.android.teacherpublic.network.ResponeCallBack;
import com.jalmeza.android.teacherpublic.ui.dialog.CustomPopWindow;
import com.jalmeza.android.teacherpublic.ui.widget.Utils;
import com.jalmeza.android.teacherpublic.utils.GLogger;
import com.jalmeza.android.teacherpublic.utils.ImageLoadTool;
import com.jalmeza.android.teacherpublic.utils.ToastUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * describe:展示考试报告的界面
 */
public class EveluatorExamReportFragment extends BaseFragment implements View.OnClickListener, XRecyclerView.LoadingListener {

    /**
     * initView reads these views right after super.onCreateView returns, so they must already be
     * bound by then.
     */
    @BindView(R.id.left_child_llay)
    LinearLayout left_child_llay;
    @BindView(R.id.tv_left_child)
    TextView tv_left_child;
    @BindView(R.id.iv_left_arrow)
    ImageView iv_left_arrow;
    @BindView(R.id.right_publish_llay)
    LinearLayout right_publish_llay;
    @BindView(R.id.tv_right_status)
    TextView tv_right_status;
    @BindView(R.id.iv_right_arrow)
    ImageView iv_right_arrow;
    /**
     * Anchor of the child popup; its width also feeds the popup's horizontal offset.
     */
    @BindView(R.id.filter_flay)
    FrameLayout filter_flay;
    @BindView(R.id.exam_report_xrv)
    XRecyclerView exam_report_xrv;
    /**
     * Shown in place of the list when the first page, or an empty adapter, comes back with no
     * rows.
     */
    @BindView(R.id.empty_tv)
    TextView empty_tv;

    private ChildExamReportItemAdapter mAdapter;
    /**
     * Class the loaded data belongs to; initData compares it with the app's current class to
     * detect a switch.
     */
    private ClassItemBean currentClassInfo;

    /**
     * Selected children, shared by the popup grid and loadExamReportList. An empty selection and a
     * selection the same size as classChildren both mean the whole class; only sizes are compared.
     */
    private List<ChildInfoBean> currentChildInfos = new ArrayList<>();
    /**
     * Status filter: first is the label's string resource, second is the status value sent with
     * the report request.
     */
    private Pair<Integer, Integer> currentPair;
    /**
     * 1-based page counter; onLoadMore increments it before requesting, and failures decrement it
     * again.
     */
    private int page = 1;


    /**
     * Replaced wholesale by loadClassChildren's result, which may be null;
     * showChildrenChooseDialog checks for null or empty.
     */
    private List<ChildInfoBean> classChildren = new ArrayList<>();  //班级的小孩


    /**
     * Status options in the order the popup lists them; a static list shared by every instance.
     */
    public static final List<Pair<Integer, Integer>> pairArr = new ArrayList<>();

    static {
        // The second value of each pair becomes the status argument of getExamReportList: 0 for
        // the all option, 1 and -1 for the two publish labels.
        pairArr.add(new Pair<>(R.string.all, 0));
        pairArr.add(new Pair<>(R.string.common_str_publish, 1));
        pairArr.add(new Pair<>(R.string.common_str_unpublish, -1));
    }

    public static EveluatorExamReportFragment getInstance() {
        return new EveluatorExamReportFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        // EventBus throws if the same subscriber registers twice, so the check keeps a recreated
        // view from failing; unregistering happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        // initView must come first, because initData writes to the bound views and the list
        // callbacks use mAdapter.
        initView();
        initData();
        return rootView;
    }

    private void initView() {

        left_child_llay.setOnClickListener(this);
        right_publish_llay.setOnClickListener(this);

        // With the loading listener set, pull-down calls onRefresh and scrolling to the end calls
        // onLoadMore.
        exam_report_xrv.setPullRefreshEnabled(true);
        exam_report_xrv.setNoRefreshHeader(false);
        exam_report_xrv.setLoadingListener(this);
        //加载更多样式
        exam_report_xrv.setLoadingMoreProgressStyle(13);

        mAdapter = new ChildExamReportItemAdapter(mContext);

        exam_report_xrv.setLayoutManager(new LinearLayoutManager(mContext));

        exam_report_xrv.setAdapter(mAdapter);

        mAdapter.setListener(new IItemClickListener<ExamReportBean>() {
            @Override
            public void onItemClickListener(ExamReportBean data, int position) {

                UserInfo info = AppContext.getInstance().getUserInfo();

                // New-style reports get a detail URL and a print URL built from the report id and
                // the unprefixed access token. Both URLs go to EvaluationResultWebActivity with
                // the publish flag.
                if (data.isNewReport()) {

                    StringBuilder urlBuilder = new StringBuilder("https://exam.app.example/primaryreportdetail");
                    urlBuilder.append("?id=").append(data.getExam_report_id()).
                            append("&access_token=").
                            append(AppContext.getInstance().getAccessTokenNoPrefix()).append("&return=true");

                // teacher_id is appended only when user info exists; the rest of the URL is built
                // either way.
                if (info != null) {

                    urlBuilder.append("&teacher_id=").append(info.getTeacher_id());
                }
                    urlBuilder.
                            append("&reffer=app");

                    String loadUrl = urlBuilder.toString();
                    // Tokens are masked before logging so the log never holds the raw access
                    // token.
                    GLogger.dSuper("summary_report","new report loadUrl : " + maskToken(loadUrl));

                    StringBuilder printBuilder = new StringBuilder("https://exam.app.example/printreport/app");
                    printBuilder.append("?id=").append(data.getExam_report_id()).
                            append("&access_token=").
                            append(AppContext.getInstance().getAccessTokenNoPrefix());

                // Only an is_publish value of exactly 1 counts as published; any other value gives
                // false.
                boolean isPublished = data.getIs_publish() == 1;

                if (info != null ) {

                    printBuilder.append("&teacher_id=").append(info.getTeacher_id());
                }
                    String printUrl = printBuilder.toString();

                GLogger.dSuper("summary_report","new report printUrl : " + maskToken(printUrl) + " is publish : " + isPublished);
                    EvaluationResultWebActivity.openWebActivity(mContext, data.getName(), data.getTitle(), loadUrl, printUrl,isPublished);
                } else {

                    // Older reports use the server-supplied URL and append parameters with "&", so
                    // that URL is expected to carry a query string already.
                    StringBuilder urlBuilder = new StringBuilder(data.getUrl());
                    urlBuilder.append("&access_token=").
                            append(AppContext.getInstance().getAccessTokenNoPrefix());

                    if (info != null) {
                        urlBuilder.append("&teacher_id=").append(info.getTeacher_id());
                    }
                    urlBuilder.
                            append("&reffer=app").
                            append("&return=true");
                    String url = urlBuilder.toString();

                    GLogger.dSuper("summary_report","loadUrl : " + maskToken(url));

                    JsWebActivity.open(mContext, url, "",false,false);
                }

            }
        });


    }

    /**
     * 日志中隐藏 access_token
     */
    private static String maskToken(String url) {
        // Replaces everything after access_token= up to the next & or the end, e.g.
        // "?id=5&access_token=abc&x=1" becomes "?id=5&access_token=***&x=1".
        return url.replaceAll("access_token=[^&]*", "access_token=***");
    }

    @Override
    public void onClick(View view) {

        // Routes the two filter headers to their popups; taps on any other view id are ignored.
        switch (view.getId()) {
            case R.id.left_child_llay:
                showChildrenChooseDialog();
                break;
            case R.id.right_publish_llay:
                showFilterChooseDialog();
                break;
        }
    }


    /**
     * Delivered on the main thread because initData touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ClassChangedBean event) {
        //班级有变化，需要重新拉取考试报告的列表
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshReportListBean event) {
        //学生考试报告的状态有变化
        initData();
    }

    @Override
    public void initData() {

        // On the first call currentClassInfo is null, so nothing is cleared; after that, a switch
        // is detected through ClassItemBean.equals.
        ClassItemBean classInfo = AppContext.getInstance().getCurrentClassInfo();
        if (currentClassInfo != null && !currentClassInfo.equals(classInfo)) {
            //换了班级，上个班级选中的孩子不再有效
            currentChildInfos.clear();
            // Until loadClassChildren answers, the empty list makes only an empty selection
            // compare as the whole class.
            classChildren = new ArrayList<>();
        }
        currentClassInfo = classInfo;

        // Every reload resets the status filter to all and returns to the first page, whatever the
        // popup had chosen.
        currentPair = new Pair<>(R.string.all, 0);
        page = 1;

        // Label rule: equal sizes show the all-children text (including zero selected before
        // children load), more than one shows the multi text, and exactly one shows that child's
        // name. With an empty selection and a loaded class list, no branch matches and the label
        // keeps its previous text.
        if (currentChildInfos.size() == classChildren.size()) {
            //是全选的状态
            tv_left_child.setText(R.string.common_str_all_children);
        } else if (currentChildInfos.size() > 1) {
            tv_left_child.setText(R.string.common_str_multi_children);
        } else if (currentChildInfos.size() == 1) {
            tv_left_child.setText(currentChildInfos.get(0).getName());
        }

        tv_right_status.setText(currentPair.first);

        // The report request is issued without waiting for the children callback, so it compares
        // against whatever classChildren holds at this moment.
        loadClassChildren();    //班級變化、或者學生發佈考試報告
        loadExamReportList();
    }

    /**
     * 请求班级下的孩子
     */
    public void loadClassChildren() {

        // Only the success path is overridden; it replaces classChildren with the server's list.
        CommonService.getInstance().getChildList("" + currentClassInfo.getClass_id(), new ResponeCallBack<List<ChildInfoBean>>() {
            @Override
            public void onSuccess(BaseBean<List<ChildInfoBean>> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                classChildren = resultBaseBean.getResult();
            }
        });
    }

    /**
     * 请求考试报告的列表(孩子报告的列表)
     */
    private void loadExamReportList() {

        // When the selection is empty or the same size as the class, the class id is sent;
        // otherwise the class id is 0 and the children are listed explicitly.
        int classId = (currentChildInfos.size() == classChildren.size() || currentChildInfos.size() == 0) ? currentClassInfo.getClass_id() : 0;

        StringBuilder sb = new StringBuilder();
        // child_ids stays "0" for the whole class. For a partial selection it becomes comma-joined
        // ids with the trailing comma cut, e.g. children 12 and 34 give "12,34".
        String child_ids = "0";
        if (currentChildInfos.size() != classChildren.size()) {
            for (ChildInfoBean bean : currentChildInfos) {
                sb.append(bean.getChild_id()).append(",");
            }
            if (currentChildInfos.size() > 0)
                child_ids = sb.substring(0, sb.length() - 1);
        }

        // Captures the page this request asks for, so the reply replaces or appends by its own
        // page even if page changes before the reply arrives.
        final int requestPage = page;
        // The status filter's second value is the publish status sent to the server.
        CommonService.getInstance().getExamReportList(child_ids, "" + classId, currentPair.second, page, new ResponeCallBack<List<ExamReportBean>>() {
            @Override
            public void onSuccess(BaseBean<List<ExamReportBean>> resultBaseBean) {
                super.onSuccess(resultBaseBean);


                List<ExamReportBean> retData = resultBaseBean.getResult();

                // Both indicators are stopped, since the same callback serves refresh and
                // load-more.
                exam_report_xrv.refreshComplete();
                exam_report_xrv.loadMoreComplete();

                if (retData != null && !retData.isEmpty()) {

                    for (ExamReportBean reportBean : retData) {
                        GLogger.dSuper("reportBean","reportBean: " + reportBean);
                    }

                    exam_report_xrv.setVisibility(View.VISIBLE);
                    empty_tv.setVisibility(View.GONE);

                    exam_report_xrv.getFootView().setVisibility(View.VISIBLE);
                    // A batch under 20 rows is treated as the last page: the footer is hidden and
                    // load-more stops. With exactly 20 rows the footer stays and another page can
                    // be requested.
                    if (retData.size() < 20) {
                        exam_report_xrv.setShowFooterView(false);
                        exam_report_xrv.getFootView().setVisibility(View.GONE);
                        exam_report_xrv.setNoMore(true);
                    } else {
                        exam_report_xrv.setShowFooterView(true);
                    }
                    // The first page replaces the adapter's data; later pages append to it.
                    if (requestPage == 1) {

                        mAdapter.setData(retData);
                    } else {

                        mAdapter.addData(retData);
                    }
                } else {

                    // An empty reply hides the list only on the first page or when nothing is
                    // shown; otherwise the existing rows stay and load-more is just stopped.
                    if (page == 1 || mAdapter.getItemCount() == 0) {

                        exam_report_xrv.setVisibility(View.GONE);
                        empty_tv.setVisibility(View.VISIBLE);
                    }

                    exam_report_xrv.setNoMore(true);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                super.onFailure(code, message);
                // Stepping page back makes the next load-more ask for the same page again, e.g. a
                // failed page 2 drops page to 1, and the next scroll requests 2 again.
                exam_report_xrv.loadMoreComplete();
                if (page > 1) page--;
            }

            @Override
            public void onError(Exception exception) {
                super.onError(exception);
                exam_report_xrv.loadMoreComplete();
                if (page > 1) page--;
            }

            // A retry hook: when the refresh token is dead the user login check runs; otherwise
            // the request is resent with the current filter and page.
            @Override
            protected void onRetrieveRequest(boolean isRefreshTokenDead) {
                super.onRetrieveRequest(isRefreshTokenDead);
                if (isRefreshTokenDead) {
                    checkUserLoggedin();
                } else {
                    loadExamReportList();
                }
            }

        });



    }


    /**
     * Status popup: one row per pairArr entry. Picking a row applies it and closes the popup.
     */
    private void showFilterChooseDialog() {

        View contentView = LayoutInflater.from(mContext).inflate(R.layout.evaluator_category_choose_dialog, null);

        CustomPopWindow popWindow = new CustomPopWindow.PopupWindowBuilder(mContext).setView(contentView).
                setFocusable(true).setOutsideTouchable(true).setOnDissmissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on any dismissal, by row pick or outside touch, so the arrow always turns
                // back.
                up(iv_right_arrow);
            }
        }).create();

        RecyclerView category_rv = contentView.findViewById(R.id.evaluator_category_rv);
        category_rv.setLayoutManager(new LinearLayoutManager(mContext));

        category_rv.setAdapter(new RecyclerView.Adapter() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

                View charChooseItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.evaluator_category_choose_item, parent, false);

                return new RecyclerView.ViewHolder(charChooseItemView) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


                final Pair<Integer, Integer> pair = pairArr.get(position);

                TextView itemTV = holder.itemView.findViewById(R.id.item_tv);
                itemTV.setText(pair.first);

                itemTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        GLogger.dSuper("", "aBaseBean: " + pair.first);

                        // Choosing an option updates the shared filter and its label, then reloads
                        // from page 1 before closing the popup.
                        currentPair = pair;
                        tv_right_status.setText(pair.first);
                        page = 1;
                        loadExamReportList();
                        if (popWindow != null)
                            popWindow.dissmiss();
                    }
                });
            }

            @Override
            public int getItemCount() {
                return pairArr.size();
            }
        });

        // Centers the popup under the anchor: shift left by half the popup's 102dp width and right
        // by half the anchor width. If 102dp is 204px and the anchor is 200px wide, the shift is
        // -102 + 100 = -2.
        int xOffset = Utils.dip2px(right_publish_llay.getContext(), 102) / 2;
        int offset = right_publish_llay.getWidth() / 2;
        popWindow.showAsDropDown(right_publish_llay, -xOffset + offset, 0);


        // The arrow flips down only after the popup is shown; the dismiss listener flips it back.
        down(iv_right_arrow);

    }

    /**
     * Child popup: a grid of the class's children with tap-to-toggle selection, an all/none toggle
     * and an OK button that applies the selection.
     */
    private void showChildrenChooseDialog() {

        // Without loaded children the popup is not shown; a fresh fetch starts, a retry toast
        // appears, and the user must tap again.
        if (classChildren == null || classChildren.isEmpty()) {
            loadClassChildren();
            ToastUtils.showToast(R.string.common_str_error_retry);
            return;
        }

        View contentView = LayoutInflater.from(mContext).inflate(R.layout.evaluator_report_children_choose_dialog, null);
        CustomPopWindow popWindow = new CustomPopWindow.PopupWindowBuilder(mContext).setView(contentView).
                setFocusable(true).setOutsideTouchable(true).setOnDissmissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                up(iv_left_arrow);
            }
        }).create();

        GridView evaluator_children_gv = contentView.findViewById(R.id.evaluator_children_gv);

        TextView choose_ok_tv = contentView.findViewById(R.id.choose_ok_tv);
        choose_ok_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Applies the same label rule as initData, but an empty selection explicitly shows
                // the all-children text.
                if (currentChildInfos.size() > 0) {

                    if (currentChildInfos.size() == classChildren.size()) {
                        //全部的孩子
                        tv_left_child.setText(R.string.common_str_all_children);

                    } else if (currentChildInfos.size() > 1) {

                        tv_left_child.setText(R.string.common_str_multi_children);
                    } else {

                        tv_left_child.setText(currentChildInfos.get(0).getName());
                    }
                } else {

                    tv_left_child.setText(R.string.common_str_all_children);
                }

                // Selections edit currentChildInfos directly, so the list is refetched from page 1
                // only here, on OK.
                page = 1;
                loadExamReportList();
                if (popWindow != null)
                    popWindow.dissmiss();
            }
        });

        TextView choose_all_tv = contentView.findViewById(R.id.choose_all_tv);
        choose_all_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Toggle: any selection is cleared, and no selection becomes every class child;
                // notifying the grid redraws every highlight.
                if (currentChildInfos.size() > 0) {
                    //取消全选
                    currentChildInfos.clear();
                    choose_all_tv.setText(R.string.common_str_choose_all_children);

                } else {
                    //全选
                    currentChildInfos.addAll(classChildren);
                    choose_all_tv.setText(R.string.common_str_cancel_all);
                }

                ((BaseAdapter) evaluator_children_gv.getAdapter()).notifyDataSetChanged();
            }
        });

        // Initial toggle text: any selection shows the cancel-all text, and none shows the
        // all-children label.
        if (currentChildInfos.size() > 0) {
            if (currentChildInfos.size() == classChildren.size()) {

                choose_all_tv.setText(R.string.common_str_cancel_all);
            } else if (currentChildInfos.size() > 1) {
                choose_all_tv.setText(R.string.common_str_cancel_all);
            } else {
                choose_all_tv.setText(R.string.common_str_cancel_all);
            }
        } else {
            choose_all_tv.setText(R.string.common_str_all_children);
        }


        evaluator_children_gv.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                // The grid size comes from classChildren as it is at each call.
                return classChildren.size();
            }

            @Override
            public ChildInfoBean getItem(int position) {

                if (classChildren.size() > position) {

                    return classChildren.get(position);
                }
                return null;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View view, ViewGroup parent) {

                // A new item view is inflated on every call; the recycled view argument is not
                // used.
                View itemView = LayoutInflater.from(mContext).inflate(R.layout.evaluator_mulchild_choose_item, parent, false);
                ImageView child_head_iv = itemView.findViewById(R.id.child_head_iv);
                TextView child_name_tv = itemView.findViewById(R.id.child_name_tv);
                final ChildInfoBean childInfoBean = classChildren.get(position);

                ImageLoadTool.getInstance().loadChildSmallHead(child_head_iv, childInfoBean.getHead());
                child_name_tv.setText(childInfoBean.getName());

                // Highlighting depends on ChildInfoBean.equals, so a selection made against an
                // earlier children list still matches when equals does.
                if (currentChildInfos.contains(childInfoBean)) {
                    child_head_iv.setBackground(getResources().getDrawable(R.drawable.exam_report_circle_rect_bg));
                    child_name_tv.setEnabled(false);
                } else {
                    child_head_iv.setBackgroundColor(getResources().getColor(R.color.transparent));
                    child_name_tv.setEnabled(true);
                }

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        GLogger.dSuper("aBaseBean", "childInfoBean: " + childInfoBean.getName());
                        // A tap toggles membership and restyles only this cell and the toggle
                        // text, without notifying the adapter.
                        if (currentChildInfos.contains(childInfoBean)) {
                            //取消选择的状态
                            currentChildInfos.remove(childInfoBean);
                            child_head_iv.setBackgroundColor(getResources().getColor(R.color.transparent));
                            child_name_tv.setEnabled(true);
                            if (currentChildInfos.size() > 0)
                                choose_all_tv.setText(R.string.common_str_cancel_all);
                            else
                                choose_all_tv.setText(R.string.common_str_all_children);
                        } else {
                            //选中这个孩子
                            currentChildInfos.add(childInfoBean);
                            child_head_iv.setBackground(getResources().getDrawable(R.drawable.exam_report_circle_rect_bg));
                            child_name_tv.setEnabled(false);
                            if (currentChildInfos.size() > 0)
                                choose_all_tv.setText(R.string.common_str_cancel_all);
                            else
                                choose_all_tv.setText(R.string.common_str_all_children);
                        }
                    }
                });

                return itemView;
            }
        });

        // Centers the popup's 328dp width under filter_flay as in the status popup, and lifts it
        // 10 pixels.
        int xOffset = Utils.dip2px(filter_flay.getContext(), 328) / 2;
        int offset = filter_flay.getWidth() / 2;
        popWindow.showAsDropDown(filter_flay, -xOffset + offset, -10);


        down(iv_left_arrow);

    }


    /**
     * Rotates 0 to 180 degrees about the view's centre in 500ms; fillAfter holds the flipped arrow
     * after the animation ends.
     */
    public void down(ImageView view) {
        float x = view.getWidth() / 2.0f;
        float y = view.getHeight() / 2.0f;
        RotateAnimation ra = new RotateAnimation(0, 180, x, y);
        ra.setDuration(500);
        ra.setFillAfter(true);  //停留在旋转成功的位置
        view.startAnimation(ra);
    }

    /**
     * Rotates 180 to 360 degrees, continuing from where down left the arrow, so it ends visually
     * back at its original orientation.
     */
    public void up(ImageView view) {
        float x = view.getWidth() / 2.0f;
        float y = view.getHeight() / 2.0f;
        RotateAnimation ra = new RotateAnimation(180, 360, x, y);
        ra.setDuration(500);
        ra.setFillAfter(true);
        view.startAnimation(ra);
    }

    @Override
    public void onLoadMore() {
        // Advances before loading; the failure callbacks undo this so the page is retried.
        page++;
        loadExamReportList();
    }

    @Override
    public void onRefresh() {
        // Refresh reloads the first page but keeps the current child and status filters.
        page = 1;
        loadExamReportList();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_examreport_list;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView, so events stop only when the fragment
        // itself is destroyed.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }
}

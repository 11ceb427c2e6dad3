/*
 * Fetches the evaluation report for one child's exam record and renders it: a title and date, a
 * radar chart of the top-level items, one star-rated level row per item, and a swipeable pager of
 * bar-line charts. The selected page decides which sub-item comments are listed below. The host
 * must call setChildInfoBean, setEvaluationTxtOption and setExamRecordId before onActivityCreated,
 * which creates the API service and sends the request at once. releaseReport then posts the
 * teacher's comment against the loaded report's id, stores the server's answer for isReleased and
 * locks the comment box when that answer is 1. Both requests show a loading dialog that onAfter
 * closes.
 */
package com.jalmeza.android.teacherpublic.fragment.evaluation;

import android.os.Bundle;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.base.BaseFragment;
import com.jalmeza.android.teacherpublic.bean.BaseBean;
import com.jalmeza.android.teacherpublic.bean.ChildInfoBean;
import com.jalmeza.android.teacherpublic.bean.evaluation.EvaluationResultBean;
import com.jalmeza.android.teacherpublic.bean.evaluation.EvaluationTreeBean;
import com.jalmeza.android.teacherpublic.bean.evaluation.EvaluationTxtOption;
import com.jalmeza.android.teacherpublic.common.ApiService;
import com.jalmeza.android.teacherpublic.common.HttpConfig;
import com.jalmeza.android.teacherpublic.network.CommonStatusListener;
import com.jalmeza.android.teacherpublic.network.NetworkUtils;
import com.jalmeza.android.teacherpublic.network.ResponeCallBack;
import com.jalmeza.android.teacherpublic.ui.HeadTabViewForFragment;
import com.jalmeza.android.teacherpublic.ui.pagerslidetab.PagerSlidingTabStrip;
import com.jalmeza.android.teacherpublic.ui.widget.EvaluationResultView;
import com.jalmeza.android.teacherpublic.ui.widget.NewViewPager;
import com.jalmeza.android.teacherpublic.ui.widget.Utils;
import com.jalmeza.android.teacherpublic.ui.widget.charts.RadarView;
import com.jalmeza.android.teacherpublic.ui.widget.charts.RadarViewData;
import com.jalmeza.android.teacherpublic.ui.widget.charts.linebar.AblityScrollView;
import com.jalmeza.android.teacherpublic.ui.widget.charts.linebar.model.AblityBaseBean;
import com.jalmeza.android.teacherpublic.utils.StringUtils;
import com.jalmeza.android.teacherpublic.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EvaluationResultFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.evaluation_scrollview)
    ScrollView evaluation_scrollview;
    @BindView(R.id.evaluation_qst_title_tv)
    TextView evaluation_qst_title_tv;
    @BindView(R.id.evaluation_date_tv)
    TextView evaluation_date_tv;
    @BindView(R.id.radar_dv)
    RadarView radar_dv;
    @BindView(R.id.eresult_title_tv)
    TextView eresult_title_tv;
    @BindView(R.id.level_llay)
    LinearLayout level_llay;
    @BindView(R.id.title_ts)
    PagerSlidingTabStrip title_ts;
    @BindView(R.id.content_vp)
    NewViewPager content_vp;
    @BindView(R.id.evaluation_opts_llay)
    LinearLayout evaluation_opts_llay;
    @BindView(R.id.teach_opts_et)
    EditText teach_opts_et;
    /**
     * Null until a report request succeeds with a result; releaseReport refuses to post while it
     * is null.
     */
    private EvaluationResultBean evaluationPreviewBean;
    private ChildInfoBean childInfoBean;
    private EvaluationTxtOption evaluationTxtOption;
    private ApiService apiService;
    /**
     * Holds -1 until a release response arrives; isReleased is true only when the server answered
     * 1.
     */
    private Integer releaseResult = -1;
    /**
     * Reset to 0 whenever the pager is rebuilt, then updated by onPageSelected.
     */
    private int currentSelectedIndex; //记录当前ViewPager中选中项的下标
    private EvaluationSubAdapter adapter;
    /**
     * Sent as exam_record_id; stays 0 unless setExamRecordId is called first.
     */
    private int examRecordId;

    public EvaluationResultFragment() {
        // Required empty public constructor
    }

    public int getExamRecordId() {
        return examRecordId;
    }

    /**
     * True only after a release response whose result was 1.
     */
    public boolean isReleased() {
        return releaseResult == 1;
    }

    @Override
    protected HeadTabViewForFragment.HeadView getHeadType() {
        return HeadTabViewForFragment.HeadView.NONE;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The service must exist before initData, since loadReportRecord uses it straight away.
        // releaseReport also uses it, so calling it before this point fails with a
        // NullPointerException.
        apiService = NetworkUtils.getInstance().createApiService();
        initView();
        initData();
    }

    @Override
    public void initData() {
        // Both guards stop a request for a fragment that is not attached to an activity.
        if (getActivity() == null) {
            return;
        }

        if (!isAdded()) {
            return;
        }

        loadReportRecord();
    }

    /**
     * Needs childInfoBean set. Both ids go out as decimal strings, e.g. exam record 42 becomes
     * "42", alongside the token map from HttpConfig.
     */
    private void loadReportRecord() {
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("child_id", childInfoBean.getChild_id() + "");
        params.put("exam_record_id", examRecordId + "");

        apiService.getReportByRecord(HttpConfig.getAccessTokenMap(), params)
                .enqueue(new ResponeCallBack<EvaluationResultBean>() {
                    @Override
                    public void onSuccess(BaseBean<EvaluationResultBean> response) {
                        super.onSuccess(response);
                        evaluationPreviewBean = response.getResult();
                        // The response can arrive after the fragment is detached, so views are
                        // filled only while it is still added; the result is stored either way.
                        if (evaluationPreviewBean != null && isAdded()) {
                            // Sections are filled top to bottom. The pager and comments come last
                            // and are skipped for an empty report.
                            initTitle(evaluationPreviewBean);
                            initRadar(evaluationPreviewBean.getReport());
                            initRadarSubTitle(evaluationPreviewBean.getReport());
                            //柱状折线图及评语
                            initBarLineChartAndComments(evaluationPreviewBean.getReport());
                        }
                    }

                    // If no login is needed, the whole request is sent again, opening a new
                    // loading dialog; otherwise the login check takes over.
                    @Override
                    protected void onRetrieveRequest(boolean loginRequired) {
                        super.onRetrieveRequest(loginRequired);
                        if (!loginRequired) {
                            loadReportRecord();
                        } else {
                            checkUserLoggedin();
                        }
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Exception e) {
                        super.onError(e);
                        ToastUtils.showToast(R.string.error_try);
                    }
                });
    }

    /**
     * A null or empty report leaves the pager and the comment list as they were.
     */
    private void initBarLineChartAndComments(List<EvaluationTreeBean> report) {
        if (report == null || report.isEmpty()) {
            return;
        }

        initBarLine(report);
    }

    /**
     * Shows the first item's comments before the adapter is attached, then lets onPageSelected
     * swap them as the user swipes. The tab strip is bound last so it can read page titles from
     * the adapter already on the pager.
     */
    private void initBarLine(final List<EvaluationTreeBean> report) {
        //初始下标为0
        currentSelectedIndex = 0;

        // Reading report.get(0) below is safe because the only caller returns on an empty list.
        adapter = new EvaluationSubAdapter(report);
        //根据所选项,设置所选的项.
        initBarLineComments(report.get(currentSelectedIndex));
        content_vp.setAdapter(adapter);
        content_vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int index) {
                // report is the same list the adapter pages over, so index matches a page.
                currentSelectedIndex = index;
                //根据所选项刷新评语
                initBarLineComments(report.get(index));
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        //所处在哪一个.
        content_vp.setCurrentItem(currentSelectedIndex);
        title_ts.setTextColorStateListResource(R.color.tab_top_text);
        // Converts 14sp to pixels for the current display.
        title_ts.setTextSize(Utils.sp2px(mContext, 14));
        title_ts.setViewPager(content_vp);
    }

    /**
     * Sets the congratulation line even for an empty report, since the emptiness check comes after
     * it; childInfoBean and evaluationTxtOption must both be set.
     */
    private void initRadarSubTitle(List<EvaluationTreeBean> report) {
        String tips_congrats = String.format(getResources().getString(R.string.common_str_congratulations),
                childInfoBean.getName(), evaluationTxtOption.getTitle());
        // Only the first occurrence of the child's name is colored: if the name starts at index 6
        // and is 3 characters long, the span covers 6 to 9.
        SpannableString msp = new SpannableString(tips_congrats);
        //设置字体颜色
        msp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color)), tips_congrats.indexOf(childInfoBean.getName()),
                tips_congrats.indexOf(childInfoBean.getName()) + childInfoBean.getName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        eresult_title_tv.setText(msp, TextView.BufferType.SPANNABLE);

        if (report == null || report.isEmpty()) {
            return;
        }

        // Cleared first so a repeated load replaces the rows instead of appending a second set.
        level_llay.removeAllViews();

        for (EvaluationTreeBean bean : report) {
            View subLevelView = View.inflate(mContext, R.layout.common_evaluation_sublevel, null);
            TextView evaluation_tv = subLevelView.findViewById(R.id.evaluation_tv);
            EvaluationResultView result_erv = subLevelView.findViewById(R.id.result_erv);
            TextView elevel_tv = subLevelView.findViewById(R.id.elevel_tv);
            TextView elevel_txt_tv = subLevelView.findViewById(R.id.elevel_txt_tv);

            evaluation_tv.setText(bean.getTitle());
            elevel_tv.setText(bean.getLevel_text());
            elevel_txt_tv.setText(String.format(getString(R.string.common_str_evaluation_report_level_comment), bean.getLevel_comment()));

            // Uses three large stars, and levels above 3 are capped, so level 5 shows 3 stars and
            // level 2 shows 2.
            result_erv.setStarNum(3, EvaluationResultView.TYPE_BIG);
            if (bean.getLevel() > 3) {
                result_erv.setResult(3);
            } else {
                result_erv.setResult(bean.getLevel());
            }

            level_llay.addView(subLevelView);
        }
    }

    /**
     * created_time is taken as seconds and multiplied by 1000L into the milliseconds Date expects.
     * The long literal keeps the product out of int range limits, e.g. 1,700,000,000 times 1000
     * would overflow an int.
     */
    private void initTitle(EvaluationResultBean evaluationPreviewBean) {
        evaluation_qst_title_tv.setText(String.format(getString(R.string.common_str_evaluation_result_report_examtxt), evaluationPreviewBean.getTitle()));
        Date createdDate = new Date(evaluationPreviewBean.getCreated_time() * 1000L);
        evaluation_date_tv.setText(String.format(getString(R.string.common_str_evaluation_result_report_examtime), StringUtils.getDate7String(createdDate)));
    }

    /**
     * Returns the largest score converted to int, but never less than 100. Scores 80 and 95 give
     * 100, scores 80 and 120 give 120, and a null or empty list gives 100.
     */
    private int getMaxVal(List<EvaluationTreeBean> rootList) {
        int maxVal = 100;
        if (rootList == null || rootList.isEmpty()) {
            return maxVal;
        }

        for (EvaluationTreeBean root : rootList) {
            int score = (int) root.getScore();
            //连根的总数小于100,如果返回100即可
            if (score > maxVal) {
                maxVal = score;
            }
        }

        return maxVal;
    }

    /**
     * Plots each top-level item's child_score against a maximum taken from the items' score
     * values, with 100 as the floor; an empty report leaves the chart unchanged.
     */
    private void initRadar(List<EvaluationTreeBean> report) {
        int maxVal = getMaxVal(report);
        if (report == null || report.isEmpty()) {
            return;
        }

        List<RadarViewData> dataList = new ArrayList<>();
        for (EvaluationTreeBean bean : report) {
            dataList.add(new RadarViewData(bean.getTitle(), bean.getChild_score()));
        }

        radar_dv.setDataList(dataList);
        radar_dv.setMaxValue(maxVal);
    }

    /**
     * Posting defers the scroll until queued layout work has run, so the jump to the bottom uses
     * the ScrollView's updated height.
     */
    public void keyBoardShow() {
        evaluation_scrollview.post(new Runnable() {
            @Override
            public void run() {
                evaluation_scrollview.fullScroll(View.FOCUS_DOWN);// 将ScollView滚动到底
            }
        });
    }

    /**
     * Rebuilds the comment list from the selected item's children, replacing the previous page's
     * rows. Each child gets one row with its title, level text, description and level comment.
     */
    private void initBarLineComments(EvaluationTreeBean bean) {
        List<EvaluationTreeBean> list = bean.getChildren();
        evaluation_opts_llay.removeAllViews();
        for (EvaluationTreeBean obj : list) {
            View subOptional = View.inflate(mContext, R.layout.common_evaluation_suboptional, null);
            TextView tips_status_tv = subOptional.findViewById(R.id.tips_status_tv);
            TextView tips_level_tv = subOptional.findViewById(R.id.tips_level_tv);
            TextView tips_content_tv = subOptional.findViewById(R.id.tips_content_tv);
            TextView tips_optional_tv = subOptional.findViewById(R.id.tips_optional_tv);

            tips_status_tv.setText(obj.getTitle());
            tips_level_tv.setText(obj.getLevel_text());
            tips_content_tv.setText(obj.getDescription());
            tips_optional_tv.setText(obj.getLevel_comment());

            evaluation_opts_llay.addView(subOptional);
        }
    }

    /**
     * Fills one page's chart from the item's children. The x-axis entries carry each child's
     * norm_score, and the data series are last_score and child_score. The last_score series is
     * kept only when some child has a positive last score, and the child_score series is always
     * added last. The axis maximum comes from the children's score values, with 100 as the floor.
     */
    private void initBarLineView(AblityScrollView ablityScrollView, int position, EvaluationTreeBean bean) {
        List<EvaluationTreeBean> list = bean.getChildren();
        int maxVal = getMaxVal(list);
        //横坐标先计算好
        List<AblityBaseBean> nameAblityBaseList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            AblityBaseBean nameAblityBase = new AblityBaseBean();
            nameAblityBase.setIndex(i);
            nameAblityBase.setScores(list.get(i).getNorm_score());
            nameAblityBase.setIndexName(list.get(i).getTitle());
            nameAblityBaseList.add(nameAblityBase);
        }

        ablityScrollView.setBaseDataList(nameAblityBaseList);
        ablityScrollView.setMaxScoreVal(maxVal);

        //计算纵坐标
        List<List<AblityBaseBean>> baseStatisticList = new ArrayList<>();
        List<AblityBaseBean> lastBaseList = new ArrayList<>();
        List<AblityBaseBean> baseList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            AblityBaseBean baseAblity = new AblityBaseBean();
            baseAblity.setIndex(i);
            baseAblity.setScores(list.get(i).getLast_score());
            baseAblity.setIndexName(list.get(i).getTitle());
            lastBaseList.add(baseAblity);
        }

        for (int i = 0; i < list.size(); i++) {
            AblityBaseBean baseAblity = new AblityBaseBean();
            baseAblity.setIndex(i);
            baseAblity.setScores(list.get(i).getChild_score());
            baseAblity.setIndexName(list.get(i).getTitle());
            baseList.add(baseAblity);
        }

        // For example, last scores 0, 0, 0 give one series, while 0, 12, 0 give two, with the
        // previous scores first.
        if (leftIsNotEmpty(lastBaseList)) {
            //添加数据
            baseStatisticList.add(lastBaseList);
        }

        baseStatisticList.add(baseList);
        //添加显示的数据
        ablityScrollView.setDataSet(baseStatisticList);
    }

    /**
     * True as soon as one score is above zero; an empty list, or one with only zero or negative
     * scores, gives false.
     */
    private boolean leftIsNotEmpty(List<AblityBaseBean> lastBaseList) {
        for (AblityBaseBean bean : lastBaseList) {
            if (bean.getScores() > 0) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * Requires a loaded report, and sends the comment box text as teacher_comment with the
     * report's exam_report_id. The listener, if given, receives true for a server result of 1,
     * false for any other value, and the exception on error. It is not called when the fragment
     * was detached before success.
     */
    public void releaseReport(CommonStatusListener<Boolean> listener) {
        if (evaluationPreviewBean == null) {
            ToastUtils.showToast(R.string.common_str_report_release_failure);
            return;
        }

        String teacher_comments = teach_opts_et.getText().toString();
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("teacher_comment", teacher_comments + "");
        params.put("exam_report_id", evaluationPreviewBean.getExam_report_id() + "");
        apiService.postReleaseReport(HttpConfig.getAccessTokenMap(), params)
                .enqueue(new ResponeCallBack<Integer>() {
                    @Override
                    public void onSuccess(BaseBean<Integer> response) {
                        super.onSuccess(response);
                        // Stored before the isAdded check, so isReleased reflects the server's
                        // answer even when the views are gone.
                        releaseResult = response.getResult();
                        if (!isAdded()) {
                            return;
                        }
                        if (releaseResult == 1) {
                            // Locks the comment box after a successful release so the sent text
                            // cannot be edited further.
                            teach_opts_et.clearFocus();
                            teach_opts_et.setClickable(false);
                            teach_opts_et.setEnabled(false);
                            ToastUtils.showToast(String.format(getString(R.string.common_str_report_release_success), childInfoBean.getName()));

                            if (listener != null) {
                                listener.onSuccess(true);
                            }
                        } else {
                            ToastUtils.showToast(R.string.common_str_report_release_failure);

                            if (listener != null) {
                                listener.onSuccess(false);
                            }
                        }
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Exception e) {
                        super.onError(e);
                        ToastUtils.showToast(R.string.error_try);
                        if (listener != null) {
                            listener.onError(e);
                        }
                    }
                });
    }

    public ChildInfoBean getChildInfoBean() {
        return childInfoBean;
    }

    /**
     * This setter and the next two feed loadReportRecord and the subtitle, so they must run before
     * onActivityCreated.
     */
    public void setChildInfoBean(ChildInfoBean childInfoBean) {
        this.childInfoBean = childInfoBean;
    }

    public void setEvaluationTxtOption(EvaluationTxtOption option) {
        this.evaluationTxtOption = option;
    }

    public void setExamRecordId(int examRecordId) {
        this.examRecordId = examRecordId;
    }

    private void initView() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_evaluation_result;
    }

    /**
     * Gives one page per top-level report item, titled by that item's title for the tab strip.
     * Each page inflates a bar-line layout and fills its chart through initBarLineView. The
     * inflated view itself is the page key, which is why isViewFromObject compares by identity and
     * destroyItem removes that view from the container.
     */
    class EvaluationSubAdapter extends PagerAdapter {
        /**
         * The empty list is replaced by the constructor argument, which is kept by reference, not
         * copied.
         */
        private List<EvaluationTreeBean> treeBeans = new ArrayList<>();

        public EvaluationSubAdapter(List<EvaluationTreeBean> report) {
            treeBeans = report;
        }

        @Override
        public int getCount() {
            return treeBeans.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return treeBeans.get(position).getTitle();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LinearLayout llay = (LinearLayout) View.inflate(container.getContext(), R.layout.common_include_barlineview, null);
            AblityScrollView barline_view = llay.findViewById(R.id.barline_view);

            EvaluationTreeBean bean = treeBeans.get(position);
            initBarLineView(barline_view, position, bean);
            // The page has to be added to the container here, before it is returned as its key.
            container.addView(llay);

            return llay;
        }
    }
}

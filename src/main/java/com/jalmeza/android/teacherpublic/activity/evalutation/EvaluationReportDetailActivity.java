/*
 * Shows one child's evaluation report. openActivity packs the child, the report id and optional
 * share fields into the Intent, and onCreate reads them back, or finishes at once if there is no
 * child. initView wires the back button and an optional share icon, and initData then fetches the
 * report asynchronously. On success, the report's top-level item list drives the radar chart, a
 * tabbed pager of bar charts and a list of per-item level rows. The analysis pager below is
 * rebuilt from the children of whichever bar-chart page is selected.
 */
package com.jalmeza.android.teacherpublic.activity.evalutation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.base.BaseActivity;
import com.jalmeza.android.teacherpublic.bean.BaseBean;
import com.jalmeza.android.teacherpublic.bean.ChildInfoBean;
import com.jalmeza.android.teacherpublic.bean.evaluation.EvaluationResultBean;
import com.jalmeza.android.teacherpublic.bean.evaluation.EvaluationTreeBean;
import com.jalmeza.android.teacherpublic.common.CommonService;
import com.jalmeza.android.teacherpublic.network.ResponeCallBack;
import com.jalmeza.android.teacherpublic.ui.HeadTabView;
import com.jalmeza.android.teacherpublic.ui.dialog.ShareReportDialog;
import com.jalmeza.android.teacherpublic.ui.pagerslidetab.PagerSlidingTabStrip;
import com.jalmeza.android.teacherpublic.ui.widget.EvaluationResultView;
import com.jalmeza.android.teacherpublic.ui.widget.LinePagerSliding;
import com.jalmeza.android.teacherpublic.ui.widget.NewViewPager;
import com.jalmeza.android.teacherpublic.ui.widget.Utils;
import com.jalmeza.android.teacherpublic.ui.widget.charts.RadarView;
import com.jalmeza.android.teacherpublic.ui.widget.charts.RadarViewData;
import com.jalmeza.android.teacherpublic.ui.widget.charts.linebar.AblityScrollView;
import com.jalmeza.android.teacherpublic.ui.widget.charts.linebar.model.AblityBaseBean;
import com.jalmeza.android.teacherpublic.utils.DateUtils;
import com.jalmeza.android.teacherpublic.utils.GLogger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 儿童档案 --评测分析报告
 */
public class EvaluationReportDetailActivity extends BaseActivity {

    @BindView(R.id.date_tv)
    TextView mDateTv;
    @BindView(R.id.point_iv)
    View mPointIv;
    @BindView(R.id.radar_dv)
    RadarView mRadarDv;
    @BindView(R.id.eresult_title_tv)
    TextView mEresultTitleTv;
    @BindView(R.id.iv_head_right_one)
    ImageView iv_head_right_one;
    @BindView(R.id.point2_iv)
    View mPoint2Iv;
    @BindView(R.id.evaluation_tv)
    TextView mEvaluationTv;
    @BindView(R.id.eresult_llay)
    LinearLayout mEresultLlay;
    @BindView(R.id.level_llay)
    LinearLayout mLevelLlay;
    @BindView(R.id.title_ts)
    PagerSlidingTabStrip mTitleTs;
    @BindView(R.id.top_parent)
    LinearLayout mTopParent;
    @BindView(R.id.content_vp)
    NewViewPager mContentVp;
    @BindView(R.id.analyse_vp)
    ViewPager mAnalyseVp;
    @BindView(R.id.evaluation_opts_llay)
    LinearLayout mEvaluationOptsLlay;
    @BindView(R.id.rect_iv)
    ImageView mRectIv;
    @BindView(R.id.grow_analyse)
    TextView mGrowAnalyse;
    @BindView(R.id.teach_opts_et)
    TextView mTeachOptsEt;
    @BindView(R.id.teacher_opts_llay)
    LinearLayout mTeacherOptsLlay;
    @BindView(R.id.back_iv)
    ImageView mBackIv;
    @BindView(R.id.name_tv)
    TextView mNameTv;
    @BindView(R.id.age_tv)
    TextView mAgeTv;
    @BindView(R.id.pager_line_sliding)
    LinePagerSliding mPagerLineSliding;

    /**
     * Read from the "child" extra in onCreate. initView and initRadarSubTitle call getName() on
     * it, so onCreate must exit before them when it is null.
     */
    private ChildInfoBean child;


    //雷达图的副标题
    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.result_erv)
    EvaluationResultView mResultErv;
    @BindView(R.id.elevel_tv)
    TextView mElevelTv;
    @BindView(R.id.elevel_txt_tv)
    TextView mElevelTxtTv;


    /**
     * Assigned in initLineBar and only kept as a reference here; the pager owns it through
     * setAdapter.
     */
    private EvaluationSubAdapter adapter;
    /**
     * Passed unchanged to getReportDetailsByReportID. It is null when the Intent had no "reportID"
     * extra.
     */
    private String reportID;

    @Override
    protected HeadTabView.HeadView getHeadType() {
        return HeadTabView.HeadView.NONE;
    }

    /**
     * This overload sets no "pdf_url" extra, so mPdfUrl stays null and initView leaves the share
     * icon in its layout state.
     */
    public static void openActivity(Context context, ChildInfoBean data,String reportID){
        Intent in = new Intent(context, EvaluationReportDetailActivity.class);
        in.putExtra("child",(Serializable) data);
        in.putExtra("reportID",reportID);
        context.startActivity(in);
    }

    /**
     * The extra keys written here must match the ones onCreate reads: "url", "pdf_url" and
     * "title".
     */
    public static void openActivity(Context context, ChildInfoBean data,String reportID,String url,String  pdfUrl,String title){
        Intent in = new Intent(context, EvaluationReportDetailActivity.class);
        in.putExtra("child",(Serializable) data);
        in.putExtra("reportID",reportID);
        in.putExtra("url",url);
        in.putExtra("pdf_url",pdfUrl);
        in.putExtra("title",title);
        context.startActivity(in);
    }


    /**
     * mUrl, mPdfUrl and mShareTitle are handed to ShareReportDialog as they are, but only mPdfUrl
     * decides whether the share icon is shown.
     */
    private String mUrl;

    private String mPdfUrl;

    private String mShareTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        child = (ChildInfoBean) getIntent().getSerializableExtra("child");
        reportID = getIntent().getStringExtra("reportID");
        mUrl = getIntent().getStringExtra("url");
        mPdfUrl = getIntent().getStringExtra("pdf_url");
        mShareTitle = getIntent().getStringExtra("title");
        // Finishing and returning skips initView and initData, which would otherwise dereference
        // the null child.
        if (child==null){
            finish();
            return;
        }

        initView();

        initData();
    }





    private void initView() {
        mBackIv.setOnClickListener(view -> finish());
        mNameTv.setText(child.getName());

        // The share icon is made visible and clickable only for a non-empty pdf url. Otherwise
        // nothing here touches its visibility.
        if (!TextUtils.isEmpty(mPdfUrl)){
            iv_head_right_one.setVisibility(View.VISIBLE);
            iv_head_right_one.setImageDrawable(getDrawable(R.drawable.icon_share_3));
            iv_head_right_one.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ShareReportDialog mdialog = new ShareReportDialog(EvaluationReportDetailActivity.this,mUrl,mPdfUrl,mShareTitle,"");
                    mdialog.show();
                }
            });
        }

    }

    /**
     * 获取报告详情
     */
    @Override
    public void initData() {
        // The callback runs after the request finishes, so every view update below happens after
        // onCreate has returned.
        CommonService.getInstance().getReportDetailsByReportID(reportID, new ResponeCallBack<EvaluationResultBean>() {
            @Override
            public void onSuccess(BaseBean<EvaluationResultBean> t) {
                super.onSuccess(t);
                EvaluationResultBean result = t.getResult();
                // The same report list goes to three renderers in turn. Each returns early on a
                // null or empty list, but initRadarSubTitle sets its title texts before that
                // check.
                initRadar(result.getReport());
                //初始化  柱状图
                initLineBar(result.getReport());
                //初始化 雷达图的label
                initRadarSubTitle(result);
                mAgeTv.setText(result.getChild_age_txt());
                mDateTv.setText(String.format(getString(R.string.common_str_report_time),
                        DateUtils.getFormatDate(result.getCreated_time())
                        ));

                // An empty or null teacher comment hides the whole comment container instead of
                // showing a blank text.
                if (TextUtils.isEmpty(result.getTeacher_comment())) {
                    mTeacherOptsLlay.setVisibility(View.GONE);
                } else {
                    mTeachOptsEt.setText(result.getTeacher_comment());
                }
            }


            // When the refresh token is still usable, the whole request is issued again through
            // initData; otherwise the login check takes over.
            @Override
            protected void onRetrieveRequest(boolean refreshTokenIsDead) {
                super.onRetrieveRequest(refreshTokenIsDead);
                if (!refreshTokenIsDead){
                    EvaluationReportDetailActivity.this.initData();
                }else {
                    EvaluationReportDetailActivity.this.checkUserLoggedin();
                }
            }
        });
    }

    /**
     * 初始化 雷达图的标题与二级评测列表
     */
    private void initRadarSubTitle(EvaluationResultBean result){
        //简单评测结果
        mTitleTv.setText(result.getTitle());

        //二级评测列表
        List<EvaluationTreeBean> treeBeanList = result.getReport();

        // The resource format is filled with the child's name and the report title, and the span
        // then colours the first occurrence of the name. For example, a name of length 3 found at
        // index 5 gets the span [5, 8), where SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at either
        // edge uncoloured.
        String congratulations = String.format(getResources().getString(R.string.common_str_congratulations),child.getName(),result.getTitle());
        SpannableString str = new SpannableString(congratulations);
        int firstIndex = congratulations.indexOf(child.getName());

        str.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color)),firstIndex,firstIndex + child.getName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mEresultTitleTv.setText(str, TextView.BufferType.SPANNABLE);


        // With no items the existing level rows are left untouched, not cleared.
        if (treeBeanList == null || treeBeanList.isEmpty()){
            return;
        }
        // Clearing first means a repeated initData, for example after a token retry, does not
        // stack duplicate rows.
        mLevelLlay.removeAllViews();
        for (EvaluationTreeBean subBean : treeBeanList) {
            // Each item gets its own inflated row. The findViewById calls below search only that
            // row, even though the activity layout uses the same ids.
            View TempView = View.inflate(mContext, R.layout.common_evaluation_sublevel, null);
            TextView evaluation_tv1 = TempView.findViewById(R.id.evaluation_tv);
            EvaluationResultView result_erv = TempView.findViewById(R.id.result_erv);
            TextView elevel_tv = TempView.findViewById(R.id.elevel_tv);
            TextView elevel_txt_tv = TempView.findViewById(R.id.elevel_txt_tv);

            evaluation_tv1.setText(subBean.getTitle());
            elevel_tv.setText(subBean.getLevel_text());
            elevel_txt_tv.setText(String.format(getString(R.string.common_str_evaluation_report_level_comment), subBean.getLevel_comment()));


            // Levels above 3 are clamped to 3 (level 5 shows 3), and levels of 3 or less pass
            // through unchanged, including 0.
            result_erv.setStarNum(3, 1);
            if (subBean.getLevel()>3){
                result_erv.setResult(3);
            }else{
                result_erv.setResult(subBean.getLevel());
            }
            mLevelLlay.addView(TempView);
        }

    }


    private void initLineBar(List<EvaluationTreeBean> beans) {
        if (beans == null ||beans.isEmpty()){
            GLogger.eSuper("init line bar , beans  is empty ");
            return;
        }

        // Each top-level item becomes one bar-chart page, and the tab strip takes its labels from
        // getPageTitle, so tabs and pages share indices.
        adapter = new EvaluationSubAdapter(beans);
        mContentVp.setAdapter(adapter);
        //tab
        mTitleTs.setTextColorStateListResource(R.color.tab_top_text);
        mTitleTs.setTextSize(Utils.sp2px(mContext,14.0F));
        mTitleTs.setViewPager(mContentVp);



        // The analysis pager starts on item 0 because the content pager initially selects page 0.
        AnalyseAdapter analyseAdapter = new AnalyseAdapter(beans.get(0));
        mAnalyseVp.setAdapter(analyseAdapter);
        mPagerLineSliding.setViewPager(mAnalyseVp);
        mContentVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Each selection builds a fresh adapter for item i and rebinds the indicator. The
                // analysis pager therefore restarts at its first page and shows only that item's
                // children.
                AnalyseAdapter analyseAdapter = new AnalyseAdapter(beans.get(i));
                mAnalyseVp.setAdapter(analyseAdapter);
                mPagerLineSliding.setViewPager(mAnalyseVp);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }


    /**
     * 雷达图相关
     * @param beans 二级
     */
    private void initRadar(List<EvaluationTreeBean> beans) {
        if (beans ==null ||beans.isEmpty()){
            return;
        }
        // Each item becomes one radar point, labelled by its title and valued by its child_score.
        List<RadarViewData> radarViewDatas = new ArrayList<>();
        for (int i = 0; i < beans.size(); i++) {
            EvaluationTreeBean bean = beans.get(i);
            RadarViewData rv = new RadarViewData(bean.getTitle(),
                    bean.getChild_score());
            radarViewDatas.add(rv);
        }
        mRadarDv.setDataList(radarViewDatas);
        // The scale comes from getMaxVal, which compares getScore and not the plotted child_score.
        mRadarDv.setMaxValue(getMaxVal(beans));
    }

    /**
     * 获取分数最大值
     *
     * @param barDataList 规范柱图数据
     * @return 最大值
     */
    private int getMaxVal(List<EvaluationTreeBean> barDataList) {
        //默认满分100
        int maxVal = 100;
        // The result starts at 100 and only grows, to the largest getScore above 100, with the int
        // cast truncating. For example, scores 80 and 120.7 give 120, and a null or empty list
        // gives 100.
        if (barDataList == null || barDataList.isEmpty()) {
            return maxVal;
        }
        for (EvaluationTreeBean bean :
                barDataList) {
            if (bean.getScore() > maxVal) {
                maxVal = (int) bean.getScore();
            }
        }
        return maxVal;
    }


    /**
     * 报告二级
     */
    class EvaluationSubAdapter extends PagerAdapter {
        /**
         * This is the same list instance that initLineBar received, so page i always corresponds
         * to beans.get(i) in the page-change listener.
         */
        private List<EvaluationTreeBean> mChildDatas;


        public EvaluationSubAdapter(List<EvaluationTreeBean> beans) {
            this.mChildDatas = beans;
        }

        @Override
        public int getCount() {
            return mChildDatas.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the page view itself as its key object, so identity
            // comparison is enough.
            return view == o;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mChildDatas.get(position).getTitle();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);

        }

        /**
         * 初始化 柱状图
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflates the page with no parent, fills its bar chart from the item at this
            // position, attaches it to the container and returns it as the key.
            LinearLayout view = (LinearLayout) View.inflate(container.getContext(),R.layout.common_include_barlineview,null);


            AblityScrollView barlineView = view.findViewById(R.id.barline_view);

            initBarLineView(barlineView, mChildDatas.get(position));
            container.addView(view);
            return view;
        }

        /**
         * Charts the children of one top-level item. The baseline uses norm_score, and up to two
         * series use last_score and child_score. beans.size() is read directly, so getChildren()
         * is expected to return a list, and the scale comes from getMaxVal over these children.
         */
        private void initBarLineView(AblityScrollView barlineView, EvaluationTreeBean child) {
            List<EvaluationTreeBean> beans = child.getChildren();
            int maxVal = getMaxVal(beans);

            List<AblityBaseBean> baseDataList = new ArrayList<>();
            for (int i = 0; i < beans.size(); i++) {
                AblityBaseBean baseBean = new AblityBaseBean();
                baseBean.setIndex(i);
                baseBean.setScores(beans.get(i).getNorm_score());
                baseBean.setIndexName(beans.get(i).getTitle());
                baseDataList.add(baseBean);
            }
            barlineView.setBaseDataList(baseDataList);
            barlineView.setMaxScoreVal(maxVal);

            // Series order is significant: the optional last_score series comes first, and the
            // child_score series is always last.
            List<List<AblityBaseBean>> dataSet = new ArrayList<>();
            //批次1数据
            List<AblityBaseBean> left = new ArrayList<>();
            for (int i = 0; i < beans.size(); i++) {
                AblityBaseBean baseBean = new AblityBaseBean();
                baseBean.setIndex(i);
                baseBean.setScores(beans.get(i).getLast_score());
                baseBean.setIndexName(beans.get(i).getTitle());
                left.add(baseBean);
            }

            //批次2数据
            List<AblityBaseBean> right = new ArrayList<>();
            for (int i = 0; i < beans.size(); i++) {
                AblityBaseBean baseBean = new AblityBaseBean();
                baseBean.setIndex(i);
                baseBean.setScores(beans.get(i).getChild_score());
                baseBean.setIndexName(beans.get(i).getTitle());
                right.add(baseBean);
            }
            //左侧数据是否为空
            if (leftIsNotEmpty(left)) {
                dataSet.add(left);
            }
            dataSet.add(right);
            barlineView.setDataSet(dataSet);
        }

        /**
         * Returns at the first positive score; an empty list returns false.
         */
        private boolean leftIsNotEmpty(List<AblityBaseBean> left) {
            for (AblityBaseBean baseBean :
                    left) {
                if (baseBean.getScores() > 0) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * 评测分析
     */
    class AnalyseAdapter extends PagerAdapter {
        /**
         * Each child of this item becomes one page of the analysis pager.
         */
        private EvaluationTreeBean bean;


        public AnalyseAdapter(EvaluationTreeBean evaluationTreeBean) {
            this.bean = evaluationTreeBean;
        }

        @Override
        public int getCount() {
            // Reads the children list on every call, so it must not be null.
            return bean.getChildren().size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);

        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = View.inflate(container.getContext(),
                    R.layout.common_evaluation_suboptional,null);

            TextView tipsStatusTv = view.findViewById(R.id.tips_status_tv);
            TextView tipsLevelTv = view.findViewById(R.id.tips_level_tv);
            TextView tipsContentTv = view.findViewById(R.id.tips_content_tv);
            TextView tipsOptionalTv = view.findViewById(R.id.tips_optional_tv);

            // Maps the child at this position to four texts: title, level text, description and
            // level comment.
            EvaluationTreeBean treeBean = bean.getChildren().get(position);
            tipsStatusTv.setText(treeBean.getTitle());
            tipsLevelTv.setText(treeBean.getLevel_text());
            tipsContentTv.setText(treeBean.getDescription());
            tipsOptionalTv.setText(treeBean.getLevel_comment());

            container.addView(view);
            return view;
        }
    }

    @Override
    protected int provideContentViewId() {
        // Layout resource id for this screen. The bound fields in the companion binding class are
        // looked up inside it.
        return R.layout.activity_evaluation_report_detail;
    }


}

/*
 * Shows one child's profile screen. The child arrives as a serializable extra on the launching
 * Intent; onCreate reads it, initView fills the header, and initData sends two independent
 * requests. The radar request fills the radar chart. The bar-chart request builds an inner
 * PagerAdapter with one page per ability category, linked to the tab strip, and whichever page is
 * selected fills the shared result and advice area. An app-bar offset listener switches between
 * the expanded header and a compact title bar. onCreate must set the child before initView and
 * initData run, since both read it.
 */
package com.jalmeza.android.teacherpublic.activity.childlist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.xubo.statusbarutils.StatusBarUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.activity.photo.UserPhotoAlbumActivity;
import com.jalmeza.android.teacherpublic.activity.report.ChildReportActivity;
import com.jalmeza.android.teacherpublic.base.BaseActivity;
import com.jalmeza.android.teacherpublic.bean.AbilityCategoryBean;
import com.jalmeza.android.teacherpublic.bean.BaseBean;
import com.jalmeza.android.teacherpublic.bean.ChildInfoBean;
import com.jalmeza.android.teacherpublic.bean.CylindricalGraphData;
import com.jalmeza.android.teacherpublic.bean.evaluation.GrownAnalysisBean;
import com.jalmeza.android.teacherpublic.common.ApiService;
import com.jalmeza.android.teacherpublic.common.HttpConfig;
import com.jalmeza.android.teacherpublic.network.NetworkUtils;
import com.jalmeza.android.teacherpublic.network.ResponeCallBack;
import com.jalmeza.android.teacherpublic.ui.widget.CircleImageView;
import com.jalmeza.android.teacherpublic.ui.widget.EvaluationResultView;
import com.jalmeza.android.teacherpublic.ui.widget.charts.RadarView;
import com.jalmeza.android.teacherpublic.ui.widget.charts.RadarViewData;
import com.jalmeza.android.teacherpublic.ui.widget.charts.linebar.AblityScrollView;
import com.jalmeza.android.teacherpublic.ui.widget.charts.linebar.model.AblityBaseBean;
import com.jalmeza.android.teacherpublic.utils.GLogger;
import com.jalmeza.android.teacherpublic.utils.ImageLoadTool;
import com.jalmeza.android.teacherpublic.utils.ToastUtils;
import com.jalmeza.android.teacherpublic.utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChildInfoActivity extends BaseActivity {
    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.child_name_tv)
    TextView mChildNameTv;
    @BindView(R.id.age_tv)
    TextView mAgeTv;
    @BindView(R.id.child_avatar_iv)
    CircleImageView mChildAvatarIv;
    @BindView(R.id.rect_iv)
    ImageView mRectIv;
    @BindView(R.id.grow_analyse)
    TextView mGrowAnalyse;
    @BindView(R.id.title_tab)
    TabLayout mTitleTab;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.result_erv)
    EvaluationResultView mResultErv;
    @BindView(R.id.proposal_content_tv)
    TextView mProposalContentTv;
    @BindView(R.id.title_age_tv)
    TextView mTitleAgeTv;
    @BindView(R.id.app_bar)
    AppBarLayout mAppBar;

    @BindView(R.id.radar_dv)
    RadarView radar_dv;

    @BindView(R.id.gender_iv)
    ImageView mGenderIv;
    /**
     * Set in onCreate from the "child" extra. When it is absent the activity finishes before
     * anything else runs, so the later methods treat it as non-null.
     */
    private ChildInfoBean child;
    @BindView(R.id.result_tv)
    TextView mResultTv;
    /**
     * Created in initData before either request is sent; both loaders and their retries reuse it.
     */
    private ApiService userInfoService;
    @BindView(R.id.top_parent)
    View topParent;
    @BindView(R.id.line)
    View line;
    /**
     * Collapse threshold in pixels, computed once in initView from 104dp; for example, 312 at a
     * density of 3.
     */
    private int dp104;
    @BindView(R.id.point3_iv)
    View mPoint3Iv;
    @BindView(R.id.proposal_tv)
    TextView mProposalTv;

    /**
     * Writes the child under the key "child", the same key onCreate reads back. The cast throws
     * ClassCastException at runtime if the bean does not implement Serializable.
     */
    public static void openActivity(Context context, ChildInfoBean child) {
        Intent intent = new Intent(context, ChildInfoActivity.class);
        intent.putExtra("child", (Serializable) child);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        // The service must exist before the loaders run. The two requests are sent back to back
        // without waiting, and their callbacks update separate views, so the order in which they
        // arrive does not matter.
        userInfoService = NetworkUtils.getInstance().createApiService();
        loadGrownAnalysisRadar();
        loadCylindricalGraphData();
    }

    private void loadCylindricalGraphData() {
        // Expects one AbilityCategoryBean per tab. A null result leaves the pager without an
        // adapter. An empty list sets an adapter with zero pages and shows no evaluation.
        userInfoService.getCylindricalGraphData(HttpConfig.getAccessTokenMap(), child.getChild_id()).enqueue(new ResponeCallBack<List<AbilityCategoryBean>>() {
            @Override
            public void onSuccess(BaseBean<List<AbilityCategoryBean>> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                List<AbilityCategoryBean> result = resultBaseBean.getResult();
                if (result != null) {
                    EvaluationAdapter adapter = new EvaluationAdapter(result);
                    mViewPager.setAdapter(adapter);
                    mTitleTab.setupWithViewPager(mViewPager);
                    // The listener is added only after this point, so onPageSelected never fires
                    // for the first page; its evaluation is applied here by hand instead.
                    if (!result.isEmpty()) {
                        CylindricalGraphData cylindricalGraphData = result.get(0).getChild();
                        if (cylindricalGraphData != null) {
                            CylindricalGraphData.EvaluationBean evaluationBean = cylindricalGraphData.getEvaluation();
                            setAdviceAndResult(evaluationBean);
                        }
                    }

                    mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int position) {

                            // position indexes the same list the adapter pages over, so it stays
                            // in range. A page with null child data keeps the evaluation from the
                            // previously shown page.
                            CylindricalGraphData cylindricalGraphData = result.get(position).getChild();
                            if (cylindricalGraphData != null) {
                                CylindricalGraphData.EvaluationBean evaluationBean = cylindricalGraphData.getEvaluation();
                                setAdviceAndResult(evaluationBean);
                            }

                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });


                }

            }

            @Override
            protected void onRetrieveRequest(boolean refreshTokenIsDead) {
                super.onRetrieveRequest(refreshTokenIsDead);
                // When the token can still be refreshed, the whole request is sent again from the
                // start; otherwise the login check takes over.
                if (!refreshTokenIsDead) {
                    loadCylindricalGraphData();
                } else {
                    checkUserLoggedin();

                }
            }
        });

    }

    /**
     * Fills the result and advice area for the current page. A null evaluation returns early and
     * leaves whatever an earlier page put there.
     */
    private void setAdviceAndResult(CylindricalGraphData.EvaluationBean evaluationBean) {
        if (evaluationBean == null) {
            return;
        }
        mResultErv.setResult(evaluationBean.getEvaluate_status());
        // The bullet, heading and body are hidden or shown together, so a null or empty advice
        // string leaves no empty heading behind.
        if(TextUtils.isEmpty(evaluationBean.getAdvice())){

            mPoint3Iv.setVisibility(View.GONE);
            mProposalTv.setVisibility(View.GONE);
            mProposalContentTv.setVisibility(View.GONE);
        }else{
            mPoint3Iv.setVisibility(View.VISIBLE);
            mProposalTv.setVisibility(View.VISIBLE);
            mProposalContentTv.setVisibility(View.VISIBLE);
            mProposalContentTv.setText(evaluationBean.getAdvice());
        }

        // Status 2 and status 3 each get their own label. Every other value, including 0 and
        // negative numbers, falls back to the third label.
        if(evaluationBean.getEvaluate_status() == 2){
            mResultTv.setText("良好");
        }else if(evaluationBean.getEvaluate_status() == 3){
            mResultTv.setText("优秀");
        }else{
            mResultTv.setText("普通");
        }
    }

    private void loadGrownAnalysisRadar() {
        // child_id travels in a separate parameter map, alongside the access-token map.
        Map<String, String> map = HttpConfig.getEmptyToken();
        map.put("child_id", child.getChild_id());
        userInfoService.getGrownAnalysiRadarData(HttpConfig.getAccessTokenMap(), map).enqueue(new ResponeCallBack<List<GrownAnalysisBean>>() {
            @Override
            public void onSuccess(BaseBean<List<GrownAnalysisBean>> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                // Replaces the initial empty list; a null response leaves the field null.
                grownAnalysisBeans = resultBaseBean.getResult();
                if (grownAnalysisBeans != null && !grownAnalysisBeans.isEmpty()) {
                    GrownAnalysisBean firstBean = grownAnalysisBeans.get(0);
                    List<RadarViewData> radarViewDatas = new ArrayList<>();
                    for (GrownAnalysisBean grownAnalysisBean : grownAnalysisBeans) {
                        // Each returned entry becomes one radar axis, built from its title and the
                        // child's score.
                        radarViewDatas.add(new RadarViewData(grownAnalysisBean.getTitle(), grownAnalysisBean.getChild_score()));
                    }
                    radar_dv.setDataList(radarViewDatas);
                    // The scale maximum comes only from the first entry's sum score, and every
                    // axis shares it.
                    radar_dv.setMaxValue(firstBean.getSum_score());
                } else {
                    // A null or empty result is treated like a failure and shows the same retry
                    // toast as onError.
                    ToastUtils.showToast(R.string.error_try);
                    GLogger.eSuper("radar data is null or  empty ");
                }
            }

            @Override
            protected void onRetrieveRequest(boolean refreshTokenIsDead) {
                super.onRetrieveRequest(refreshTokenIsDead);
                if (!refreshTokenIsDead) {
                    loadGrownAnalysisRadar();
                } else {
                    checkUserLoggedin();

                }
            }

            @Override
            public void onError(Exception e) {
                super.onError(e);
                ToastUtils.showToast(R.string.error_try);
                GLogger.eSuper("radar data is null or  empty " + e);
            }
        });
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_child_info;
    }

    /**
     * Holds the entries of the last successful radar response; it is read only inside that success
     * callback.
     */
    private List<GrownAnalysisBean> grownAnalysisBeans = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The status bar is set white before super.onCreate, to match the expanded header that the
        // offset listener starts from.
        StatusBarUtils.setStatusBarColorLight(this, getResources().getColor(R.color.white));
        super.onCreate(savedInstanceState);

        // Read under the key that openActivity writes. Without a child nothing can load, so the
        // screen toasts and finishes, and the return stops initView and initData from
        // dereferencing null.
        child = (ChildInfoBean) getIntent().getSerializableExtra("child");
        if (child == null) {
            ToastUtils.showToast(R.string.error_try);
            finish();
            return;
        }
        initView();
        initData();
    }

    private void initView() {
        // The compact title views start hidden because the header starts expanded.
        mTitleAgeTv.setVisibility(View.INVISIBLE);
        mTitleTv.setVisibility(View.INVISIBLE);
        dp104 = (int) Utils.dp2px(getResources(), 104f);
        mTitleAgeTv.setText(child.getAge_text());
        mTitleTv.setText(child.getName());
        mChildNameTv.setText(child.getName());
        mAgeTv.setText(child.getAge_text());
        ImageLoadTool.getInstance().loadChildHead(mChildAvatarIv, child.getHead());

        // Show the compact title bar once the header has scrolled up by 104dp
        mAppBar.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {


            // verticalOffset is 0 when the bar is fully expanded and becomes more negative as it
            // collapses. With dp104 = 312, an offset of -200 keeps the white expanded look, while
            // -312 or lower shows the compact title on the grey background.
            if (verticalOffset > -dp104) {
                mTitleAgeTv.setVisibility(View.INVISIBLE);
                mTitleTv.setVisibility(View.INVISIBLE);
                topParent.setBackgroundColor(getResources().getColor(R.color.white));
                line.setVisibility(View.INVISIBLE);
                StatusBarUtils.setStatusBarColorLight(this, getResources().getColor(R.color.white));
            } else {

                mTitleAgeTv.setVisibility(View.VISIBLE);
                mTitleTv.setVisibility(View.VISIBLE);
                topParent.setBackgroundColor(getResources().getColor(R.color.color_f8f8f8));
                line.setVisibility(View.VISIBLE);
                StatusBarUtils.setStatusBarColorLight(this, getResources().getColor(R.color.color_f8f8f8));
            }

        });

        // A placeholder result that setAdviceAndResult overwrites once the first page's evaluation
        // arrives.
        mResultErv.setResult(3);
        if(child.isBoy()){
            mGenderIv.setImageResource(R.drawable.icon_boy_middle);
        }else{
            mGenderIv.setImageResource(R.drawable.icon_girl_big);
        }
    }

    /**
     * One handler serves all five rows, and each branch passes the child, or just its id, to the
     * next screen.
     */
    @OnClick({R.id.left_back_iv, R.id.child_parent, R.id.report_parent, R.id.yun_photo_parent, R.id.child_dynamic_parent})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_back_iv:
                finish();
                break;
            case R.id.report_parent://报告单点击
                ChildReportActivity.openActivity(this, child);
                break;
            case R.id.yun_photo_parent://云相册点击
                Intent intent = new Intent(this, UserPhotoAlbumActivity.class);
                // Concatenating with an empty string makes the extra a String, whatever type
                // getChild_id returns.
                intent.putExtra("child_id", "" + child.getChild_id());
                startActivity(intent);
                break;
            case R.id.child_dynamic_parent://幼儿动态点击
                ChildDynamicActivity.openActivity(mContext, child.getChild_id());
                break;
            case R.id.child_parent://幼儿档案类表
                ChildInfoDetailActivity.openActivity(mContext, child.getChild_id());
                break;
        }
    }

    /**
     * Pages one view per ability category, and getPageTitle supplies the tab titles. Each
     * instantiated view serves as its own key object, which is why isViewFromObject compares by
     * identity.
     */
    class EvaluationAdapter extends PagerAdapter {
        private List<AbilityCategoryBean> abilityCategoryBeans;

        public EvaluationAdapter(List<AbilityCategoryBean> abilityCategoryBeans) {
            this.abilityCategoryBeans = abilityCategoryBeans;
        }

        @Override
        public int getCount() {
            return abilityCategoryBeans.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return abilityCategoryBeans.get(position).getTitle();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            if (abilityCategoryBeans.get(position).getChild() == null) {
                return new TextView(container.getContext());
            } else {
                // Inflated without a parent and added to the container only after the chart is
                // filled; destroyItem later removes this same object.
                LinearLayout view = (LinearLayout) View.inflate(container.getContext(), R.layout.common_include_barlineview, null);
                initBarLineView((AblityScrollView) view.findViewById(R.id.barline_view), position);
                container.addView(view);
                return view;
            }

        }

        /**
         * Builds three series with one entry per bar, each sharing index j+1 and the bar title.
         * Norm scores become the base list; last-week scores and this-week scores form the data
         * set, in that order. For bars A and B the indexes are 1 and 2, and the data set is
         * [[lastA, lastB], [weekA, weekB]].
         */
        private void initBarLineView(AblityScrollView ablityScrollView, int i) {
            CylindricalGraphData cylindricalGraphData = abilityCategoryBeans.get(i).getChild();
            if (cylindricalGraphData != null) {

                List<CylindricalGraphData.CylindricalGraphDataBean> cylindricalGraphDataBeans = cylindricalGraphData.getCylindrical_graph_data();
                ArrayList<AblityBaseBean> ablityBaseBeans = new ArrayList<>();
                List<List<AblityBaseBean>> ablityBaseBeanList = new ArrayList<>();
                List<AblityBaseBean> level2 = new ArrayList<>();
                List<AblityBaseBean> due = new ArrayList<>();
                if (cylindricalGraphDataBeans != null) {
                    for (int j = 0; j < cylindricalGraphDataBeans.size(); j++) {
                        CylindricalGraphData.CylindricalGraphDataBean cylindricalGraphDataBean = cylindricalGraphDataBeans.get(j);
                        AblityBaseBean ablityBaseBean = new AblityBaseBean();
                        AblityBaseBean level1bean = new AblityBaseBean();
                        AblityBaseBean level2bean = new AblityBaseBean();

                        level1bean.setIndex(j + 1);
                        level2bean.setIndex(j + 1);
                        // The bean is added before its fields are set. The list holds the same
                        // reference, so the values set below still show up in it.
                        due.add(ablityBaseBean);
                        ablityBaseBean.setIndex(j + 1);
                        level1bean.setScores(cylindricalGraphDataBean.getNorm_score());
                        level2bean.setScores(cylindricalGraphDataBean.getLast_week_score());
                        ablityBaseBean.setScores(cylindricalGraphDataBean.getWeek_score());
                        level1bean.setIndexName(cylindricalGraphDataBean.getTitle());
                        level2bean.setIndexName(cylindricalGraphDataBean.getTitle());
                        ablityBaseBean.setIndexName(cylindricalGraphDataBean.getTitle());
                        ablityBaseBeans.add(level1bean);
                        level2.add(level2bean);

                    }
                    ablityBaseBeanList.add(level2);
                    ablityBaseBeanList.add(due);
                    ablityScrollView.setBaseDataList(ablityBaseBeans);
                    // The maximum comes from each bar's score field, not from the three plotted
                    // series.
                    float maxScoreVal = getMaxBarVal(cylindricalGraphDataBeans);
                    GLogger.dSuper("getMaxBarVal", "position： " + i + " maxval: " + maxScoreVal);
                    ablityScrollView.setMaxScoreVal(maxScoreVal);
                    ablityScrollView.setDataSet(ablityBaseBeanList);
                }

            }

        }

        /**
         * Largest score among the bars, used as the chart's maximum.
         */
        private float getMaxBarVal(List<CylindricalGraphData.CylindricalGraphDataBean> cylindricalGraphDataBeans) {
            // Starts at 0, so a null or empty list, or all-negative scores, yields 0. For scores
            // 3.5, 7 and 5 the result is 7.
            float maxVal = 0;
            if (cylindricalGraphDataBeans != null) {
                for (int j = 0; j < cylindricalGraphDataBeans.size(); j++) {
                    CylindricalGraphData.CylindricalGraphDataBean cylindricalGraphDataBean = cylindricalGraphDataBeans.get(j);
                    if (cylindricalGraphDataBean.getScore() > maxVal) {
                        maxVal = cylindricalGraphDataBean.getScore();
                    }
                    GLogger.dSuper("getMaxBarVal", "weekscore : " + cylindricalGraphDataBean.getWeek_score() + " max : " + maxVal);
                }
            }
            return maxVal;
        }

    }

}

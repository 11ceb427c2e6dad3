/*
 * Shows the detail page of one lesson-plan entry: its name, a table of labelled text sections,
 * tags, an optional photo pager and observation items. The detail either arrives ready as a
 * CategoryDetail under the "data" extra or is fetched by lesson_plan_id through ApiService. Both
 * paths end in setData, which fills the table adapter, the tag flow layout, the media area and the
 * observer list. initMediaData chooses between two headers: with photos, a pager and an overlay
 * title that fades in as the page scrolls; without photos, a plain title bar. mResultBaseBean
 * holds the detail being shown, and the header code reads its title from there.
 */
package com.jalmeza.android.teacherpublic.activity;

import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.xubo.statusbarutils.StatusBarUtils;
import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.adapter.LessonAdapter;
import com.jalmeza.android.teacherpublic.adapter.category.CategoryObserverAdapter;
import com.jalmeza.android.teacherpublic.adapter.category.DetailPagerAdapter;
import com.jalmeza.android.teacherpublic.base.BaseActivity;
import com.jalmeza.android.teacherpublic.bean.BaseBean;
import com.jalmeza.android.teacherpublic.bean.DetailsTagBean;
import com.jalmeza.android.teacherpublic.bean.category.MediaItemBean;
import com.jalmeza.android.teacherpublic.bean.discover.CategoryDetail;
import com.jalmeza.android.teacherpublic.bean.discover.CategoryItem;
import com.jalmeza.android.teacherpublic.common.ApiService;
import com.jalmeza.android.teacherpublic.common.AppContext;
import com.jalmeza.android.teacherpublic.common.HttpConfig;
import com.jalmeza.android.teacherpublic.network.NetworkUtils;
import com.jalmeza.android.teacherpublic.network.ResponeCallBack;
import com.jalmeza.android.teacherpublic.ui.HeadTabView;
import com.jalmeza.android.teacherpublic.ui.widget.FilterFlowLayout;
import com.jalmeza.android.teacherpublic.ui.widget.NewListView;
import com.jalmeza.android.teacherpublic.utils.DensityUtils;
import com.jalmeza.android.teacherpublic.utils.GLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;

public class CategoryDetailActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.lv_category_observer)
    NewListView lv_category_observer;
    @BindView(R.id.rv_text1)
    RecyclerView rv_text1;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.media_conatiner_rlay)
    RelativeLayout media_conatiner_rlay;
    @BindView(R.id.iv_left)
    ImageView iv_left;
    @BindView(R.id.image_tv)
    TextView image_tv;
    @BindView(R.id.bottom_img_indicator_tv)
    TextView bottom_img_indicator_tv;
    @BindView(R.id.ll_banner)
    LinearLayout ll_banner;
    @BindView(R.id.pic_view_pager)
    ViewPager pic_view_pager;
    @BindView(R.id.bottom_content_llay)
    LinearLayout bottom_content_llay;
    @BindView(R.id.tag_discover_group_ffllay)
    FilterFlowLayout tag_discover_group_ffllay;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.rl_text1)
    RelativeLayout rl_text1;
    @BindView(R.id.tv_title1)
    TextView tv_title1;
    @BindView(R.id.iv_left1)
    ImageView iv_left1;
    @BindView(R.id.rl_detail_observer)
    RelativeLayout rl_detail_observer;

    @BindView(R.id.tv_category_name)
    TextView tvCategoryName;

    private CategoryObserverAdapter observerAdapter;
    private LessonAdapter mLessonAdapter;
    private DetailPagerAdapter pagerAdapter;
    private CategoryItem item;
    private boolean chooseForNote = false;
    private boolean chooseForPlan = false;
    private boolean isFromDiscover = false;
    private ApiService mService;
    private String lesson_plan_id;
    /**
     * Detail currently shown. It is set from the intent or from the network response before
     * setData runs, and initMediaData reads the title text from it.
     */
    private CategoryDetail mResultBaseBean;
    private boolean isFromTimeRecord = false;
    private boolean isFromPlan = false;
    public static final String PLAN_RESOURCE_ID = "_Plan_resource_id";
    public static final String IS_FROM_TIMERECORD = "is_from_timerecord";
    public static String CATEGORYDETAIL_PLANS_CHANGED = "_categorydetail_plans_changed";
    public static final int IS_PLAN_CHANGE = 1002;
    @Override
    protected int provideContentViewId() {
        return R.layout.activity_category_detail;
    }

    @Override
    protected HeadTabView.StatusBar getStatusBarType() {
        return HeadTabView.StatusBar.Normal;
    }

    @Override
    protected HeadTabView.HeadView getHeadType() {
        return HeadTabView.HeadView.NONE;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets a light status bar with a fixed color, because this screen uses no standard head
        // view (getHeadType returns NONE).
        StatusBarUtils.setStatusBarColorLight(this, getResources().getColor(R.color.color_f8f8f8));
        // The service must exist before initData, because getCategoryDetail may be reached from
        // there.
        mService = NetworkUtils.getInstance().createApiService();
        // This may be null when the caller passes only a lesson_plan_id. initData then fetches the
        // detail instead.
        mResultBaseBean = (CategoryDetail) getIntent().getSerializableExtra("data");

        initData();
    }

    @Override
    protected void initData() {
        // The id is always read but only used when no ready detail was passed in.
        lesson_plan_id = getIntent().getStringExtra("lesson_plan_id");
        // The list is made non-focusable so that it does not take focus when it fills inside the
        // scroll view.
        lv_category_observer.setFocusable(false);

        //默认不显示图片
        media_conatiner_rlay.setVisibility(View.GONE);
        //观察项
        observerAdapter = new CategoryObserverAdapter(AppContext.getInstance());
        lv_category_observer.setAdapter(observerAdapter);


        //表格填充
        rv_text1.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rv_text1.setNestedScrollingEnabled(false);
        rv_text1.setHasFixedSize(true);
        rv_text1.setFocusable(false);
        mLessonAdapter = new LessonAdapter(this);
        rv_text1.setAdapter(mLessonAdapter);
        // Both branches reach setData. The network branch does so asynchronously, so until the
        // response arrives only the empty adapters set up above are in place.
        if (mResultBaseBean == null)
            getCategoryDetail();
        else
            setData(mResultBaseBean);
    }

    /**
     * 课程库 详情
     */
    private void getCategoryDetail() {
        Map<String, String> parms = new HashMap<>();
        // The request carries a single parameter, the lesson plan id taken from the intent.
        parms.put("lesson_plan_id", lesson_plan_id + "");
        GLogger.eSuper("data", parms.toString());
        // Only the success path is handled here. The result is stored in mResultBaseBean before
        // setData runs, because initMediaData reads the title from that field.
        mService.getGategoryDetail(HttpConfig.getAccessTokenMap(), parms).enqueue(new ResponeCallBack<CategoryDetail>() {
            @Override
            public void onSuccess(BaseBean<CategoryDetail> response) {
                super.onSuccess(response);
                mResultBaseBean = response.getResult();
                setData(mResultBaseBean);
            }
        });
    }

    /**
     * Builds the table rows in a fixed order and adds each section only when its text is
     * non-empty. Two label sets are chosen by theory_id. With "9", the rows are target, realia,
     * preparation, process and extend. Any other value, including null, gives target, realia,
     * process, extend, keyword and error_control. Example: theory "9", target "A", empty realia
     * and process "B" give two rows, A then B.
     */
    private void setData(CategoryDetail bean) {
        tvCategoryName.setText(bean.getTitle());
        List<DetailsTagBean> tagBeanList = new ArrayList<>();
        String theory_id = bean.getTheory_id();
        if ("9".equals(theory_id)) {
            if (!TextUtils.isEmpty(bean.getTarget())) {
                DetailsTagBean tagBean1 = new DetailsTagBean();
                // Labels are fixed strings written as escapes, and only the row content comes from
                // the bean.
                tagBean1.setName("\u6d3b\u52a8\u76ee\u6807");
                tagBean1.setContent(bean.getTarget());
                tagBeanList.add(tagBean1);
            }

            if (!TextUtils.isEmpty(bean.getRealia())) {
                DetailsTagBean tagBean2 = new DetailsTagBean();
                tagBean2.setName("\u7269\u8d28\u51c6\u5907");
                tagBean2.setContent(bean.getRealia());
                tagBeanList.add(tagBean2);
            }
            if (!TextUtils.isEmpty(bean.getPreparation())) {
                DetailsTagBean tagBean3 = new DetailsTagBean();
                tagBean3.setName("\u7ecf\u9a8c\u51c6\u5907");
                tagBean3.setContent(bean.getPreparation());
                tagBeanList.add(tagBean3);
            }
            if (!TextUtils.isEmpty(bean.getProcess())) {
                DetailsTagBean tagBean4 = new DetailsTagBean();
                tagBean4.setName("\u6d3b\u52a8\u8fc7\u7a0b");
                tagBean4.setContent(bean.getProcess());
                tagBeanList.add(tagBean4);
            }
            if (!TextUtils.isEmpty(bean.getExtend())) {
                DetailsTagBean tagBean5 = new DetailsTagBean();
                tagBean5.setName("\u6d3b\u52a8\u5ef6\u4f38");
                tagBean5.setContent(bean.getExtend());
                tagBeanList.add(tagBean5);
            }
        } else {
            if (!TextUtils.isEmpty(bean.getTarget())) {
                DetailsTagBean tagBean1 = new DetailsTagBean();
                tagBean1.setName("\u6559\u5b66\u76ee\u7684");
                tagBean1.setContent(bean.getTarget());
                tagBeanList.add(tagBean1);
            }


            if (!TextUtils.isEmpty(bean.getRealia())) {
                DetailsTagBean tagBean2 = new DetailsTagBean();
                tagBean2.setName("\u6559\u5177\u6784\u6210");
                tagBean2.setContent(bean.getRealia());
                tagBeanList.add(tagBean2);
            }


            if (!TextUtils.isEmpty(bean.getProcess())) {
                DetailsTagBean tagBean4 = new DetailsTagBean();
                tagBean4.setName("\u6559\u5b66\u8fc7\u7a0b");
                tagBean4.setContent(bean.getProcess());
                tagBeanList.add(tagBean4);
            }
            if (!TextUtils.isEmpty(bean.getExtend())) {
                DetailsTagBean tagBean5 = new DetailsTagBean();
                tagBean5.setName("\u53d8\u5316\u548c\u5ef6\u4f38");
                tagBean5.setContent(bean.getExtend());
                tagBeanList.add(tagBean5);
            }

            if (!TextUtils.isEmpty(bean.getKeyword())) {
                DetailsTagBean tagBean5 = new DetailsTagBean();
                tagBean5.setName("\u6559\u6848\u5173\u952e\u8bcd");
                tagBean5.setContent(bean.getKeyword());
                tagBeanList.add(tagBean5);
            }

            if (!TextUtils.isEmpty(bean.getError_control())) {
                DetailsTagBean tagBean5 = new DetailsTagBean();
                tagBean5.setName("\u9519\u8bef\u63a7\u5236");
                tagBean5.setContent(bean.getError_control());
                tagBeanList.add(tagBean5);
            }
        }
        // The adapter receives the list even when it is empty, so a detail with no text sections
        // shows an empty table.
        mLessonAdapter.setData(tagBeanList);

        //标签
        loadTagsItem(tag_discover_group_ffllay, bean);

        //图片
        initMediaData(bean.getProcess_photo_list() == null ? null : bean.getProcess_photo_list().toArray(new String[0]));
        // The observer section and its header are shown only when the detail has at least one
        // observation.
        if (null != bean.getObservation() && bean.getObservation().size() > 0) {
            observerAdapter.addData(bean.getObservation());
            rl_detail_observer.setVisibility(View.VISIBLE);
        } else {
            rl_detail_observer.setVisibility(View.GONE);
        }
    }

    /**
     * 加载标签内容
     */
    private void loadTagsItem(FilterFlowLayout tag_discover_group_ffllay, CategoryDetail bean) {
        // Old tags are cleared first. When the detail has no tags, the whole flow layout is hidden
        // instead.
        tag_discover_group_ffllay.removeAllViews();
        bean.getAge_bracket();
        bean.getLesson_plan_type();
        bean.getCategory();
        // A null tag list becomes a null array, which takes the hidden branch below.
        String[] tags = bean.getTags() == null ? null : bean.getTags().toArray(new String[0]);
        if (tags != null && tags.length > 0) {
            for (String name : tags) {
                // The item layout's root view is cast to TextView, so that layout must have a
                // TextView at its root.
                TextView view = (TextView) getLayoutInflater().inflate(R.layout.common_discover_content_item_llay, null);
                view.setText(name);
                tag_discover_group_ffllay.addView(view);
            }
        } else {
            tag_discover_group_ffllay.setVisibility(View.GONE);
        }
    }

    /**
     * 多媒体内容
     */
    private void initMediaData(final String[] process_photo_list) {
        // Each photo URL becomes a MediaItemBean with res_type 0 for the pager. No photos, or a
        // null array, switch to the plain title bar.
        List<MediaItemBean> lists = new ArrayList<>();
        if (process_photo_list != null && process_photo_list.length > 0) {
            for (String name : process_photo_list) {
                MediaItemBean mMediaItemBean = new MediaItemBean();
                mMediaItemBean.setRes_type(0);
                mMediaItemBean.setRes_url(name);
                lists.add(mMediaItemBean);
            }
            media_conatiner_rlay.setVisibility(View.VISIBLE);
            initMediaLayout(0, lists);
            iv_left.setVisibility(View.VISIBLE);
            tv_title.setVisibility(View.VISIBLE);
            scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // 标题随滚动距离逐渐显示
                    int scrollY1 = scrollView.getScrollY();
                    if (scrollY1 <= 0) {
                        tv_title.setAlpha(0f);
                    } else if (scrollY1 > 0 && scrollY1 <= tv_title.getHeight() - DensityUtils.dp2px(CategoryDetailActivity.this, 2f)) {
                        float scale = (float) scrollY1 / (tv_title.getHeight() - DensityUtils.dp2px(CategoryDetailActivity.this, 2f));
                        tv_title.setAlpha(scale);
                    } else {
                        tv_title.setAlpha(1f);
                    }
                }
            });
            tv_title.setText(mResultBaseBean.getTitle() + "");
            // The overlay title starts fully transparent and only appears through the scroll
            // listener above.
            tv_title.setAlpha(0f);
            iv_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
            // The plain title bar is hidden so that only one header is visible.
            rl_text1.setVisibility(View.GONE);
        } else {
            media_conatiner_rlay.setVisibility(View.GONE);
            iv_left.setVisibility(View.GONE);
            tv_title.setVisibility(View.GONE);
            rl_text1.setVisibility(View.VISIBLE);
            tv_title1.setText(mResultBaseBean.getTitle() + "");
            iv_left1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }
    }

    /**
     * Sets up the pager for the photo list. The "n/total" counter and its page listener are only
     * set up when adapterPostion is 0, which is what initMediaData passes.
     */
    private void initMediaLayout(final int adapterPostion, List<MediaItemBean> mediaResources) {
        final int imgSize = mediaResources.size();

        pagerAdapter = new DetailPagerAdapter(CategoryDetailActivity.this, mediaResources);
        pic_view_pager.setAdapter(pagerAdapter);
        // The offscreen limit equals the photo count, so every page stays created once loaded.
        pic_view_pager.setOffscreenPageLimit(imgSize);
        if (adapterPostion == 0) {
            // With three photos the counter starts at "1/3". Selecting page index 2 later shows
            // "3/3", because positions are zero-based.
            image_tv.setText("1" + "/" + imgSize);
            image_tv.setTextColor(getResources().getColor(R.color.white));
            image_tv.setVisibility(View.VISIBLE);
            bottom_img_indicator_tv.setVisibility(View.GONE);
            pic_view_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    GLogger.dSuper("onPageSelected", "pos: " + position);
                    image_tv.setText((position + 1) + "/" + imgSize);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_head_left:
                finish();
                break;
        }
    }
}

/*
 * Builds a discovery screen that browses lesson plans in three category levels, with age/grade and
 * tag filters. onViewCreated requires a selected garden, then initData sets up the header and
 * calls getCategory1, which asks the API for the garden's search options. The async success
 * callback stores the static categoryList1 and runs initCategoryBar. That method picks the first
 * theory, adds one pager tab per second-level category and builds the three filter popups. The
 * fields theory_id, category_id, age, grade_id and tag_id hold the current filter. Each tab change
 * or popup selection writes them and pushes getBundle() into the visible DiscoverContentFragment
 * through bindBundle.
 */
package com.jalmeza.android.teacherpublic.fragment.discover;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.github.xubo.statusbarutils.StatusBarUtils;
import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.activity.category.CategorySearchActivity;
import com.jalmeza.android.teacherpublic.adapter.DiscoversFragmentAdapter;
import com.jalmeza.android.teacherpublic.base.BaseFragment;
import com.jalmeza.android.teacherpublic.bean.BaseBean;
import com.jalmeza.android.teacherpublic.bean.GardenItemBean;
import com.jalmeza.android.teacherpublic.bean.discover.CategoryBean1;
import com.jalmeza.android.teacherpublic.bean.discover.CategoryResult1;
import com.jalmeza.android.teacherpublic.bean.discover.CategoryTag;
import com.jalmeza.android.teacherpublic.bean.discover.PassData;
import com.jalmeza.android.teacherpublic.bean.discover.Theory1;
import com.jalmeza.android.teacherpublic.common.ApiService;
import com.jalmeza.android.teacherpublic.common.AppContext;
import com.jalmeza.android.teacherpublic.common.HttpConfig;
import com.jalmeza.android.teacherpublic.network.NetworkUtils;
import com.jalmeza.android.teacherpublic.network.ResponeCallBack;
import com.jalmeza.android.teacherpublic.ui.HeadTabView;
import com.jalmeza.android.teacherpublic.ui.widget.CategoryMenuPopupWindow;
import com.jalmeza.android.teacherpublic.ui.widget.CategoryMenuTagPopupWindow;
import com.jalmeza.android.teacherpublic.ui.widget.LibraryMenuPopupWindow;
import com.jalmeza.android.teacherpublic.ui.widget.PagerSlidingTabStrip;
import com.jalmeza.android.teacherpublic.ui.widget.SelectPopupWindow;
import com.jalmeza.android.teacherpublic.ui.widget.quickreturn.QuickReturnListViewOnScrollListener;
import com.jalmeza.android.teacherpublic.utils.GLogger;
import com.jalmeza.android.teacherpublic.utils.ToastUtils;

import java.util.Map;

/**
 * 发现的Fragment
 */
public class DiscoversFragment extends BaseFragment
        implements View.OnClickListener, QuickReturnListViewOnScrollListener.OnScrollListenerY {

    /**
     * Header container: initData sets its background, and it is the view handed to the first-level
     * popup.
     */
    @BindView(R.id.discover_head)
    RelativeLayout header_bar;
    @BindView(R.id.iv_head_right_one)
    ImageView iv_head_right_one;
    @BindView(R.id.iv_head_right_two)
    ImageView ivHeadRightTwo;
    @BindView(R.id.iv_head_right_three)
    ImageView iv_head_right_three;
    @BindView(R.id.iv_category_arrow)
    ImageView iv_category_arrow;
    /**
     * Shown while any of the three filter popups is open; each popup's onDismiss hides it again.
     */
    @BindView(R.id.tv_bg)
    TextView tv_bg;
    @BindView(R.id.iv_discover_tag)
    ImageView iv_discover_tag;
    @BindView(R.id.iv_discover_mid)
    ImageView iv_discover_mid;
    @BindView(R.id.tv_head_middle)
    TextView tvHeadMiddle;
    @BindView(R.id.iv_head_arrow)
    ImageView ivHeadMidArrow;
    @BindView(R.id.pager_tabstrip)
    PagerSlidingTabStrip tabStrip;
    @BindView(R.id.content_pager)
    ViewPager contentPager;
    /**
     * Passed as the view argument to every filter popup constructor (category, tag and age/grade).
     */
    @BindView(R.id.view_category_line)
    View view_category_line;
    @BindView(R.id.tv_category_check)
    TextView tv_category_check;
    /**
     * Label of the age/grade filter. While it shows the default age or grade string, no selection
     * is active. Otherwise its view tag holds the PassData of the last selection, which onDismiss
     * reads to colour the arrow.
     */
    @BindView(R.id.tv_discover_mid)
    TextView tv_discover_mid;
    @BindView(R.id.tv_discover_tag)
    TextView tv_discover_tag;
    @BindView(R.id.rl_discover_category)
    RelativeLayout rl_discover_category;
    @BindView(R.id.rl_discover_mid)
    RelativeLayout rl_discover_mid;
    @BindView(R.id.rl_discover_tag)
    RelativeLayout rl_discover_tag;
    /**
     * tv_text1, tv_text2 and tv_text3 are shown while the category, age/grade and tag popups are
     * open, respectively.
     */
    @BindView(R.id.tv_text1)
    TextView tv_text1;
    @BindView(R.id.tv_text2)
    TextView tv_text2;
    @BindView(R.id.tv_text3)
    TextView tv_text3;
    @BindView(R.id.rl_contains_discover)
    View rl_contains_discover;
    @BindView(R.id.ll_discover_tag)
    LinearLayout ll_discover_tag;
    /**
     * Hidden for theories with id 2 or 9, and for the theory whose name equals the literal checked
     * in showPop. Shown for the others.
     */
    @BindView(R.id.ll_class_or_age)
    LinearLayout ll_class_or_age;
    /**
     * Age/grade popup; rebuilt from currentTheory and categoryList1 whenever the theory or the tab
     * changes.
     */
    private SelectPopupWindow selectPopupWindow;
    /**
     * 一级分类弹层
     */
    private LibraryMenuPopupWindow discoversPopupWindow;
    /**
     * Third-level category popup, built from the children of the selected second-level category.
     */
    private CategoryMenuPopupWindow categoryMenuPopupWindow;
    /**
     * Tag popup, built from categoryList1.getTags(); recreated on each tab or theory change.
     */
    private CategoryMenuTagPopupWindow mCategoryMenuTagPopupWindow;
    /**
     * Set by a tab page change and consumed by the adapter refresh callback, which then binds the
     * new filter to the page once.
     */
    private boolean isResh = false;
    /**
     * Set when a tab is clicked. While true, onChanged binds the bundle itself and clears the
     * flag, and the refresh callback skips its own bind.
     */
    private boolean isResh2 = false;
    /**
     * theory_id through tag_id are the live filter read by getBundle(). Each callback must write
     * its field before calling bindBundle(getBundle()), or the page gets stale values.
     */
    private int theory_id;
    private int category_id;
    private String age;
    private String grade_id;
    private String tag_id;
    /**
     * Created in onViewCreated, so getCategory1 must run after it.
     */
    private ApiService mService;
    /**
     * 当前的Fragment
     */
    private DiscoverContentFragment currentFragment;
    /**
     * Holds one DiscoverContentFragment tab per second-level category of currentTheory; removeAll
     * and addTab rebuild it on a theory change.
     */
    protected DiscoversFragmentAdapter adapter;
    /**
     * 当前选中的园所
     */
    private GardenItemBean currentGardenItem;
    /**
     * Selected first-level entry. The tab at position i is built from
     * currentTheory.getNext().get(i), so tab index and child index match.
     */
    private Theory1 currentTheory;
    /**
     * 一级分类数据源
     */
    public static CategoryResult1 categoryList1;
    /**
     * 当前的二级分类
     */
    private CategoryBean1 currentCategory;

    /**
     * Read from the arguments under "_plan_for_change" and passed unchanged to
     * CategorySearchActivity under the same key.
     */
    private PassData mPassData;

    /**
     * Arguments of the selected tab's fragment, read back from
     * adapter.getItem(...).getArguments().
     */
    private PassData currentPassData;

    /**
     * Unpacks the incoming PassData when arguments are set; a null bundle leaves mPassData null.
     */
    @Override
    public void setArguments(Bundle bundle) {
        super.setArguments(bundle);
        if (bundle != null) {
            mPassData = (PassData) bundle.getSerializable("_plan_for_change");
        }
    }

    /**
     * 状态栏着色
     */
    @Override
    protected HeadTabView.StatusBar getStatusBarType() {
        return HeadTabView.StatusBar.Normal;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The service is needed by getCategory1, which initData triggers below.
        mService = NetworkUtils.getInstance().createApiService();

        // Light status bar over the light grey colour resource, matching the header.
        StatusBarUtils.setStatusBarColorLight(getActivity(), getResources().getColor(R.color.color_f8f8f8));

        //获取当前选中的园所，没有则退出
        currentGardenItem = AppContext.getInstance().getCurrentGardenItem();
        // The garden id is a required request parameter. Without a garden the host activity is
        // finished and the method returns before initData, so no request is sent.
        if (currentGardenItem == null) {
            ToastUtils.showToast(R.string.common_str_error_retry);
            getActivity().finish();
            return;
        }
        initData();
    }

    /**
     * Arguments for a new tab: the category object plus its own theory and category ids. Age,
     * grade and tag are left unset, so a fresh tab starts unfiltered.
     */
    private Bundle getBundle(CategoryBean1 categoryBean) {
        PassData data = new PassData();
        data.setCategory(categoryBean);
        //theory_id和category_id被设置了
        data.setCategory_id(categoryBean.getCategory_id());
        data.setTheory_id(categoryBean.getTheory_id());
        Bundle bundle = new Bundle();
        bundle.putSerializable(DiscoverContentFragment.DISCOVER_CONTENT, data);
        return bundle;
    }

    /**
     * Snapshot of the live filter fields for bindBundle. Unlike the per-tab bundle, it carries no
     * category object, only ids and the age/grade/tag strings.
     */
    private Bundle getBundle() {
        Bundle bundle = new Bundle();
        PassData data = new PassData();
        //theory_id和category_id被设置了
        data.setTheory_id(this.theory_id);
        data.setCategory_id(this.category_id);
        data.setAge(this.age);
        data.setGrade_id(this.grade_id);
        data.setTag(this.tag_id);
        bundle.putSerializable(DiscoverContentFragment.DISCOVER_CONTENT, data);
        return bundle;
    }

    /**
     * 初始化界面数据
     */
    @Override
    public void initData() {
        // Header setup: the title starts empty until the first theory name arrives, and it is
        // capped at 8 ems on one line with a trailing ellipsis.
        header_bar.setBackgroundColor(getResources().getColor(R.color.color_f7f7f7));
        tvHeadMiddle.setVisibility(View.VISIBLE);
        tvHeadMiddle.setText("");
        tvHeadMiddle.setMaxEms(8);
        tvHeadMiddle.setEllipsize(TextUtils.TruncateAt.END);
        tvHeadMiddle.setSingleLine(true);
        ivHeadMidArrow.setVisibility(View.VISIBLE);
        ivHeadMidArrow.setImageDrawable(getResources().getDrawable(R.drawable.down_ico));
        ivHeadMidArrow.setOnClickListener(this);
        ivHeadLeft.setVisibility(View.VISIBLE);
        ivHeadLeft.setBackgroundResource(R.drawable.icon_common_black_back);
        ivHeadLeft.setOnClickListener(this);
        // The search icon starts invisible and its click listener is attached now; initCategoryBar
        // later changes the right-hand icons' visibility once categories load.
        iv_head_right_one.setVisibility(View.INVISIBLE);
        iv_head_right_one.setImageResource(R.drawable.icon_search);
        ivHeadRightTwo.setVisibility(View.INVISIBLE);
        iv_head_right_one.setOnClickListener(this);
        ivHeadRightTwo.setOnClickListener(this);
        tvHeadMiddle.setOnClickListener(this);
        rl_discover_category.setOnClickListener(this);
        rl_discover_mid.setOnClickListener(this);
        rl_discover_tag.setOnClickListener(this);
        //显示标题下方的分割线
        setDividerVisibility(View.VISIBLE);

        //获取分类数据
        getCategory1();
    }

    /**
     * 获取一级分类&&含有所有的一级&二级&三级分类信息
     */
    private void getCategory1() {
        // Token parameters from HttpConfig, plus the selected garden's id as a string.
        Map<String, String> params = HttpConfig.getEmptyToken();
        params.put("garden_id", currentGardenItem.getGarden_id() + "");
        // Async call. The whole three-level tree and the tag list come back in one
        // CategoryResult1, so no further request is made when the user changes level.
        mService.getLessonplanSearchoption(HttpConfig.getAccessTokenMap(), params).enqueue(new ResponeCallBack<CategoryResult1>() {
                         @Override
                         public void onSuccess(BaseBean<CategoryResult1> resultBaseBean) {
                             super.onSuccess(resultBaseBean);
                             // Stored in the static field, so it is shared by every instance and
                             // replaced on each successful load. The bar is built only when both
                             // the result and its theory list are non-null.
                             categoryList1 = resultBaseBean.getResult();
                             //获取到之后开始在界面上进行拼接了
                             if (null != categoryList1 && categoryList1.getTheory() != null) {
                                 //初始化三级分类数据
                                 initCategoryBar();
                             }
                         }
                     }
        );
    }

    /**
     * 初始化三级联动类型
     */
    private void initCategoryBar() {

        // With at least one theory, the first becomes current: its name goes to the title and its
        // id to theory_id. With none, the title stays empty and no tabs or filter popups are
        // built.
        if (categoryList1.getTheory().size() > 0) {
            tvHeadMiddle.setText("" + categoryList1.getTheory().get(0).getName());
            currentTheory = categoryList1.getTheory().get(0);
            theory_id = categoryList1.getTheory().get(0).getTheory_id();

        }

        // Built from the full first-level list, anchored to header_bar; showPop only works once
        // this exists.
        discoversPopupWindow = new LibraryMenuPopupWindow(mContext, header_bar,
                categoryList1.getTheory());

        // The adapter drives both the tab strip and the pager.
        adapter = new DiscoversFragmentAdapter(getChildFragmentManager(), tabStrip, contentPager);

        // The refresh callback must be registered before tabs are added so the first pages can be
        // bound.
        setRefresh();

        tabStrip.setOnClickTabListener(new PagerSlidingTabStrip.OnClickTabListener() {
            @Override
            public void onClickTab(View view, int position) {
                // Marks that the coming page change came from a tab tap rather than a swipe.
                isResh2 = true;
            }
        });
        contentPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                // Any page selection scrolls the filter bar back into view (see onPagerScroll).
                onPagerScroll();
            }
        });

        //默认初始化选中第一个数据，（一级分类选中的时候遍历二级分类的集合）
        if (categoryList1.getTheory().size() > 0) {
            // One tab per second-level category of the first theory, each using the category name
            // as both tag and title.
            for (CategoryBean1 bean : categoryList1.getTheory().get(0).getNext()) {
                adapter.addTab(bean.getName(), bean.getName(),
                        DiscoverContentFragment.class, getBundle(bean));
            }
            adapter.notifyDataSetChanged();

            // Reads back the first tab's own arguments so currentCategory is the category of page
            // 0. This needs the first theory to have at least one child.
            currentPassData = (PassData) adapter.getItem(0).getArguments().getSerializable(DiscoverContentFragment.DISCOVER_CONTENT);
            currentCategory = currentPassData.getCategory();

            // Runs on every tab change and resets the screen to that tab's category with all
            // filters cleared.
            tabStrip.setOnPagerChange(new PagerSlidingTabStrip.OnPagerChangeLis() {
                @Override
                public void onChanged(int index) {
                    // For example, moving to index 2 loads the PassData stored when tab 2 was
                    // added, and its category becomes current.
                    currentPassData = (PassData) adapter.getItem(index).getArguments().getSerializable(DiscoverContentFragment.DISCOVER_CONTENT);
                    currentCategory = currentPassData.getCategory();
                    //切换页面后允许刷新
                    isResh = true;
                    // The ids come from the tab's category; age, grade and tag are cleared so
                    // filters from the previous tab do not carry over.
                    theory_id = currentCategory.getTheory_id();
                    category_id = currentCategory.getCategory_id();
                    age = "";
                    grade_id = "";
                    tag_id = "";

                    // After a tab tap, the new page is bound directly here, and the flag is
                    // cleared so the refresh callback's check (isResh set, isResh2 clear) is not
                    // blocked.
                    if (isResh2) {
                        currentFragment = (DiscoverContentFragment) adapter.getCurrentFragment();
                        currentFragment.bindBundle(getBundle());
                        isResh2 = false;
                    }

                    // Third-level choices for the new tab, looked up by the same index the tabs
                    // were added in.
                    categoryMenuPopupWindow = new CategoryMenuPopupWindow(mContext, view_category_line, currentCategory, currentTheory.getNext().get(index).getNext());
                    // Clears every tag's chosen flag first, so the rebuilt tag popup opens with
                    // nothing selected.
                    for (CategoryTag tag : categoryList1.getTags()) {
                        tag.setChouse(false);
                    }
                    mCategoryMenuTagPopupWindow = new CategoryMenuTagPopupWindow(mContext, view_category_line, categoryList1.getTags());

                    tv_category_check.setText(mContext.getString(R.string.category));
                    iv_category_arrow.setImageDrawable(getResources().getDrawable(R.drawable.icon_filter_arrow_down));
                    tv_category_check.setTextColor(ResourcesCompat.getColor(mContext.getResources(), R.color.text_555, null));

                    tv_discover_tag.setText(mContext.getString(R.string.suit_tag));
                    tv_discover_tag.setTextColor(ResourcesCompat.getColor(mContext.getResources(), R.color.text_555, null));

                    iv_discover_tag.setImageDrawable(getResources().getDrawable(R.drawable.icon_filter_arrow_down));

                    iv_category_arrow.setVisibility(View.VISIBLE);

                    rl_discover_category.setBackgroundResource(R.drawable.corner_15dp_fff);

                    // A fresh age/grade popup; below, the middle label returns to its default text
                    // with no tag, marking no selection.
                    selectPopupWindow = new SelectPopupWindow(mContext, view_category_line, currentTheory, categoryList1);

                    // Theory ids 2 and 9 use the grade label and hide ll_class_or_age; any other
                    // id uses the age label and shows it.
                    if ((currentPassData.getTheory_id() == 2) || (currentPassData.getTheory_id() == 9)) {
                        tv_discover_mid.setText(mContext.getString(R.string.suit_grade));
                        ll_class_or_age.setVisibility(View.GONE);

                    } else {
                        tv_discover_mid.setText(mContext.getString(R.string.suit_age));
                        ll_class_or_age.setVisibility(View.VISIBLE);
                    }
                    // A null tag together with the default text means no age/grade selection,
                    // which is what both dismiss handlers test.
                    tv_discover_mid.setTag(null);

                    tv_discover_mid.setTextColor(ResourcesCompat.getColor(mContext.getResources(), R.color.text_555, null));
                    iv_discover_mid.setImageDrawable(getResources().getDrawable(R.drawable.icon_filter_arrow_down));
                    iv_discover_mid.setVisibility(View.VISIBLE);
                    rl_discover_mid.setBackgroundResource(R.drawable.corner_15dp_fff);

                }
            });
            // Keeps one page on each side of the current one alive in the pager.
            contentPager.setOffscreenPageLimit(1);
            ivHeadRightOne.setVisibility(View.VISIBLE);
            ivHeadRightTwo.setVisibility(View.GONE);

            // Initial third-level popup for page 0. Like the line above, it requires the first
            // theory's first child to exist.
            categoryMenuPopupWindow = new CategoryMenuPopupWindow(mContext, view_category_line, currentCategory, categoryList1.getTheory().get(0).getNext().get(0).getNext());

            mCategoryMenuTagPopupWindow = new CategoryMenuTagPopupWindow(mContext, view_category_line, categoryList1.getTags());

            selectPopupWindow = new SelectPopupWindow(mContext, view_category_line, currentTheory, categoryList1);

            // Same 2/9 rule as in onChanged, applied to the initial theory.
            if (currentTheory.getTheory_id() != 2 && currentTheory.getTheory_id() != 9) {
                tv_discover_mid.setText(mContext.getString(R.string.suit_age));
                ll_class_or_age.setVisibility(View.VISIBLE);
            } else {
                tv_discover_mid.setText(mContext.getString(R.string.suit_grade));
                ll_class_or_age.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Registers the adapter callback that gives the fragment being refreshed the current filter.
     * showPop calls it again after rebuilding the tabs.
     */
    private void setRefresh() {
        adapter.setRefresh(new DiscoversFragmentAdapter.Refresh() {
            @Override
            public void refresh(Fragment fragment, int pager) {

                currentFragment = (DiscoverContentFragment) fragment;

                GLogger.dSuper("setRefresh", "theory_id: " + currentTheory.getTheory_id() + " ctheory_id: " + currentCategory.getTheory_id());

                GLogger.dSuper("setRefresh", "isResh: " + isResh + " isResh2: " + isResh2);

                // Binds only when a page change set isResh and no tab tap is pending. isResh is
                // then cleared, so later refreshes of the same selection do not bind again.
                if (isResh) {
                    if (!isResh2) {
                        GLogger.dSuper("setRefresh", "theory_id: " + currentTheory.getTheory_id() + " ctheory_id: " + currentCategory.getTheory_id());
                        currentFragment.bindBundle(getBundle());
                        isResh = false;
                    }
                }
            }
        });
    }

    /**
     * 点击事件监听
     */
    @Override
    public void onClick(View view) {
        // Header taps open the first-level popup, the back icon finishes the host activity, the
        // search icon opens the search screen, and the three filter boxes open their popups.
        switch (view.getId()) {
            case R.id.iv_head_arrow://点击中间的一级分类
            case R.id.tv_head_middle:
                ivHeadMidArrow.setImageDrawable(getResources().getDrawable(R.drawable.up_down_ico));
                showPop();
                break;
            case R.id.iv_head_left:
                ((Activity) mContext).finish();
                break;
            case R.id.iv_head_right_one:
                Intent intent = new Intent(mContext, CategorySearchActivity.class);
                intent.putExtra("_plan_for_change", mPassData);
                // The same request code is checked in onActivityResult.
                startActivityForResult(intent, 1102);
                break;

            case R.id.rl_discover_category:
                showCategory();
                break;

            case R.id.rl_discover_mid:
                showSelcet();
                break;

            case R.id.rl_discover_tag:
                showCategoryTag();
                break;

            default:
                break;
        }
    }

    /**
     * 弹出一级分类的弹层
     */
    private void showPop() {
        // Does nothing until initCategoryBar has built the popup. The listener is set again each
        // time before the popup is shown.
        if (discoversPopupWindow != null) {
            discoversPopupWindow.setOnPopwindowClickListener(new LibraryMenuPopupWindow.OnPopwindowClickListener() {
                //选中一级分类后回调
                @Override
                public void onSelectBackData(Theory1 Theory) {

                    // The title and theory_id are updated before the equality check, so choosing
                    // the current theory again only refreshes the title and visibility.
                    tvHeadMiddle.setText("" + Theory.getName());

                    theory_id = Theory.getTheory_id();

                    // Exact match on the name literal decides whether ll_class_or_age is hidden.
                    if ("领域教学".equals(Theory.getName())) {
                        ll_class_or_age.setVisibility(View.GONE);
                    } else {
                        ll_class_or_age.setVisibility(View.VISIBLE);
                    }

                    // Garden lesson theories hide the tag filter; INVISIBLE keeps its space in the
                    // row.
                    if (Theory1.isGardenLesson("" + theory_id)) {
                        ll_discover_tag.setVisibility(View.INVISIBLE);
                    } else {
                        ll_discover_tag.setVisibility(View.VISIBLE);
                    }
                    //选中的不是当前的一级分类
                    if (Theory != null && (!Theory.equals(currentTheory))) {

                        //这里赋值为一级分类集合的id
                        currentTheory = Theory;
                        // Reached only for a non-null theory that is not equal to currentTheory;
                        // it replaces every tab with the new theory's second-level categories.
                        theory_id = currentTheory.getTheory_id();
                        // All tabs are removed before the new ones are added, so old pages do not
                        // stay in the pager.
                        adapter.removeAll();
                        //更新控件 -- 这里是将二级分类删除-->添加
                        for (CategoryBean1 bean : Theory.getNext()) {
                            // Each child gets the parent's id first, because getBundle(bean)
                            // copies the theory id from the bean into the tab's arguments.
                            bean.setTheory_id(currentTheory.getTheory_id());
                            adapter.addTab(bean.getName(), bean.getName(), DiscoverContentFragment.class, getBundle(bean));
                        }
                        iv_category_arrow.setImageDrawable(getResources().getDrawable(R.drawable.icon_filter_arrow_down));
                        iv_discover_mid.setImageDrawable(getResources().getDrawable(R.drawable.icon_filter_arrow_down));
                        adapter.notifyDataSetChanged();
                        // The refresh callback is registered again on the rebuilt adapter.
                        setRefresh();
                        contentPager.setOffscreenPageLimit(1);
                        // The pager returns to the first tab; its category becomes current just
                        // below.
                        contentPager.setCurrentItem(0);
                        tvHeadMiddle.setText(currentTheory.getName());
                        // Same read-back as in initCategoryBar: page 0's own arguments supply
                        // currentCategory and category_id.
                        currentPassData = (PassData) adapter.getItem(0).getArguments().getSerializable(DiscoverContentFragment.DISCOVER_CONTENT);
                        currentCategory = currentPassData.getCategory();
                        category_id = currentCategory.getCategory_id();

                        // Popups are rebuilt for the new theory's first child, and the category
                        // and tag labels return to their defaults.
                        categoryMenuPopupWindow = new CategoryMenuPopupWindow(mContext, view_category_line, currentCategory, currentTheory.getNext().get(0).getNext());
                        mCategoryMenuTagPopupWindow = new CategoryMenuTagPopupWindow(mContext, view_category_line, categoryList1.getTags());

                        tv_category_check.setText(mContext.getString(R.string.category));
                        tv_category_check.setTextColor(ResourcesCompat.getColor(mContext.getResources(), R.color.text_555, null));

                        tv_discover_tag.setText(mContext.getString(R.string.suit_tag));
                        tv_discover_tag.setTextColor(ResourcesCompat.getColor(mContext.getResources(), R.color.text_555, null));
                        iv_discover_tag.setImageDrawable(getResources().getDrawable(R.drawable.icon_filter_arrow_down));

                        rl_discover_category.setBackgroundResource(R.drawable.corner_15dp_fff);
                        iv_category_arrow.setVisibility(View.VISIBLE);

                        selectPopupWindow = new SelectPopupWindow(mContext, view_category_line, currentTheory, categoryList1);

                        // Same id rule as initCategoryBar: ids 2 and 9 show the grade label and
                        // hide ll_class_or_age.
                        if ((currentTheory.getTheory_id() == 2) || (currentTheory.getTheory_id() == 9)) {
                            ll_class_or_age.setVisibility(View.GONE);
                            tv_discover_mid.setText(mContext.getString(R.string.suit_grade));
                        } else {
                            tv_discover_mid.setText(mContext.getString(R.string.suit_age));
                            ll_class_or_age.setVisibility(View.VISIBLE);
                        }

                        tv_discover_mid.setTextColor(ResourcesCompat.getColor(mContext.getResources(), R.color.text_555, null));

                        iv_discover_mid.setVisibility(View.VISIBLE);
                        rl_discover_mid.setBackgroundResource(R.drawable.corner_15dp_fff);
                    }
                }

                @Override
                public void onDismiss() {
                    // Restores the down arrow once the first-level popup closes.
                    ivHeadMidArrow.setImageDrawable(getResources().getDrawable(R.drawable.down_ico));
                }
            });
            discoversPopupWindow.show();
        }
    }

    /**
     * Opens the third-level popup with the current category marked. While it is open, the box uses
     * the corner_15dp background, the arrow points up and tv_bg is shown.
     */
    private void showCategory() {
        if (categoryMenuPopupWindow != null) {
            rl_discover_category.setBackgroundResource(R.drawable.corner_15dp);
            tv_text1.setVisibility(View.VISIBLE);
            // Marks currentCategory as checked before the popup is shown.
            categoryMenuPopupWindow.setHeadViewCheck(currentCategory);
            categoryMenuPopupWindow.setOnCategoryClickListener(new CategoryMenuPopupWindow.OnCategoryClickListener() {
                @Override
                public void onSelectBackData(CategoryBean1 Category) {
                    tv_text1.setVisibility(View.INVISIBLE);
                    if (Category != null) {
                        PassData passData = null;
                        if (TextUtils.equals(mContext.getString(R.string.suit_age), tv_discover_mid.getText())
                                || TextUtils.equals(mContext.getString(R.string.suit_grade), tv_discover_mid.getText())) {
                            passData = new PassData();
                        } else {
                            passData = (PassData) tv_discover_mid.getTag();
                        }

                        // category_id is written before bindBundle reads it, and age, grade and
                        // tag stay as they are, so a new category is combined with the other
                        // active filters.
                        category_id = Category.getCategory_id();
                        currentFragment = (DiscoverContentFragment) adapter.getCurrentFragment();

                        currentCategory = Category;
                        // The visible page reloads with the new category; the label then shows the
                        // category name in the theme colour.
                        currentFragment.bindBundle(getBundle());

                        tv_category_check.setText(currentCategory.getName());
                        tv_category_check.setTextColor(ResourcesCompat.getColor(mContext.getResources(), R.color.theme_color, null));
                        rl_discover_category.setBackgroundResource(R.drawable.corner_15dp_fff);
                    }
                }

                @Override
                public void onDismiss() {
                    tv_text1.setVisibility(View.INVISIBLE);
                    rl_discover_category.setBackgroundResource(R.drawable.corner_15dp_fff);
                    // On close, the label colour follows whether a category was picked: the
                    // default text goes back to grey with a down arrow, and a picked name keeps a
                    // green down arrow.
                    if (TextUtils.equals(mContext.getString(R.string.category), tv_category_check.getText().toString())) {
                        tv_category_check.setTextColor(ResourcesCompat.getColor(mContext.getResources(), R.color.text_555, null));
                    }
                    if (!tv_category_check.getText().toString().equals("分类")) {
                        iv_category_arrow.setImageDrawable(getResources().getDrawable(R.drawable.icon_arrow_green_down));
                    } else {
                        tv_category_check.setTextColor(ResourcesCompat.getColor(mContext.getResources(), R.color.common_system_65_color, null));
                        iv_category_arrow.setImageDrawable(getResources().getDrawable(R.drawable.icon_filter_arrow_down));
                    }
                    tv_bg.setVisibility(View.GONE);
                }
            });
            // Active state while the popup is open; onDismiss undoes it.
            iv_category_arrow.setImageDrawable(getResources().getDrawable(R.drawable.icon_arrow_green_up));
            tv_category_check.setTextColor(ResourcesCompat.getColor(mContext.getResources(), R.color.theme_color, null));
            tv_bg.setVisibility(View.VISIBLE);
            categoryMenuPopupWindow.show();
        }
    }

    /**
     * Tag popup. Selecting a tag sets tag_id, refreshes category_id from currentCategory and
     * rebinds the visible page, keeping age and grade.
     */
    private void showCategoryTag() {
        if (mCategoryMenuTagPopupWindow != null) {
            rl_discover_tag.setBackgroundResource(R.drawable.corner_15dp);
            tv_text3.setVisibility(View.VISIBLE);
            mCategoryMenuTagPopupWindow.setOnCategoryClickListener(new CategoryMenuTagPopupWindow.OnCategoryClickListener() {

                @Override
                public void onSelectBackData(String Category, String id) {
                    tv_text3.setVisibility(View.INVISIBLE);

                    if (Category != null) {
                        PassData passData = null;
                        if (TextUtils.equals(mContext.getString(R.string.suit_age), tv_discover_mid.getText())
                                || TextUtils.equals(mContext.getString(R.string.suit_grade), tv_discover_mid.getText())) {
                            passData = new PassData();
                        } else {
                            passData = (PassData) tv_discover_mid.getTag();
                        }

                        currentFragment = (DiscoverContentFragment) adapter.getCurrentFragment();


                        passData.setTag(id);
                        // The id from the popup becomes the tag filter, and getBundle() below
                        // sends it to the page.
                        tag_id = id;
                        category_id = currentCategory.getCategory_id();
                        currentFragment.bindBundle(getBundle());

                        // An empty tag name means no tag is chosen: the label returns to the
                        // default text and grey. Any other name is shown in the theme colour.
                        if (Category != null && !("".equals(Category))) {
                            tv_discover_tag.setText(Category);
                            tv_discover_tag.setTextColor(ResourcesCompat.getColor(mContext.getResources(), R.color.theme_color, null));
                        } else {
                            tv_discover_tag.setText(mContext.getString(R.string.suit_tag));
                            tv_discover_tag.setTextColor(ResourcesCompat.getColor(mContext.getResources(), R.color.text_555, null));
                        }
                        rl_discover_category.setBackgroundResource(R.drawable.corner_15dp_fff);
                    }

                }

                @Override
                public void onDismiss() {
                    tv_text3.setVisibility(View.INVISIBLE);
                    rl_discover_tag.setBackgroundResource(R.drawable.corner_15dp_fff);
                    // Same close logic as the category popup, but it compares the label with the
                    // default tag string.
                    if (TextUtils.equals(mContext.getString(R.string.suit_tag), tv_discover_tag.getText().toString())) {
                        tv_discover_tag.setTextColor(ResourcesCompat.getColor(mContext.getResources(), R.color.text_555, null));
                    }
                    if (!tv_discover_tag.getText().toString().equals(mContext.getString(R.string.suit_tag))) {
                        iv_discover_tag.setImageDrawable(getResources().getDrawable(R.drawable.icon_arrow_green_down));
                    } else {
                        tv_discover_tag.setTextColor(ResourcesCompat.getColor(mContext.getResources(), R.color.common_system_65_color, null));
                        iv_discover_tag.setImageDrawable(getResources().getDrawable(R.drawable.icon_filter_arrow_down));
                    }
                    tv_bg.setVisibility(View.GONE);
                }
            });
            iv_discover_tag.setImageDrawable(getResources().getDrawable(R.drawable.icon_arrow_green_up));
            tv_discover_tag.setTextColor(ResourcesCompat.getColor(mContext.getResources(), R.color.theme_color, null));
            tv_bg.setVisibility(View.VISIBLE);
            mCategoryMenuTagPopupWindow.show();

        }
    }

    /**
     * Age/grade popup. The selected PassData provides age and grade_id, which are bound to the
     * visible page together with the current category and tag.
     */
    private void showSelcet() {
        if (selectPopupWindow != null) {
            rl_discover_mid.setBackgroundResource(R.drawable.corner_15dp);
            tv_text2.setVisibility(View.VISIBLE);
            selectPopupWindow.setSelectClickListener(new SelectPopupWindow.OnSelectClickListener() {
                @Override
                public void onSelectBackData(PassData passData) {
                    tv_text2.setVisibility(View.INVISIBLE);
                    currentFragment = (DiscoverContentFragment) adapter.getCurrentFragment();
                    // Both values are copied even when empty, so clearing the selection clears the
                    // filter on the page.
                    age = passData.getAge();
                    grade_id = passData.getGrade_id();
                    category_id = currentCategory.getCategory_id();
                    currentFragment.bindBundle(getBundle());

                    // Example: with theory 5 and age "3", the label shows "3" and stores passData
                    // in the tag. With theory 2, the grade name is shown instead. With theory 5,
                    // an empty age and an empty grade name, the label resets to the age default
                    // and the tag is cleared.
                    if (currentTheory.getTheory_id() != 2 && currentTheory.getTheory_id() != 9 && !("".equals(passData.getAge()))) {
                        String age = passData.getAge();
                        tv_discover_mid.setText(age);
                        tv_discover_mid.setTextColor(ResourcesCompat.getColor(mContext.getResources(), R.color.theme_color, null));
                        tv_discover_mid.setTag(passData);
                    } else if (currentTheory.getTheory_id() != 0) {
                        String grade = passData.getSelectedGradeName();
                        if ((grade != null) && !("".equals(grade))) {
                            tv_discover_mid.setText(grade);
                            tv_discover_mid.setTextColor(ResourcesCompat.getColor(mContext.getResources(), R.color.theme_color, null));
                            tv_discover_mid.setTag(passData);
                        } else {
                            if (currentTheory.getTheory_id() == 2 || currentTheory.getTheory_id() == 9) {
                                tv_discover_mid.setText(mContext.getString(R.string.suit_grade));
                            } else {
                                tv_discover_mid.setText(mContext.getString(R.string.suit_age));
                            }
                            tv_discover_mid.setTextColor(ResourcesCompat.getColor(mContext.getResources(), R.color.text_555, null));
                            tv_discover_mid.setTag(null);

                        }
                    }
                    rl_discover_mid.setBackgroundResource(R.drawable.corner_15dp_fff);
                }

                @Override
                public void onDismiss() {
                    tv_text2.setVisibility(View.INVISIBLE);
                    rl_discover_mid.setBackgroundResource(R.drawable.corner_15dp_fff);
                    // On close, the label goes grey while it shows either default string. A
                    // non-null PassData in its tag means a selection exists, so the arrow turns
                    // green.
                    if (TextUtils.equals(mContext.getString(R.string.suit_age), tv_discover_mid.getText().toString())
                            || TextUtils.equals(mContext.getString(R.string.suit_grade), tv_discover_mid.getText().toString())) {
                        tv_discover_mid.setTextColor(ResourcesCompat.getColor(mContext.getResources(), R.color.text_555, null));
                    }
                    PassData passData = null;
                    if (TextUtils.equals(mContext.getString(R.string.suit_age), tv_discover_mid.getText())
                            || TextUtils.equals(mContext.getString(R.string.suit_grade), tv_discover_mid.getText())) {
                        passData = null;
                    } else {
                        passData = (PassData) tv_discover_mid.getTag();
                    }
                    // passData is non-null only when the label is not a default string and its tag
                    // holds a selection.
                    if (passData != null) {
                        iv_discover_mid.setImageDrawable(getResources().getDrawable(R.drawable.icon_arrow_green_down));
                    } else {
                        tv_discover_mid.setTextColor(ResourcesCompat.getColor(mContext.getResources(), R.color.common_system_65_color, null));

                        iv_discover_mid.setImageDrawable(getResources().getDrawable(R.drawable.icon_filter_arrow_down));
                    }
                    tv_bg.setVisibility(View.GONE);
                }
            });
            iv_discover_mid.setImageDrawable(getResources().getDrawable(R.drawable.icon_arrow_green_up));
            tv_discover_mid.setTextColor(ResourcesCompat.getColor(mContext.getResources(), R.color.theme_color, null));
            tv_bg.setVisibility(View.VISIBLE);
            selectPopupWindow.show();

        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // When the fragment becomes hidden, the current page and theory are cleared, but only if a
        // current page was set.
        if (!isVisibleToUser) {//不可见时清空当前页面和一级分类
            if (currentFragment != null) {
                currentFragment = null;
                currentTheory = null;
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.discover_viewpage_fragment;
    }

    @Override
    public void onScrollY(int y) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful return from the search screen is only logged; the filter and tabs stay
        // unchanged.
        if (requestCode == 1102 && resultCode == Activity.RESULT_OK) {
            GLogger.eSuper("test", "DiscoversFragment=" + "Activity.RESULT_OK=");
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPagerScroll() {
        // Slides rl_contains_discover from its current offset back to 0 over 100 ms, undoing any
        // upward shift applied while scrolling.
        ObjectAnimator animator = ObjectAnimator.ofFloat(rl_contains_discover, "translationY", rl_contains_discover.getTranslationY(), 0);
        animator.setDuration(100);
        animator.start();
    }
}

/*
 * Screen for picking a theme course, opened for a result with request code 1012 by several
 * openActivityForResult overloads that differ in which extras they set. onCreate reads those
 * extras, with defaults for any that are absent, and passes them into a SelectCourseFragment page;
 * for the new-plan type it adds a second MonthLessonChosoeFragment page. The header search button
 * opens CategorySearchActivity with request code 1102, and an OK result from it is forwarded to
 * this screen's caller. The screen also finishes when the EventBus delivers a CourseListBackEvent
 * whose string is "Close"; it registers in onCreate and unregisters in onDestroy.
 */
package com.jalmeza.android.teacherpublic.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.jalmeza.android.teacherpublic.ConstantConfig;
import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.activity.category.CategorySearchActivity;
import com.jalmeza.android.teacherpublic.activity.tools.ObserverDiscoversActivity;
import com.jalmeza.android.teacherpublic.base.BaseActivity;
import com.jalmeza.android.teacherpublic.base.BaseFragment;
import com.jalmeza.android.teacherpublic.bean.GardenItemBean;
import com.jalmeza.android.teacherpublic.common.AppContext;
import com.jalmeza.android.teacherpublic.event.CourseListBackEvent;
import com.jalmeza.android.teacherpublic.fragment.plans.MonthLessonChosoeFragment;
import com.jalmeza.android.teacherpublic.fragment.plans.SelectCourseFragment;
import com.jalmeza.android.teacherpublic.ui.HeadTabView;
import com.jalmeza.android.teacherpublic.ui.widget.Utils;
import com.jalmeza.android.teacherpublic.utils.GLogger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选择老师主题课程的界面
 */

public class SelectCourseNewActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Values for the type_from extra. onCreate falls back to 0 when the extra is absent, which
     * matches none of these constants.
     */
    public static final int TYPE_FROM_NEW_OBSERVER_NOTE = 1;//日常观察记录选择主题课程
    public static final int TYPE_FROM_OBSERVER_NOTE_MONTESSORI = 2;//蒙氏示范课记录选择主题课程
    public static final int TYPE_FROM_OBSERVER_NOT_LIFE_RULE = 3;//生活纪律选择主题课程
    public static final int TYPE_FROM_NEW_PLAN = 4;//新建计划
    /**
     * Extra keys shared by the launchers and onCreate. Some launchers spell "child_id" as a
     * literal, which is the same key.
     */
    private static final String KEY_CHILD_ID = "child_id";
    private static final String KEY_TYPE_FROM = "type_from";
    private static final String KEY_TYPE_PLAN_TIME_STAMP = "planTimeStamp";

    @BindView(R.id.title_tab)
    TabLayout mTitleTab;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.back_iv)
    ImageView back_iv;
    /**
     * Index of the visible pager page. Page 0 is the course list and the only page that shows the
     * search button.
     */
    private int currentIndex = 0;
    private List<String> titles;
    private SelectCourseFragment selectCourseFragment;
    private int mType;
    private boolean isMultiCheck;
    private GardenItemBean currentGardenItem;
    private boolean isOpen;
    private String mChildId;
    private int planTimeStamp;
    private MonthLessonChosoeFragment monthLessonChooseFrag;
    /**
     * Sets every extra except isOpen, so onCreate reads isOpen as false.
     */
    public static void openActivityForResult(Activity activity, int fromType, String childId, boolean isMultiCheck, int planTimeStamp) {
        Intent intent = new Intent(activity, SelectCourseNewActivity.class);
        intent.putExtra("isMultiCheck",isMultiCheck);
        intent.putExtra(KEY_CHILD_ID,childId);
        intent.putExtra(KEY_TYPE_FROM,fromType);
        intent.putExtra(KEY_TYPE_PLAN_TIME_STAMP,planTimeStamp);
        activity.startActivityForResult(intent, 1012);
    }

    /**
     * The type goes into a Bundle merged into the same extras as the putExtra calls, so onCreate
     * reads it with getIntExtra just like the others. Multi-select is forced off here.
     */
    public static void openActivityForResult(Activity activity, int fromType, boolean isOpen) {
        Intent intent = new Intent(activity, SelectCourseNewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TYPE_FROM, fromType);
        intent.putExtras(bundle);
        intent.putExtra("isMultiCheck", false);
        intent.putExtra("isOpen", isOpen);
        activity.startActivityForResult(intent, 1012);
    }

    /**
     * No type is passed, so mType becomes 0: a single course page and no Montessori extras on
     * search.
     */
    public static void openActivityForResult(Activity activity, boolean isMultiCheck) {
        Intent intent = new Intent(activity, SelectCourseNewActivity.class);
        intent.putExtra("isMultiCheck", isMultiCheck);
        activity.startActivityForResult(intent, 1012);
    }
    public static void openActivityForResult(Activity activity, boolean isMultiCheck, String childId) {
        Intent intent = new Intent(activity, SelectCourseNewActivity.class);
        intent.putExtra("isMultiCheck", isMultiCheck);
        intent.putExtra("child_id", childId);
        activity.startActivityForResult(intent, 1012);
    }

    /**
     * isMultiCheck is not set, so onCreate defaults it to true.
     */
    public static void openActivityForResult(Activity activity, int fromType, String childId) {
        Intent intent = new Intent(activity, SelectCourseNewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TYPE_FROM, fromType);
        bundle.putString(KEY_CHILD_ID, childId);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 1012);
    }

    public static void openActivityForResult(Activity activity, int fromType, boolean isMultiCheck, int planTimeStamp) {
        Intent intent = new Intent(activity, SelectCourseNewActivity.class);
        intent.putExtra("isMultiCheck", isMultiCheck);
        intent.putExtra(KEY_TYPE_FROM, fromType);
        intent.putExtra(KEY_TYPE_PLAN_TIME_STAMP, planTimeStamp);
        activity.startActivityForResult(intent, 1012);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_select_course_new;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册event事件
        EventBus.getDefault().register(this);
        // Defaults when an extra is missing: type 0, multi-select true, isOpen false, child id
        // null, plan timestamp 0.
        mType = getIntent().getIntExtra(KEY_TYPE_FROM, 0);
        isMultiCheck = getIntent().getBooleanExtra("isMultiCheck", true);
        isOpen = getIntent().getBooleanExtra("isOpen", false);
        mChildId = getIntent().getStringExtra(KEY_CHILD_ID);
        planTimeStamp = getIntent().getIntExtra(KEY_TYPE_PLAN_TIME_STAMP,0);
        currentGardenItem = AppContext.getInstance().getCurrentGardenItem();
        GLogger.eSuper("gardenItem: " + currentGardenItem.getName());
        // Clears the shared static lesson-plan fields in ConstantConfig before the fragments are
        // created.
        ConstantConfig.mLessPlan = null;
        ConstantConfig.mLessPlanList = null;
        System.gc();
        initView();
        initData();
    }

    /**
     * Configures the back arrow and the inherited right-hand header view tv_head_right_one, which
     * serves as the search button handled in onClick.
     */
    private void initView() {
        setDividerVisibility(View.VISIBLE);
        back_iv.setOnClickListener(v -> this.onBackPressed());
        back_iv.setVisibility(View.VISIBLE);
        back_iv.setBackgroundResource(R.drawable.icon_common_title_white_back);
        tv_head_right_one.setVisibility(View.VISIBLE);
        tv_head_right_one.setBackgroundResource(R.drawable.icon_select_course_search_rt);
    }

    @Override
    protected HeadTabView.HeadView getHeadType() {
        return HeadTabView.HeadView.NONE;
    }

    @Override
    public void initData() {
        // titles and fragments are parallel lists: entry i of titles is the tab label for page i.
        // The list holds one page, or two for TYPE_FROM_NEW_PLAN.
        List<BaseFragment> fragments = new ArrayList<>(1);
        titles = new ArrayList<>(1);
        titles.add(getString(R.string.common_str_select_course_content));
        selectCourseFragment = new SelectCourseFragment();
        selectCourseFragment.setType(mType);
        selectCourseFragment.setIsChecked(isMultiCheck);
        selectCourseFragment.setNeedOpen(isOpen);
        selectCourseFragment.setChildId(mChildId);
        fragments.add(selectCourseFragment);
        // Only the two-page case gets a visible selection indicator, 2dp tall via Utils.dip2px.
        // With a single tab the indicator height is set to 0.
        if (mType == TYPE_FROM_NEW_PLAN) {
            monthLessonChooseFrag =new MonthLessonChosoeFragment();
            monthLessonChooseFrag.setMonthPlanTime(planTimeStamp);
            monthLessonChooseFrag.setIsChecked(isMultiCheck);
            fragments.add(monthLessonChooseFrag);
            titles.add(getString(R.string.common_str_month_plan));
            mTitleTab.setSelectedTabIndicatorHeight(Utils.dip2px(mContext,2));
        } else
            mTitleTab.setSelectedTabIndicatorHeight(0);
        mViewPager.setAdapter(new SelectCourseAdapter(getSupportFragmentManager(), titles, fragments));
        // Creates one tab per adapter page, labelled from getPageTitle.
        mTitleTab.setupWithViewPager(mViewPager);
        mViewPager.setCurrentItem(currentIndex);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int choosedIndex) {
                currentIndex = choosedIndex;
                if (choosedIndex == 0) {
                    tv_head_right_one.setVisibility(View.VISIBLE);
                } else {
                    tv_head_right_one.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // setupWithViewPager has already selected the first tab before the listener below is
        // added, so that tab is styled by hand here; otherwise it would keep the default look
        // until the user changes tabs.
        setTabSelect(mTitleTab.getTabAt(currentIndex));
        mTitleTab.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setTabSelect(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Removing the custom view returns the tab to its default rendering, so only the
                // selected tab shows the bold white label.
                tab.setCustomView(null);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // At most two pages exist, so both stay alive once created and keep their selection state
        // while the user switches tabs.
        mViewPager.setOffscreenPageLimit(2);
    }

    /**
     * Replaces the tab's content with a bold, white, centred label copied from the tab text. A
     * null tab, which getTabAt returns for an out-of-range index, is ignored.
     */
    private void setTabSelect(TabLayout.Tab tab) {
        if (tab == null)
            return;
        TextView textView = new TextView(mContext);
        // Converting 16 from COMPLEX_UNIT_PX to pixels returns 16 unchanged, so the label is
        // simply 16sp.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 16, getResources().getDisplayMetrics()));
        textView.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        textView.setText(tab.getText());
        textView.setGravity(Gravity.CENTER);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tab.setCustomView(textView);
    }

    /**
     * Only the header search button is handled. The search screen is opened in chooser mode with
     * multi-select passed through. For TYPE_FROM_OBSERVER_NOTE_MONTESSORI it also receives isOpen
     * and a Montessori flag; the other types omit both.
     */
    @OnClick({R.id.tv_head_right_one})
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_head_right_one) {
            Intent searchIntent = new Intent(mContext, CategorySearchActivity.class);
            searchIntent.putExtra(ObserverDiscoversActivity.CHOOSE_DISCOVER, true);
            searchIntent.putExtra(ObserverDiscoversActivity.CHOOSE_PLANS,true);
            searchIntent.putExtra("isSelectCourse",true);
            if (mType==TYPE_FROM_OBSERVER_NOTE_MONTESSORI){
                searchIntent.putExtra("isOpen",isOpen);
                searchIntent.putExtra("isMontessori",true);
            }
            searchIntent.putExtra("isMultiCheck",isMultiCheck);
            startActivityForResult(searchIntent, 1102);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK search result is passed to this screen's caller unchanged, and this screen closes.
        // The data may be null. A search left without choosing keeps this screen open.
        if (requestCode == 1102 && resultCode == Activity.RESULT_OK){
            GLogger.eSuper("data: " + data);
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    /**
     * Runs on the main thread. On "Close", this screen returns RESULT_OK with its own launching
     * intent as the data, so the caller gets back the extras it sent in rather than a selection.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CourseListBackEvent event) {
        if (event != null &&
                TextUtils.equals("Close", event.getStr())) {
            GLogger.eSuper("data: " + getIntent());
            setResult(Activity.RESULT_OK, getIntent());
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //解注销event事件
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Serves the pages from the lists built in initData and never creates fragments itself.
     * getCount comes from titles, so titles must never be longer than fragments or getItem would
     * go past the end of the list.
     */
    class SelectCourseAdapter extends FragmentPagerAdapter {
        private List<String> titles;
        private List<BaseFragment> fragments;

        public SelectCourseAdapter(FragmentManager fm, List<String> titles, List<BaseFragment> fragments) {
            super(fm);
            this.titles = titles;
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}

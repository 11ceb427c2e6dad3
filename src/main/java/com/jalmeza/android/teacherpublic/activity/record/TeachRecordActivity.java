/*
 * Shows a three-page pager of teaching records: a class page, then two TeachRecordItemFragment
 * pages built with arguments 1 and 0, each titled from a string resource. open() passes the
 * starting page as the "choosedIndex" extra, and onCreate reads it before initView wires the
 * adapter, the tab strip and the listeners. The selected tab gets a bold white custom TextView,
 * and leaving a tab clears it. Switching pages calls closeMenu on every other fragment. The
 * activity is registered on the default EventBus from onCreate to onDestroy, and each
 * ObserverDownloadOver event moves the pager to the page it carries.
 */
package com.jalmeza.android.teacherpublic.activity.record;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.base.BaseActivity;
import com.jalmeza.android.teacherpublic.bean.observer.ObserverDownloadOver;
import com.jalmeza.android.teacherpublic.fragment.record.TeachRecordClassFragment;
import com.jalmeza.android.teacherpublic.fragment.record.TeachRecordItemFragment;
import com.jalmeza.android.teacherpublic.fragment.record.viewmodel.BaseRecordFragment;
import com.jalmeza.android.teacherpublic.ui.widget.NewViewPager;
import com.jalmeza.android.teacherpublic.utils.TabUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TeachRecordActivity extends BaseActivity {


    /**
     * Page indices for open(): 1 selects the second page and 2 the third, in the order initView
     * adds the fragments.
     */
    public static final int INDEX_PUBLISHED = 1;
    public static final int INDEX_UNPUBLISHED = 2;

    @BindView(R.id.teach_record_back_iv)
    ImageView teach_record_back_iv;

    @BindView(R.id.title_tab)
    TabLayout mTitleTab;

    @BindView(R.id.view_pager)
    NewViewPager mViewPager;

    /**
     * Overwritten in onCreate from the intent extra, which falls back to 0 (the class page) when
     * the extra is absent.
     */
    private int choosedIndex = 0;//默认为第一个

    /**
     * ViewPager clamps an out-of-range index, but getTabAt then returns null, so setTabSelect
     * leaves that tab unstyled.
     */
    public static void open(Context context, int index) {
        Intent intent = new Intent(context, TeachRecordActivity.class);
        intent.putExtra("choosedIndex", index);
        context.startActivity(intent);
    }


    @Override
    protected int provideContentViewId() {
        return R.layout.activity_teach_record;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if the same subscriber registers twice, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Must be read before initView, which selects this page and its tab.
        choosedIndex = getIntent().getIntExtra("choosedIndex", 0);
        initView();
    }

    @Override
    public void initData() {

    }

    private void initView() {
        teach_record_back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        int TITLE_LENGTH = 3;
        final List<BaseRecordFragment> fragments = new ArrayList<BaseRecordFragment>(TITLE_LENGTH);
        String[] titles = {getString(R.string.common_str_classmate), getString(R.string.common_str_hn_mine), getString(R.string.common_str_unpublish)};

        // The order of these adds fixes the page indices and must match the order of titles above.
        fragments.add(TeachRecordClassFragment.getInstance());
        fragments.add(TeachRecordItemFragment.getFragment(1));
        fragments.add(TeachRecordItemFragment.getFragment(0));
        RecordAdapter adapter = new RecordAdapter(getSupportFragmentManager(), titles, fragments);
        TabUtils.setTabTextSize(mTitleTab, 16);
        mViewPager.setAdapter(adapter);
        mViewPager.setScanScroll(false);
        // With three pages and a limit of 3, all fragments stay created, so closeMenu below always
        // reaches a live page.
        mViewPager.setOffscreenPageLimit(3);
        // Builds the tabs from the adapter's page titles, so it must come after setAdapter and
        // before getTabAt.
        mTitleTab.setupWithViewPager(mViewPager);
        // The tab listener is added only after this, so the first selected tab is styled by hand
        // on the next line.
        mViewPager.setCurrentItem(choosedIndex);
        setTabSelect(mTitleTab.getTabAt(choosedIndex));
        mTitleTab.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setTabSelect(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Removing the custom view brings back the tab's default text look.
                tab.setCustomView(null);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every page except the one now shown closes its menu. For example, selecting page
                // 2 closes the menus on pages 0 and 1.
                for (int i = 0; i < fragments.size(); i++) {
                    if (i != position) {
                        fragments.get(i).closeMenu();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void setTabSelect(TabLayout.Tab tab) {
        if (tab == null) {
            return;
        }
        TextView textView = new TextView(mContext);
        // applyDimension with a pixel unit returns its value unchanged, so 16f goes through as 16
        // and the text is 16sp.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 16f, getResources().getDisplayMetrics()));
        textView.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        textView.setText(tab.getText());
        textView.setGravity(Gravity.CENTER);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        tab.setCustomView(textView);
    }


    /**
     * The count comes from fragments and the titles come from mTitles by position, so both must
     * have the same length or getPageTitle throws.
     */
    public static class RecordAdapter extends FragmentPagerAdapter {

        private String[] mTitles;
        private List<BaseRecordFragment> fragments;

        public RecordAdapter(FragmentManager fm, String[] titles, List<BaseRecordFragment> fragments) {
            super(fm);
            this.mTitles = titles;
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changePage(ObserverDownloadOver bean) {
        int currentPage = bean.getCurrentPage();
        mViewPager.setCurrentItem(currentPage);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so no further events reach a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }
}

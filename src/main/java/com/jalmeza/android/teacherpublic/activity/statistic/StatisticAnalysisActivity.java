/*
 * Shows two fragment pages in a ViewPager, with tabs supplied by a linked TabLayout. initData
 * builds the fragments and their string titles, attaches the adapter and links the tabs, then
 * restyles the tabs whenever the selection changes. tabSelect resets every tab's text colour and
 * then highlights the chosen tab. It reaches each tab's TextView through reflection on TabLayout
 * internals.
 */
package com.jalmeza.android.teacherpublic.activity.statistic;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.base.BaseActivity;
import com.jalmeza.android.teacherpublic.base.BaseFragment;
import com.jalmeza.android.teacherpublic.fragment.ClassTeachingAnalysisFragment;
import com.jalmeza.android.teacherpublic.fragment.UserTeachingAnalysisFragment;
import com.jalmeza.android.teacherpublic.ui.HeadTabView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class StatisticAnalysisActivity extends BaseActivity {

    @BindView(R.id.title_tab)
    TabLayout mTitleTab;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    private String[] titles;


    @Override
    protected HeadTabView.HeadView getHeadType() {
        return HeadTabView.HeadView.WHITE;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_statistic_analysus;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initView() {
        // The header's left icon acts as a back arrow that closes this screen.
        iv_head_left.setVisibility(View.VISIBLE);
        iv_head_left.setImageResource(R.drawable.icon_common_black_back);
        iv_head_left.setOnClickListener(v -> {
            finish();
        });
        tvHeadMiddle.setVisibility(View.VISIBLE);
        tvHeadMiddle.setText(R.string.common_str_statistic_analysis);
    }

    @Override
    public void initData() {
        List<BaseFragment> fragmentList = new ArrayList<>(2);
        //初始化2个Fragment
        fragmentList.add(new ClassTeachingAnalysisFragment());
        fragmentList.add(new UserTeachingAnalysisFragment());
        titles = new String[]{getString(R.string.common_str_class_teaching_analysis), getString(R.string.common_str_user_teaching_analysis)};

        // The adapter takes its page count from titles and its pages from fragmentList, so both
        // must stay the same length, which is two here.
        mViewPager.setAdapter(new ClassAdapter(getSupportFragmentManager(), titles, fragmentList));
        //必须使用绑定viewpager
        mTitleTab.setupWithViewPager(mViewPager);


        // The listener added below only hears later selection changes, so the first tab gets its
        // selected styling here, posted to run after the tabs are laid out.
        mTitleTab.post(() -> tabSelect(mTitleTab, mTitleTab.getTabAt(0)));
        mTitleTab.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tabSelect(mTitleTab, tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // With two pages, a limit of 2 keeps both fragments alive while switching between tabs.
        mViewPager.setOffscreenPageLimit(2);
    }

    class ClassAdapter extends FragmentPagerAdapter {
        private String[] titles;
        private List<BaseFragment> fragmentList;

        public ClassAdapter(FragmentManager fm, String[] titles, List<BaseFragment> fragmentList) {
            super(fm);
            this.titles = titles;
            this.fragmentList = fragmentList;
        }

        @Override
        public Fragment getItem(int i) {
            // The position comes from the ViewPager, within 0 to getCount minus one, and indexes
            // fragmentList in the order initData added the fragments.
            return fragmentList.get(i);
        }


        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }


    public void tabSelect(TabLayout mTitleTab, TabLayout.Tab tab) {
        int tabCount1 = mTitleTab.getTabCount();
        // Every tab is first reset to the plain colour, so only the selected tab ends up
        // highlighted. For example, moving from tab 0 to tab 1 turns tab 0 back to the plain
        // colour.
        for (int i = 0; i < tabCount1; i++) {
            setTabStyle(mTitleTab.getTabAt(i), Typeface.DEFAULT, 0, 0, 0, 0);
        }
        setTabStyle(tab, Typeface.DEFAULT_BOLD, 1, 2, 2, 1426063360);
    }

    public void setTabStyle(TabLayout.Tab tab, Typeface tf, int style, float x,
                            float y, int color) {
        TextView tabTextView = getTextView(tab);
        if (tabTextView == null)
            return;
        // The typeface is always set to DEFAULT; tf only chooses between color_2FCD87 for the
        // selected tab and color_455154 for the others.
        tabTextView.setTypeface(Typeface.DEFAULT);
        if (tf == Typeface.DEFAULT_BOLD) {
            tabTextView.setTextColor(getResources().getColor(R.color.color_2FCD87));
        } else {
            tabTextView.setTextColor(getResources().getColor(R.color.color_455154));
        }

    }

    private static TextView getTextView(TabLayout.Tab tab) {
        try {
            // Reads the Tab's private view field, then that view's private textView field, both of
            // which are TabLayout internals. If either lookup fails, the exception is swallowed
            // and the null result makes setTabStyle return without styling.
            Field field_mView = tab.getClass().getDeclaredField("view");
            field_mView.setAccessible(true);
            final Object obj_mView = field_mView.get(tab);
            Field field_mTextView = obj_mView.getClass().getDeclaredField("textView");
            field_mTextView.setAccessible(true);
            return (TextView) field_mTextView.get(obj_mView);
        } catch (Exception e) {
        }
        return null;
    }

}

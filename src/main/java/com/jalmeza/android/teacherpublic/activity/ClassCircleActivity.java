/*
 * Shows a three-page screen with a tab strip over a ViewPager: class circle, family notes and
 * class photo album. onCreate reads the starting page index, wires the back and add buttons and
 * then calls initData, which builds the fragments, adapter and tabs. The add button is shown only
 * on page 0 and opens a new-post screen after a network check. Page changes send analytics events,
 * and the selected tab gets a bold white custom text view. An EventBus handler jumps back to page
 * 0 when a publish event arrives.
 */
package com.jalmeza.android.teacherpublic.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.jalmeza.android.teacherpublic.activity.record.NoteTalkingActivity;
import com.jalmeza.android.teacherpublic.base.BaseActivity;
import com.jalmeza.android.teacherpublic.base.BaseFragment;
import com.jalmeza.android.teacherpublic.event.ClassCirclePublishBean;
import com.jalmeza.android.teacherpublic.fragment.ClassCircleFragment;
import com.jalmeza.android.teacherpublic.fragment.ClassPhotoAlbumFragment;
import com.jalmeza.android.teacherpublic.utils.NetUtil;
import com.jalmeza.android.teacherpublic.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 标题：班级圈
 * 功能：三个班级视图
 */

public class ClassCircleActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.title_tab)
    TabLayout mTitleTab;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.add_teach_btn)
    Button add_teach_btn;
    @BindView(R.id.back_iv)
    ImageView back_iv;

    private String[] titles;
    private int choosedIndex;
    private ClassCircleFragment mCircleFragment;

    /**
     * Opens the screen on the given page; the index is later passed to setCurrentItem and
     * getTabAt.
     */
    public static void open(Context context, int choosedIndex) {
        Intent intent = new Intent(context, ClassCircleActivity.class);
        intent.putExtra("choosedIndex", choosedIndex);
        context.startActivity(intent);
    }

    /**
     * This overload does not put "choosedIndex", so onCreate falls back to 0 and the screen opens
     * on the class-circle page.
     */
    public static void open(Context context, boolean showClassDetails, String moment_id) {
        Intent intent = new Intent(context, ClassCircleActivity.class);
        intent.putExtra("showClassDetails", showClassDetails);
        intent.putExtra("moment_id", moment_id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to 0 when the extra is missing; the value is read before initData so the pager
        // and tabs start on that page.
        choosedIndex = getIntent().getIntExtra("choosedIndex", 0);
        add_teach_btn.setVisibility(View.VISIBLE);
        back_iv.setOnClickListener(v -> onBackPressed());
        add_teach_btn.setOnClickListener(this);
        initData();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_class_circle;
    }


    @Override
    public void initData() {
        // 设置数据
        List<BaseFragment> fList = new ArrayList<>(1);
        mCircleFragment = new ClassCircleFragment();
        fList.add(mCircleFragment);
        fList.add(new FamilyNoteFragment());
        fList.add(new ClassPhotoAlbumFragment());
        // Titles must follow the same order as fList: the adapter takes its page count from
        // titles.length but its pages from fragments.get(position), so a longer title array would
        // go out of bounds.
        titles = new String[]{
                getString(R.string.common_str_class_circle),
                getString(R.string.common_str_family_note),
                getString(R.string.common_str_class_photo)};

        ClassAdapter mClassAdapter = new ClassAdapter(getSupportFragmentManager(), titles, fList);
        mViewPager.setAdapter(mClassAdapter);
        // This builds the tabs from the adapter's page titles, so the tabs exist before
        // getTabAt(choosedIndex) is called below.
        mTitleTab.setupWithViewPager(mViewPager);//将TabLayout和ViewPager关联起来
        // The page is set before the change listener is added, so onPageSelected does not fire for
        // the first page and the button state is set by hand further down.
        mViewPager.setCurrentItem(choosedIndex);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int choosedIndex) {
                if (choosedIndex == 0) {
                    sendUmengEvent("garden_class_circle");
                    add_teach_btn.setVisibility(View.VISIBLE);

                } else {
                    sendUmengEvent("garden_gallery");
                    add_teach_btn.setVisibility(View.GONE);

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        if (choosedIndex == 0) {
            add_teach_btn.setVisibility(View.VISIBLE);
        } else {
            add_teach_btn.setVisibility(View.GONE);
        }

        // The first tab is styled by hand because the tab listener is added afterwards. getTabAt
        // returns null for an index outside 0..2, and setTabSelect then does nothing.
        setTabSelect(mTitleTab.getTabAt(choosedIndex));
        mTitleTab.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setTabSelect(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Removing the custom view puts the tab back to its default look.
                tab.setCustomView(null);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // A limit of 2 on each side keeps all three pages alive when any one of them is shown, so
        // no fragment is destroyed while the user swipes.
        mViewPager.setOffscreenPageLimit(2);
    }

    /**
     * Wraps a fixed list of fragments; the number of pages comes from the title array, not from
     * the fragment list.
     */
    class ClassAdapter extends FragmentPagerAdapter {
        private String[] titles;
        private List<BaseFragment> fragments;

        public ClassAdapter(FragmentManager fm, String[] titles, List<BaseFragment> fragments) {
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
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }


    /**
     * A new TextView is built on every selection. applyDimension with COMPLEX_UNIT_PX returns 16
     * unchanged, so the text size works out to 16sp.
     */
    private void setTabSelect(TabLayout.Tab tab) {
        if (tab == null) {
            return;
        }

        TextView textView = new TextView(mContext);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 16, getResources().getDisplayMetrics()));
        textView.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        textView.setText(tab.getText());
        textView.setGravity(Gravity.CENTER);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        tab.setCustomView(textView);

    }

    /**
     * Runs on the main thread for each publish event and moves the pager back to the class-circle
     * page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClassCirclePublish(ClassCirclePublishBean event) {
        mViewPager.setCurrentItem(0);
    }

    /**
     * The fragment field stays null until initData has run, so a call made before that does
     * nothing.
     */
    public void stopVoice() {
        if (mCircleFragment != null) {
            mCircleFragment.stopVoice();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.add_teach_btn) {
            // The analytics event is sent before the network check, so taps made while offline are
            // also counted.
            sendUmengEvent("garden_class_circle_plus");
            if (!NetUtil.checkNetWorkInfo(mContext)) {
                ToastUtils.showToast(R.string.common_str_network_error);
                return;
            }

            Intent intent = new Intent(this, NoteTalkingActivity.class);
            startActivity(intent);
        }
    }
}

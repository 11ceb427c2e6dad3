/*
 * Shows a child's growth report on a single page, for the ChildInfoBean passed in through
 * openActivity's "child" extra. initView sets up the header's back arrow and white title, which
 * BaseActivity provides. It then builds a one-fragment pager from the child's id. The tab strip is
 * linked to the pager and then hidden, because there is only one page.
 */
package com.jalmeza.android.teacherpublic.activity.report;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.base.BaseActivity;
import com.jalmeza.android.teacherpublic.base.BaseFragment;
import com.jalmeza.android.teacherpublic.bean.ChildInfoBean;
import com.jalmeza.android.teacherpublic.fragment.GrowthReportFragment;
import com.jalmeza.android.teacherpublic.ui.HeadTabView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 *  成长报告的页面
 *
 */
public class ChildReportActivity extends BaseActivity {


    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;

    @BindView(R.id.view_pager)
    ViewPager mViewPager;


    public static void openActivity(Context context,ChildInfoBean childBean){
        Intent intent = new Intent(context,ChildReportActivity.class);
        // The cast means the bean is stored as a Serializable. Its class must implement
        // Serializable, or the cast throws ClassCastException.
        intent.putExtra("child",(Serializable) childBean);
        context.startActivity(intent);
    }


    @Override
    protected int provideContentViewId() {
        return R.layout.activity_child_report;
    }

    @Override
    protected HeadTabView.HeadView getHeadType() {
        return HeadTabView.HeadView.SHOW;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        initView();


    }

    private void initView() {
        // If the extra is absent, child is null and the getChild_id call below throws.
        ChildInfoBean child = (ChildInfoBean) getIntent().getSerializableExtra("child");
        iv_head_left.setVisibility(View.VISIBLE);
        iv_head_left.setImageResource(R.drawable.icon_common_title_white_back);
        // Back simply finishes this screen.
        iv_head_left.setOnClickListener(v -> finish());

        tvHeadMiddle.setVisibility(View.VISIBLE);
        tvHeadMiddle.setText(R.string.common_str_report);
        tvHeadMiddle.setTextColor(getResources().getColor(R.color.white));
        tvHeadMiddle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

        String[] titles = {getResources().getString(R.string.common_str_grow_report)};
        List<BaseFragment> list = new ArrayList<BaseFragment>(1);
        // The one fragment is keyed by the child's id from the intent.
        list.add(GrowthReportFragment.getFragment(child.getChild_id()));
        ReportAdapter adapter = new ReportAdapter(getSupportFragmentManager(), titles, list);
        mViewPager.setAdapter(adapter);

        mTabLayout.setupWithViewPager(mViewPager);
        // Hidden after being linked to the pager, because a single page needs no tabs.
        mTabLayout.setVisibility(View.GONE);
    }


    /**
     * getCount uses the length of titles while getItem indexes fragments, so the two must be the
     * same size.
     */
    class ReportAdapter extends FragmentPagerAdapter{

        private String[] titles;
        private List<BaseFragment> fragments;

        public ReportAdapter(FragmentManager fm,String[] titles,List<BaseFragment> fragments){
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
            return this.titles[position];
        }
    }

    @Override
    public void initData() {

    }


}

/*
 * Runs a ViewPager of fragments paired with a PagerSlidingTabStrip. Each ViewPageInfo gives a tab
 * title, a fragment class and its arguments. Adding one inflates a tab view into the strip and
 * appends the info to mTabs, and getItem later instantiates that class by name. setPrimaryItem
 * tracks the visible fragment and reports each change to an optional Refresh listener. Removals
 * keep the strip and the list in step and call notifyDataSetChanged, which drops that listener and
 * makes the pager rebuild every page.
 */
package com.jalmeza.android.teacherpublic.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.ui.widget.PagerSlidingTabStrip;

import java.util.ArrayList;

/**
 * Fragment构造栏
 */
public class DiscoversFragmentAdapter extends FragmentStatePagerAdapter {

	/**
	 * Optional callback told when the shown fragment changes. Every notifyDataSetChanged clears
	 * it, so after a remove it has to be set again.
	 */
	private Refresh refresh;
	/**
	 * Index i here matches tab i in mPagerStrip, and every add and remove keeps the two aligned.
	 */
	private final ArrayList<ViewPageInfo> mTabs;
	private final Context mContext;
	private final ViewPager mViewPager;
	private Fragment mCurrentFragment;

	protected PagerSlidingTabStrip mPagerStrip;

	/**
	 * 构造方法
	 * @param fm FragmentManager
	 * @param pageStrip 显示的Tab
	 * @param pager fragment容器
	 */
	public DiscoversFragmentAdapter(FragmentManager fm, PagerSlidingTabStrip pageStrip,
									ViewPager pager) {
		super(fm);
		mContext = pager.getContext();
		mTabs = new ArrayList<ViewPageInfo>();
		this.mPagerStrip = pageStrip;
		this.mViewPager = pager;
		// mTabs is created before this call because the pager may query getCount as soon as it has
		// an adapter. The strip is bound only after the pager holds this adapter.
		pager.setAdapter(this);
		mPagerStrip.setViewPager(pager);
	}

	public static interface Refresh{
		public void refresh(Fragment fragment, int position);
	}

	/**
	 * 添加Fragment tab
	 * @param title Fragment tab title
	 * @param tag Fragment的tag
	 * @param clss 需要展示的Fragment
	 * @param arguments Fragment需要的参数
	 */
	public void addTab(String title, String tag, Class<?> clss, Bundle arguments) {
		ViewPageInfo info = new ViewPageInfo(title, tag, clss, arguments);
		addFragment(info);
	}

	/**
	 * 添加多个Fragment
	 * @param tabs {@link ViewPageInfo}
	 */
	public void addAllTab(ArrayList<ViewPageInfo> tabs) {
		for (ViewPageInfo info : tabs) {
			addFragment(info);
		}
	}

	private void addFragment(ViewPageInfo info) {
		if (info == null) {
			return;
		}
		View tabView = LayoutInflater.from(mContext).inflate(R.layout.viewpage_item,null,false);
		TextView textView = (TextView) tabView.findViewById(R.id.tab_title);
		textView.setText(info.title);
		mPagerStrip.addTab(tabView);
		mTabs.add(info);
	}

	public void remove() {
		remove(0);
	}

	/**
	 * Out-of-range positions are clamped instead of throwing: with three tabs, -1 removes tab 0
	 * and 5 removes tab 2. An empty list is a no-op.
	 */
	public void remove(int position) {
		if (mTabs.isEmpty()) {
			return;
		}
		if (position < 0) {
			position = 0;
		}
		if (position >= mTabs.size()) {
			position = mTabs.size() - 1;
		}
		mTabs.remove(position);
		mPagerStrip.removeTab(position, 1);
		notifyDataSetChanged();
	}

	public void removeAll() {
		if (mTabs.isEmpty()) {
			return;
		}
		mPagerStrip.removeAllTab();
		mTabs.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mTabs.size();
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		// The pager calls this repeatedly for the same page, so the listener fires only when the
		// primary fragment actually changes.
		if (mCurrentFragment != object) {
			Fragment fragment = (Fragment) object;
			mCurrentFragment = fragment;
			if(refresh != null){
				refresh.refresh(fragment, position);
			}
		}
		super.setPrimaryItem(container, position, object);
	};

	@Override
	public Fragment getItem(int pos) {
		// A position at or past the end is moved back by one, so with three tabs a request for 3
		// builds tab 2.
		if (pos >= mTabs.size()) {
			pos -= 1;
		}
		ViewPageInfo info = mTabs.get(pos);
		Fragment fragment = Fragment.instantiate(mContext, info.clss.getName());
		fragment.setArguments(info.args);
		return fragment;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return mTabs.get(position).title;
	}

	public Refresh getRefresh() {
		return refresh;
	}

	public void setRefresh(Refresh refresh) {
		this.refresh = refresh;
	}

	public Fragment getCurrentFragment() {
		return mCurrentFragment;
	}

	@Override
	public void notifyDataSetChanged() {
		refresh = null;
		super.notifyDataSetChanged();
	}

	/**
	 * Reporting every page as gone makes notifyDataSetChanged discard and recreate all fragments,
	 * so they match mTabs after a removal.
	 */
	@Override
	public int getItemPosition(Object object) {
		return PagerAdapter.POSITION_NONE;
	}

}

package com.jalmeza.android.teacherpublic.activity.report;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.jalmeza.android.teacherpublic.R;

/**
 * Binds the report screen's tab strip and pager (what ButterKnife's processor would generate for
 * its @BindView fields).
 */
public class ChildReportActivity_ViewBinding implements Unbinder {
  private ChildReportActivity target;

  public ChildReportActivity_ViewBinding(ChildReportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChildReportActivity_ViewBinding(ChildReportActivity target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ChildReportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
  }
}

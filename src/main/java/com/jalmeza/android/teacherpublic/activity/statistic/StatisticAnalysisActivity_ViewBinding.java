package com.jalmeza.android.teacherpublic.activity.statistic;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.jalmeza.android.teacherpublic.R;

/**
 * Binds the tab strip and the pager of the activity (the binding ButterKnife generates for its
 * two @BindView fields).
 */
public class StatisticAnalysisActivity_ViewBinding implements Unbinder {
  private StatisticAnalysisActivity target;

  public StatisticAnalysisActivity_ViewBinding(StatisticAnalysisActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StatisticAnalysisActivity_ViewBinding(StatisticAnalysisActivity target, View source) {
    this.target = target;

    target.mTitleTab = Utils.findRequiredViewAsType(source, R.id.title_tab, "field 'mTitleTab'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    StatisticAnalysisActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTab = null;
    target.mViewPager = null;
  }
}

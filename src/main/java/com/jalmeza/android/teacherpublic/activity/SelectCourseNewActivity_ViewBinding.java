/*
 * The constructor fills the activity's tab, pager and back-icon fields from a view tree and keeps
 * the clickable header view so that unbind can detach its listener later. Unbind clears those
 * references and may run only once for each binding object.
 */
package com.jalmeza.android.teacherpublic.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.jalmeza.android.teacherpublic.R;

/**
 * ButterKnife binding of the lesson picker: its tabs, pager, back icon and the search entry's click
 * (missing from the first commit, where the other screens' bindings are committed).
 */
public class SelectCourseNewActivity_ViewBinding implements Unbinder {
  private SelectCourseNewActivity target;

  /**
   * Kept only so unbind can remove the click listener from this view; nothing else reads it.
   */
  private View view_tv_head_right_one;

  public SelectCourseNewActivity_ViewBinding(SelectCourseNewActivity target) {
    // Searches from the window's decor view, so the activity's content must already be set;
    // otherwise the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  public SelectCourseNewActivity_ViewBinding(final SelectCourseNewActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleTab = Utils.findRequiredViewAsType(source, R.id.title_tab, "field 'mTitleTab'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_head_right_one, "method 'onClick'");
    view_tv_head_right_one = view;
    // The debouncing wrapper drops rapid repeat taps before it forwards the tapped view to the
    // activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SelectCourseNewActivity target = this.target;
    // target is cleared first, so a second unbind call fails at once instead of nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTab = null;
    target.mViewPager = null;
    target.back_iv = null;

    // The listener is detached before the reference is dropped, so the view no longer calls into
    // the activity after unbind.
    view_tv_head_right_one.setOnClickListener(null);
    view_tv_head_right_one = null;
  }
}

/*
 * Looks up the day-tab container and the pager from a view tree into the activity's fields, and
 * unbind sets both back to null. Each binding can be unbound once.
 */
package com.jalmeza.android.teacherpublic.activity.plans;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

/**
 * ButterKnife binding that fills the activity's day tabs and pager (missing from the first commit,
 * where the other screens' bindings are committed).
 */
public class WeekPlanLessChooseActivity_ViewBinding implements Unbinder {
  private WeekPlanLessChooseActivity target;

  public WeekPlanLessChooseActivity_ViewBinding(WeekPlanLessChooseActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set or
    // the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public WeekPlanLessChooseActivity_ViewBinding(WeekPlanLessChooseActivity target, View source) {
    this.target = target;

    target.teach_date_llay = Utils.findRequiredViewAsType(source, R.id.teach_date_llay, "field 'teach_date_llay'", LinearLayout.class);
    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    WeekPlanLessChooseActivity target = this.target;
    // A null target means unbind already ran, so a repeated call throws instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.teach_date_llay = null;
    target.view_pager = null;
  }
}

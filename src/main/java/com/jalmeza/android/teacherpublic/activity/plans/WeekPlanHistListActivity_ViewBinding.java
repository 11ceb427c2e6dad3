/*
 * Finds the activity's three views under a root view and assigns them to its fields, and unbind
 * sets those fields back to null.
 */
package com.jalmeza.android.teacherpublic.activity.plans;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class WeekPlanHistListActivity_ViewBinding implements Unbinder {
  private WeekPlanHistListActivity target;

  public WeekPlanHistListActivity_ViewBinding(WeekPlanHistListActivity target) {
    // With no root given, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public WeekPlanHistListActivity_ViewBinding(WeekPlanHistListActivity target, View source) {
    this.target = target;

    // A missing id or a view of another type makes this throw rather than leave the field null.
    target.week_hist_list_rv = Utils.findRequiredViewAsType(source, R.id.week_hist_list_rv, "field 'week_hist_list_rv'", XRecyclerView.class);
    target.ll_search_no = Utils.findRequiredViewAsType(source, R.id.ll_search_no, "field 'll_search_no'", LinearLayout.class);
    target.create_tv = Utils.findRequiredViewAsType(source, R.id.create_tv, "field 'create_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    WeekPlanHistListActivity target = this.target;
    // A second unbind throws because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.week_hist_list_rv = null;
    target.ll_search_no = null;
    target.create_tv = null;
  }
}

/*
 * Assigns the list, empty-state layout and create button of MonthPlanHistListActivity from its
 * window, and clears those fields on unbind. Each lookup throws if its id is missing or its view
 * has the wrong type. unbind may run only once.
 */
package com.jalmeza.android.teacherpublic.activity.plans;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class MonthPlanHistListActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is the marker that makes a repeated call throw.
   */
  private MonthPlanHistListActivity target;

  public MonthPlanHistListActivity_ViewBinding(MonthPlanHistListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MonthPlanHistListActivity_ViewBinding(MonthPlanHistListActivity target, View source) {
    this.target = target;

    // No listeners are attached here; the activity sets its own click and loading listeners on
    // these views.
    target.month_hist_list_rv = Utils.findRequiredViewAsType(source, R.id.month_hist_list_rv, "field 'month_hist_list_rv'", XRecyclerView.class);
    target.ll_search_no = Utils.findRequiredViewAsType(source, R.id.ll_search_no, "field 'll_search_no'", LinearLayout.class);
    target.create_tv = Utils.findRequiredViewAsType(source, R.id.create_tv, "field 'create_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    MonthPlanHistListActivity target = this.target;
    // A second unbind throws instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.month_hist_list_rv = null;
    target.ll_search_no = null;
    target.create_tv = null;
  }
}

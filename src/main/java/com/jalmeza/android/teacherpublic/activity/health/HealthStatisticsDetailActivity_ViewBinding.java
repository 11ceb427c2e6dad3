/*
 * Finds hs_list_xrv by its id in a source view and assigns it to the activity's field, failing if
 * the view is missing or of another type; unbind nulls both the target and that field.
 */
package com.jalmeza.android.teacherpublic.activity.health;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class HealthStatisticsDetailActivity_ViewBinding implements Unbinder {
  private HealthStatisticsDetailActivity target;

  public HealthStatisticsDetailActivity_ViewBinding(HealthStatisticsDetailActivity target) {
    // With no view given, the search starts from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public HealthStatisticsDetailActivity_ViewBinding(HealthStatisticsDetailActivity target,
      View source) {
    this.target = target;

    target.hs_list_xrv = Utils.findRequiredViewAsType(source, R.id.hs_list_xrv, "field 'hs_list_xrv'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    HealthStatisticsDetailActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hs_list_xrv = null;
  }
}

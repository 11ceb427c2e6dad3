/*
 * Binds the two fields of the area grid cell's holder to views found by resource id under a given
 * root, and clears them again on unbind. If a view is missing or has the wrong class, the lookup
 * fails at bind time.
 */
package com.jalmeza.android.teacherpublic.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class HomeWuDaTeachPlanAdapter$AreaAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HomeWuDaTeachPlanAdapter.AreaAdapter.ViewHolder target;

  public HomeWuDaTeachPlanAdapter$AreaAdapter$ViewHolder_ViewBinding(
      HomeWuDaTeachPlanAdapter.AreaAdapter.ViewHolder target, View source) {
    this.target = target;

    target.area_llay = Utils.findRequiredViewAsType(source, R.id.area_llay, "field 'area_llay'", LinearLayout.class);
    target.wuda_sub_item_tv = Utils.findRequiredViewAsType(source, R.id.wuda_sub_item_tv, "field 'wuda_sub_item_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeWuDaTeachPlanAdapter.AreaAdapter.ViewHolder target = this.target;
    // The first unbind sets target to null, so any later call throws here rather than clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.area_llay = null;
    target.wuda_sub_item_tv = null;
  }
}

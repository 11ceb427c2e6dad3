/*
 * Binds the four view fields of HealthStatisticsDetailAdapter.HealthStatisticsListHolder to the
 * views in one inflated detail row, and sets them back to null on unbind. Each lookup casts the
 * view to the field's type, so a layout that lacks an id, or uses another view class under it,
 * fails when the holder is created.
 */
package com.jalmeza.android.teacherpublic.adapter.health;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class HealthStatisticsDetailAdapter$HealthStatisticsListHolder_ViewBinding implements Unbinder {
  private HealthStatisticsDetailAdapter.HealthStatisticsListHolder target;

  public HealthStatisticsDetailAdapter$HealthStatisticsListHolder_ViewBinding(
      HealthStatisticsDetailAdapter.HealthStatisticsListHolder target, View source) {
    this.target = target;

    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.title_item_tv = Utils.findRequiredViewAsType(source, R.id.title_item_tv, "field 'title_item_tv'", TextView.class);
    target.opt_tv = Utils.findRequiredViewAsType(source, R.id.opt_tv, "field 'opt_tv'", TextView.class);
    target.choosed_item_llay = Utils.findRequiredViewAsType(source, R.id.choosed_item_llay, "field 'choosed_item_llay'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HealthStatisticsDetailAdapter.HealthStatisticsListHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this.target first makes any later unbind call throw instead of clearing the fields
    // twice.
    this.target = null;

    target.title_tv = null;
    target.title_item_tv = null;
    target.opt_tv = null;
    target.choosed_item_llay = null;
  }
}

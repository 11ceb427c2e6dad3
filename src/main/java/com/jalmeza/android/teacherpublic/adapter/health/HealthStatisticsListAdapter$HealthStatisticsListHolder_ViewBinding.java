/*
 * Binds icon_left_iv and title_tv of HealthStatisticsListAdapter.HealthStatisticsListHolder to
 * their views in an inflated row, and clears them on unbind. A missing id or a view of the wrong
 * class fails when the holder is created, and a second unbind call throws.
 */
package com.jalmeza.android.teacherpublic.adapter.health;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class HealthStatisticsListAdapter$HealthStatisticsListHolder_ViewBinding implements Unbinder {
  private HealthStatisticsListAdapter.HealthStatisticsListHolder target;

  public HealthStatisticsListAdapter$HealthStatisticsListHolder_ViewBinding(
      HealthStatisticsListAdapter.HealthStatisticsListHolder target, View source) {
    this.target = target;

    target.icon_left_iv = Utils.findRequiredViewAsType(source, R.id.icon_left_iv, "field 'icon_left_iv'", ImageView.class);
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    HealthStatisticsListAdapter.HealthStatisticsListHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon_left_iv = null;
    target.title_tv = null;
  }
}

/*
 * Wires GardenClassListMgrActivity's three @BindView fields to their views by id, using
 * ButterKnife's required-view lookup. By default it searches the window's decor view, or a given
 * source view if one is passed. unbind nulls those fields together with the stored target.
 */
package com.jalmeza.android.teacherpublic.activity.mgr;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class GardenClassListMgrActivity_ViewBinding implements Unbinder {
  private GardenClassListMgrActivity target;

  public GardenClassListMgrActivity_ViewBinding(GardenClassListMgrActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GardenClassListMgrActivity_ViewBinding(GardenClassListMgrActivity target, View source) {
    this.target = target;

    target.container_sv = Utils.findRequiredViewAsType(source, R.id.container_sv, "field 'container_sv'", ScrollView.class);
    target.container_llay = Utils.findRequiredViewAsType(source, R.id.container_llay, "field 'container_llay'", LinearLayout.class);
    target.empty_llay = Utils.findRequiredViewAsType(source, R.id.empty_llay, "field 'empty_llay'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GardenClassListMgrActivity target = this.target;
    // Clearing the target first means a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container_sv = null;
    target.container_llay = null;
    target.empty_llay = null;
  }
}

/*
 * Connects an AreaHomeListAdapter.AreaHomeListHolder to four views in its item layout: the
 * clickable container, the cover image and two text fields. The constructor looks up each view by
 * id, and unbind clears the references. Each binding can be unbound once.
 */
package com.jalmeza.android.teacherpublic.adapter.area;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class AreaHomeListAdapter$AreaHomeListHolder_ViewBinding implements Unbinder {
  private AreaHomeListAdapter.AreaHomeListHolder target;

  public AreaHomeListAdapter$AreaHomeListHolder_ViewBinding(
      AreaHomeListAdapter.AreaHomeListHolder target, View source) {
    this.target = target;

    // shadow_vg only has to exist and is held as a plain View, so any view type works there. The
    // other three must be an ImageView or a TextView.
    target.shadow_vg = Utils.findRequiredView(source, R.id.shadow_vg, "field 'shadow_vg'");
    target.area_create_iv = Utils.findRequiredViewAsType(source, R.id.area_create_iv, "field 'area_create_iv'", ImageView.class);
    target.area_tv = Utils.findRequiredViewAsType(source, R.id.area_tv, "field 'area_tv'", TextView.class);
    target.area_title_tv = Utils.findRequiredViewAsType(source, R.id.area_title_tv, "field 'area_title_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    AreaHomeListAdapter.AreaHomeListHolder target = this.target;
    // The target is cleared before its fields, so any later unbind reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shadow_vg = null;
    target.area_create_iv = null;
    target.area_tv = null;
    target.area_title_tv = null;
  }
}

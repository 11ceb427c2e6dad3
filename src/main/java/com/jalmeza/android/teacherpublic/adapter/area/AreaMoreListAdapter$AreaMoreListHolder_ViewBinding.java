/*
 * Looks up each view that AreaMoreListHolder declares in an inflated row and assigns it to the
 * holder's matching field, then clears those fields again on unbind. The constructor must run once
 * per holder before any field is read. unbind may run only once, because it nulls the target and a
 * second call then throws.
 */
package com.jalmeza.android.teacherpublic.adapter.area;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.ui.widget.NewGridView;

public class AreaMoreListAdapter$AreaMoreListHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; set to null by unbind, which marks the bindings as cleared.
   */
  private AreaMoreListAdapter.AreaMoreListHolder target;

  public AreaMoreListAdapter$AreaMoreListHolder_ViewBinding(AreaMoreListAdapter.AreaMoreListHolder target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is absent from the row or the
    // view is not of the requested type; the string argument only feeds that message.
    target.recommand_title_tv = Utils.findRequiredViewAsType(source, R.id.recommand_title_tv, "field 'recommand_title_tv'", TextView.class);
    target.item_vr_flay = Utils.findRequiredViewAsType(source, R.id.item_vr_flay, "field 'item_vr_flay'", FrameLayout.class);
    target.image_iv = Utils.findRequiredViewAsType(source, R.id.image_iv, "field 'image_iv'", ImageView.class);
    target.vr_corver_icon_iv = Utils.findRequiredViewAsType(source, R.id.vr_corver_icon_iv, "field 'vr_corver_icon_iv'", ImageView.class);
    target.theme_desc_tv = Utils.findRequiredViewAsType(source, R.id.theme_desc_tv, "field 'theme_desc_tv'", TextView.class);
    target.theme_sub_title_tv = Utils.findRequiredViewAsType(source, R.id.theme_sub_title_tv, "field 'theme_sub_title_tv'", TextView.class);
    target.area_ngv = Utils.findRequiredViewAsType(source, R.id.area_ngv, "field 'area_ngv'", NewGridView.class);
    target.bottom_v = Utils.findRequiredView(source, R.id.bottom_v, "field 'bottom_v'");
  }

  @Override
  public void unbind() {
    AreaMoreListAdapter.AreaMoreListHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recommand_title_tv = null;
    target.item_vr_flay = null;
    target.image_iv = null;
    target.vr_corver_icon_iv = null;
    target.theme_desc_tv = null;
    target.theme_sub_title_tv = null;
    target.area_ngv = null;
    target.bottom_v = null;
  }
}

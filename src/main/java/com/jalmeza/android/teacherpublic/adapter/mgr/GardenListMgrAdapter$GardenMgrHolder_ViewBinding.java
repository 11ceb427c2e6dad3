/*
 * Looks up the content layout, image, name, serial number and check box of one garden row by id
 * and stores each in the matching field of the garden row holder. unbind clears those fields and
 * drops the holder reference. After that, any further unbind throws IllegalStateException.
 */
package com.jalmeza.android.teacherpublic.adapter.mgr;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class GardenListMgrAdapter$GardenMgrHolder_ViewBinding implements Unbinder {
  private GardenListMgrAdapter.GardenMgrHolder target;

  public GardenListMgrAdapter$GardenMgrHolder_ViewBinding(GardenListMgrAdapter.GardenMgrHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row layout or the view has a different
    // class, naming the field from the quoted text.
    target.garden_content_llay = Utils.findRequiredViewAsType(source, R.id.garden_content_llay, "field 'garden_content_llay'", LinearLayout.class);
    target.garden_img_iv = Utils.findRequiredViewAsType(source, R.id.garden_img_iv, "field 'garden_img_iv'", ImageView.class);
    target.garden_name_tv = Utils.findRequiredViewAsType(source, R.id.garden_name_tv, "field 'garden_name_tv'", TextView.class);
    target.garden_serno_tv = Utils.findRequiredViewAsType(source, R.id.garden_serno_tv, "field 'garden_serno_tv'", TextView.class);
    target.check_cbx = Utils.findRequiredViewAsType(source, R.id.check_cbx, "field 'check_cbx'", CheckBox.class);
  }

  @Override
  public void unbind() {
    GardenListMgrAdapter.GardenMgrHolder target = this.target;
    // Fails on repeated calls because the first call already set the reference to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.garden_content_llay = null;
    target.garden_img_iv = null;
    target.garden_name_tv = null;
    target.garden_serno_tv = null;
    target.check_cbx = null;
  }
}

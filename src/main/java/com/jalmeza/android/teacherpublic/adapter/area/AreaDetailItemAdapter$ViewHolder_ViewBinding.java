/*
 * Connects an AreaDetailItemAdapter.ViewHolder to the views in its item layout: the constructor
 * looks up the nested image list and the description text by id and stores them in the holder's
 * fields, and unbind releases both references. Each binding can be unbound once.
 */
package com.jalmeza.android.teacherpublic.adapter.area;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.ui.widget.NewRecyclerView;

public class AreaDetailItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AreaDetailItemAdapter.ViewHolder target;

  public AreaDetailItemAdapter$ViewHolder_ViewBinding(AreaDetailItemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Both lookups need a view with this id and type inside source, so a layout that lacks one
    // fails here when the holder is built rather than later when a row is bound.
    target.img_nrv = Utils.findRequiredViewAsType(source, R.id.img_nrv, "field 'img_nrv'", NewRecyclerView.class);
    target.img_desc_tv = Utils.findRequiredViewAsType(source, R.id.img_desc_tv, "field 'img_desc_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    AreaDetailItemAdapter.ViewHolder target = this.target;
    // A second unbind throws instead of doing nothing, because the target was cleared by the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_nrv = null;
    target.img_desc_tv = null;
  }
}

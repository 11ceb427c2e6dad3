package com.jalmeza.android.teacherpublic.adapter.area;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.ui.widget.AreaPointsAnimView;

public class AreaDetailItemSubAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AreaDetailItemSubAdapter.ViewHolder target;

  public AreaDetailItemSubAdapter$ViewHolder_ViewBinding(AreaDetailItemSubAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws at bind time if the id is missing or the view is not an AreaPointsAnimView.
    target.area_detail_pic_item_areapv = Utils.findRequiredViewAsType(source, R.id.area_detail_pic_item_areapv, "field 'area_detail_pic_item_areapv'", AreaPointsAnimView.class);
  }

  @Override
  public void unbind() {
    AreaDetailItemSubAdapter.ViewHolder target = this.target;
    // Clearing twice throws. The field is nulled so the holder no longer points at the view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.area_detail_pic_item_areapv = null;
  }
}

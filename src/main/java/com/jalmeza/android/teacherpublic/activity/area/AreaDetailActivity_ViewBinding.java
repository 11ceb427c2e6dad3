/*
 * Binds area_detail_xrv on an AreaDetailActivity to the view with that id, found in the window's
 * decor view unless a source view is given, and clears the field again on unbind.
 */
package com.jalmeza.android.teacherpublic.activity.area;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class AreaDetailActivity_ViewBinding implements Unbinder {
  private AreaDetailActivity target;

  public AreaDetailActivity_ViewBinding(AreaDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AreaDetailActivity_ViewBinding(AreaDetailActivity target, View source) {
    this.target = target;

    target.area_detail_xrv = Utils.findRequiredViewAsType(source, R.id.area_detail_xrv, "field 'area_detail_xrv'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    AreaDetailActivity target = this.target;
    // A second unbind throws, because target is set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.area_detail_xrv = null;
  }
}

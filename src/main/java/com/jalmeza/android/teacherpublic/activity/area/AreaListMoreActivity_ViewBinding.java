/*
 * Binds area_list_xrv on an AreaListMoreActivity to the view with that id, found in the window's
 * decor view unless a source view is passed, and clears it again on unbind.
 */
package com.jalmeza.android.teacherpublic.activity.area;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class AreaListMoreActivity_ViewBinding implements Unbinder {
  private AreaListMoreActivity target;

  public AreaListMoreActivity_ViewBinding(AreaListMoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AreaListMoreActivity_ViewBinding(AreaListMoreActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the layout has no view with this id or that view is not an
    // XRecyclerView.
    target.area_list_xrv = Utils.findRequiredViewAsType(source, R.id.area_list_xrv, "field 'area_list_xrv'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    AreaListMoreActivity target = this.target;
    // Calling unbind twice throws, because target is set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.area_list_xrv = null;
  }
}

/*
 * Binds GardenListMgrActivity's list view into content_rv when constructed, searching the window's
 * decor view by default, and nulls it on unbind.
 */
package com.jalmeza.android.teacherpublic.activity.mgr;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class GardenListMgrActivity_ViewBinding implements Unbinder {
  private GardenListMgrActivity target;

  public GardenListMgrActivity_ViewBinding(GardenListMgrActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GardenListMgrActivity_ViewBinding(GardenListMgrActivity target, View source) {
    this.target = target;

    target.content_rv = Utils.findRequiredViewAsType(source, R.id.content_rv, "field 'content_rv'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    GardenListMgrActivity target = this.target;
    // unbind works once; after target is nulled, a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content_rv = null;
  }
}

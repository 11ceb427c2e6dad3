/*
 * Binds GardenMgrActivity's back_iv and layout_llay from the window's decor view, or from a given
 * root view, when constructed. unbind nulls both fields and can be called only once.
 */
package com.jalmeza.android.teacherpublic.activity.mgr;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class GardenMgrActivity_ViewBinding implements Unbinder {
  private GardenMgrActivity target;

  public GardenMgrActivity_ViewBinding(GardenMgrActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GardenMgrActivity_ViewBinding(GardenMgrActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another class, so the layout must
    // contain both views.
    target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", ImageView.class);
    target.layout_llay = Utils.findRequiredViewAsType(source, R.id.layout_llay, "field 'layout_llay'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GardenMgrActivity target = this.target;
    // target is nulled just after being read, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back_iv = null;
    target.layout_llay = null;
  }
}

/*
 * Looks up the one picture view of a detail picture row in the row's root view and stores it on
 * the holder, then clears that field again on unbind. The constructor must run before unbind.
 * Unbind may run only once per binding, because a second call finds target already null and throws
 * IllegalStateException.
 */
package com.jalmeza.android.teacherpublic.adapter.evaluation;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class EvaTermDetailItemSubAdapter$ViewHolder_ViewBinding implements Unbinder {
  private EvaTermDetailItemSubAdapter.ViewHolder target;

  @UiThread
  public EvaTermDetailItemSubAdapter$ViewHolder_ViewBinding(
      EvaTermDetailItemSubAdapter.ViewHolder target, View source) {
    this.target = target;

    // The lookup fails at once if the id is missing or the view is not an ImageView, and the
    // quoted field name goes into that error.
    target.area_detail_pic_item_iv = Utils.findRequiredViewAsType(source, R.id.area_detail_pic_item_iv, "field 'area_detail_pic_item_iv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaTermDetailItemSubAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.area_detail_pic_item_iv = null;
  }
}

/*
 * Connects SupperAllConfirmActivity's confirm button and child list to the views with matching IDs
 * inside a source view, and clears them again. The one-argument constructor uses the window's
 * decor view. Each lookup casts the view to the required type and names the field if it is
 * missing.
 */
package com.jalmeza.android.teacherpublic.activity.supper;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class SupperAllConfirmActivity_ViewBinding implements Unbinder {
  private SupperAllConfirmActivity target;

  public SupperAllConfirmActivity_ViewBinding(SupperAllConfirmActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SupperAllConfirmActivity_ViewBinding(SupperAllConfirmActivity target, View source) {
    this.target = target;

    target.btn_supper_all_confirm = Utils.findRequiredViewAsType(source, R.id.btn_supper_all_confirm, "field 'btn_supper_all_confirm'", Button.class);
    target.rv_child_list = Utils.findRequiredViewAsType(source, R.id.rv_child_list, "field 'rv_child_list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SupperAllConfirmActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is nulled before the fields, so a repeated unbind throws instead of clearing
    // them twice.
    this.target = null;

    target.btn_supper_all_confirm = null;
    target.rv_child_list = null;
  }
}

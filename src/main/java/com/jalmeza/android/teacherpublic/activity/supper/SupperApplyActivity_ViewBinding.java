/*
 * Connects SupperApplyActivity's child grid and next button to the views with matching IDs inside
 * a source view, and clears them again. The one-argument constructor searches the window's decor
 * view. A missing or wrongly typed view makes findRequiredViewAsType fail, naming the field.
 */
package com.jalmeza.android.teacherpublic.activity.supper;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class SupperApplyActivity_ViewBinding implements Unbinder {
  private SupperApplyActivity target;

  public SupperApplyActivity_ViewBinding(SupperApplyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SupperApplyActivity_ViewBinding(SupperApplyActivity target, View source) {
    this.target = target;

    target.rv_child_list = Utils.findRequiredViewAsType(source, R.id.rv_child_list, "field 'rv_child_list'", RecyclerView.class);
    target.btn_supper_next = Utils.findRequiredViewAsType(source, R.id.btn_supper_next, "field 'btn_supper_next'", Button.class);
  }

  @Override
  public void unbind() {
    SupperApplyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first means a second unbind throws IllegalStateException.
    this.target = null;

    target.rv_child_list = null;
    target.btn_supper_next = null;
  }
}

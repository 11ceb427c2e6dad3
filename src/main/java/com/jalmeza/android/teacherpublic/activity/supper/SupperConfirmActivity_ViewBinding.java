/*
 * Finds the confirm button and the child grid by id in the activity's view tree and assigns them
 * to its fields, then clears them again in unbind. The one-argument constructor uses the window's
 * decor view as the source, and unbind works only once: a second call throws
 * IllegalStateException.
 */
package com.jalmeza.android.teacherpublic.activity.supper;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class SupperConfirmActivity_ViewBinding implements Unbinder {
  private SupperConfirmActivity target;

  public SupperConfirmActivity_ViewBinding(SupperConfirmActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SupperConfirmActivity_ViewBinding(SupperConfirmActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or of another type, and the quoted field
    // name labels that error.
    target.btn_supper_confirm = Utils.findRequiredViewAsType(source, R.id.btn_supper_confirm, "field 'btn_supper_confirm'", Button.class);
    target.rv_child_list = Utils.findRequiredViewAsType(source, R.id.rv_child_list, "field 'rv_child_list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SupperConfirmActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_supper_confirm = null;
    target.rv_child_list = null;
  }
}

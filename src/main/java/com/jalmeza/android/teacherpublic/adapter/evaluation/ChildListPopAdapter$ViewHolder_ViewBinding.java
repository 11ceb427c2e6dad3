/*
 * Binds ChildListPopAdapter.ViewHolder's tv_class_name field to the TextView with id tv_class_name
 * found under the source view, and fails if it is missing or of another type. unbind clears that
 * field and drops the holder reference, and a second unbind throws IllegalStateException.
 */
package com.jalmeza.android.teacherpublic.adapter.evaluation;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class ChildListPopAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChildListPopAdapter.ViewHolder target;

  public ChildListPopAdapter$ViewHolder_ViewBinding(ChildListPopAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tv_class_name = Utils.findRequiredViewAsType(source, R.id.tv_class_name, "field 'tv_class_name'", TextView.class);
  }

  @Override
  public void unbind() {
    ChildListPopAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_class_name = null;
  }
}

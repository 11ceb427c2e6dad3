/*
 * Binds the single class-name TextView of a GradePopAdapter row holder by id and clears it on
 * unbind. The constructor must run first, and unbind throws if called twice because it nulls its
 * target reference.
 */
package com.jalmeza.android.teacherpublic.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class GradePopAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GradePopAdapter.ViewHolder target;

  public GradePopAdapter$ViewHolder_ViewBinding(GradePopAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tv_class_name = Utils.findRequiredViewAsType(source, R.id.tv_class_name, "field 'tv_class_name'", TextView.class);
  }

  @Override
  public void unbind() {
    GradePopAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_class_name = null;
  }
}

/*
 * Binds the role-name TextView of a ParentAdapter.ParentHolder from the row layout, and clears it
 * again. The constructor fails with IllegalStateException if the id is missing or is not a
 * TextView. unbind nulls the field and can succeed only once.
 */
package com.jalmeza.android.teacherpublic.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class ParentAdapter$ParentHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which makes a second unbind throw.
   */
  private ParentAdapter.ParentHolder target;

  @UiThread
  public ParentAdapter$ParentHolder_ViewBinding(ParentAdapter.ParentHolder target, View source) {
    this.target = target;

    target.mRoleNameTv = Utils.findRequiredViewAsType(source, R.id.role_name_tv, "field 'mRoleNameTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ParentAdapter.ParentHolder target = this.target;
    // Reached with a null target only on a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRoleNameTv = null;
  }
}

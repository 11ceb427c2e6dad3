/*
 * Binds the empty-state holder's message text view from its item view and later releases it. The
 * constructor must run before unbind, and each instance may be unbound only once.
 */
package com.jalmeza.android.teacherpublic.adapter.mgr;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class GardenTeacherMgrAdapter$EmptyHolder_ViewBinding implements Unbinder {
  private GardenTeacherMgrAdapter.EmptyHolder target;

  public GardenTeacherMgrAdapter$EmptyHolder_ViewBinding(GardenTeacherMgrAdapter.EmptyHolder target,
      View source) {
    this.target = target;

    target.mMessageTv = Utils.findRequiredViewAsType(source, R.id.tips_tv, "field 'mMessageTv'", TextView.class);
  }

  @Override
  public void unbind() {
    GardenTeacherMgrAdapter.EmptyHolder target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMessageTv = null;
  }
}

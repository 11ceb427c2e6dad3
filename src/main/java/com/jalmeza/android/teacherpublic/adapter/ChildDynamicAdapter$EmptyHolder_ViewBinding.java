/*
 * Binds the placeholder holder's single message view, the tips_tv text, in the constructor and
 * clears it again in unbind, which throws if it is called twice.
 */
package com.jalmeza.android.teacherpublic.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class ChildDynamicAdapter$EmptyHolder_ViewBinding implements Unbinder {
  private ChildDynamicAdapter.EmptyHolder target;

  public ChildDynamicAdapter$EmptyHolder_ViewBinding(ChildDynamicAdapter.EmptyHolder target,
      View source) {
    this.target = target;

    target.mMessageTv = Utils.findRequiredViewAsType(source, R.id.tips_tv, "field 'mMessageTv'", TextView.class);
  }

  @Override
  public void unbind() {
    ChildDynamicAdapter.EmptyHolder target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMessageTv = null;
  }
}

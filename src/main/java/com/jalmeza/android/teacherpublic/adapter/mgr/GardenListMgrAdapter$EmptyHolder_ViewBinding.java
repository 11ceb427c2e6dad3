/*
 * Finds the tips text view by id in the empty-state row of the garden list, stores it in the
 * holder's message field, and clears that field again on unbind.
 */
package com.jalmeza.android.teacherpublic.adapter.mgr;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class GardenListMgrAdapter$EmptyHolder_ViewBinding implements Unbinder {
  private GardenListMgrAdapter.EmptyHolder target;

  public GardenListMgrAdapter$EmptyHolder_ViewBinding(GardenListMgrAdapter.EmptyHolder target,
      View source) {
    this.target = target;

    target.mMessageTv = Utils.findRequiredViewAsType(source, R.id.tips_tv, "field 'mMessageTv'", TextView.class);
  }

  @Override
  public void unbind() {
    GardenListMgrAdapter.EmptyHolder target = this.target;
    // A second unbind finds the reference already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMessageTv = null;
  }
}

/*
 * Connects an add-detail row holder to its layout by finding the required add_detail_tv view
 * inside the row's root view and storing it as a TextView on the holder. unbind clears that field
 * so the holder stops referencing the view, and it can run only once per binding.
 */
package com.jalmeza.android.teacherpublic.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class CreateRecordAdapter$AddDetailHolder_ViewBinding implements Unbinder {
  private CreateRecordAdapter.AddDetailHolder target;

  /**
   * Keeps the holder so unbind can clear its field later; the lookup fails if the layout has no
   * view with that id.
   */
  public CreateRecordAdapter$AddDetailHolder_ViewBinding(CreateRecordAdapter.AddDetailHolder target,
      View source) {
    this.target = target;

    target.mAddDetailTv = Utils.findRequiredViewAsType(source, R.id.add_detail_tv, "field 'mAddDetailTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateRecordAdapter.AddDetailHolder target = this.target;
    // A null target means unbind already ran, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAddDetailTv = null;
  }
}

/*
 * Connects the visibility row holder to its layout: the constructor finds the text view with id
 * show_names_tv and assigns it to the holder, and unbind clears it.
 */
package com.jalmeza.android.teacherpublic.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class RecordPreviewAdapter$VisibleHolder_ViewBinding implements Unbinder {
  private RecordPreviewAdapter.VisibleHolder target;

  @UiThread
  public RecordPreviewAdapter$VisibleHolder_ViewBinding(RecordPreviewAdapter.VisibleHolder target,
      View source) {
    this.target = target;

    target.mShowNamesTv = Utils.findRequiredViewAsType(source, R.id.show_names_tv, "field 'mShowNamesTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordPreviewAdapter.VisibleHolder target = this.target;
    // After the first unbind the target is null, so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mShowNamesTv = null;
  }
}

/*
 * Connects the content row holder to its layout: the constructor finds the view with id content_tv
 * in the row and stores it as the holder's text field, and unbind later clears that field.
 */
package com.jalmeza.android.teacherpublic.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class RecordPreviewAdapter$ContentHolder_ViewBinding implements Unbinder {
  private RecordPreviewAdapter.ContentHolder target;

  @UiThread
  public RecordPreviewAdapter$ContentHolder_ViewBinding(RecordPreviewAdapter.ContentHolder target,
      View source) {
    this.target = target;

    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'mContentTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordPreviewAdapter.ContentHolder target = this.target;
    // Unbinding works only once, because the target is cleared first and any second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentTv = null;
  }
}

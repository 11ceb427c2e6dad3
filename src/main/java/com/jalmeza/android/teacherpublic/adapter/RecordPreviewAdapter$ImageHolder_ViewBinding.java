/*
 * Connects the media row holder to its layout: the constructor finds the nested RecyclerView with
 * id image_rv and stores it in the holder, and unbind clears that reference again.
 */
package com.jalmeza.android.teacherpublic.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class RecordPreviewAdapter$ImageHolder_ViewBinding implements Unbinder {
  private RecordPreviewAdapter.ImageHolder target;

  @UiThread
  public RecordPreviewAdapter$ImageHolder_ViewBinding(RecordPreviewAdapter.ImageHolder target,
      View source) {
    this.target = target;

    target.mImageRv = Utils.findRequiredViewAsType(source, R.id.image_rv, "field 'mImageRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordPreviewAdapter.ImageHolder target = this.target;
    // A second unbind throws, since the first one already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageRv = null;
  }
}

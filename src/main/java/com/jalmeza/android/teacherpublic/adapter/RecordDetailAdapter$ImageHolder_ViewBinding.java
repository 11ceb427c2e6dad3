/*
 * Finds the nested RecyclerView of an ImageHolder in its item view and drops the reference again
 * on unbind.
 */
package com.jalmeza.android.teacherpublic.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class RecordDetailAdapter$ImageHolder_ViewBinding implements Unbinder {
  private RecordDetailAdapter.ImageHolder target;

  public RecordDetailAdapter$ImageHolder_ViewBinding(RecordDetailAdapter.ImageHolder target,
      View source) {
    this.target = target;

    // Butter Knife throws here if the view with id image_rv is missing or is not a RecyclerView.
    target.mImageRv = Utils.findRequiredViewAsType(source, R.id.image_rv, "field 'mImageRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RecordDetailAdapter.ImageHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageRv = null;
  }
}

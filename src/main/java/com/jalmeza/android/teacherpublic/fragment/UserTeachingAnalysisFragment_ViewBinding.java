/*
 * Attaches UserTeachingAnalysisFragment's single list field from the source view, and throws if
 * the id is missing or is not a RecyclerView. unbind sets the field back to null, and a second
 * unbind throws.
 */
package com.jalmeza.android.teacherpublic.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class UserTeachingAnalysisFragment_ViewBinding implements Unbinder {
  private UserTeachingAnalysisFragment target;

  public UserTeachingAnalysisFragment_ViewBinding(UserTeachingAnalysisFragment target,
      View source) {
    this.target = target;

    // The field rvAlbum is filled from the rv_album id.
    target.rvAlbum = Utils.findRequiredViewAsType(source, R.id.rv_album, "field 'rvAlbum'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    UserTeachingAnalysisFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvAlbum = null;
  }
}

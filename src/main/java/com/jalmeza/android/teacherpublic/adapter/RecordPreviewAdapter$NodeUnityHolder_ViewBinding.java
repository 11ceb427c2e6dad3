/*
 * Wires the group observation row holder to its layout: only the LinearLayout with id
 * note_parent_ll is looked up and kept, and unbind clears it again.
 */
package com.jalmeza.android.teacherpublic.adapter;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class RecordPreviewAdapter$NodeUnityHolder_ViewBinding implements Unbinder {
  private RecordPreviewAdapter.NodeUnityHolder target;

  @UiThread
  public RecordPreviewAdapter$NodeUnityHolder_ViewBinding(
      RecordPreviewAdapter.NodeUnityHolder target, View source) {
    this.target = target;

    target.mNoteParentLl = Utils.findRequiredViewAsType(source, R.id.note_parent_ll, "field 'mNoteParentLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordPreviewAdapter.NodeUnityHolder target = this.target;
    // Unbind is single-use; with the target already null a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNoteParentLl = null;
  }
}

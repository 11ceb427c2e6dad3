/*
 * Binds the one LinearLayout that NodeUnityHolder fills with answer blocks, and clears it on
 * unbind.
 */
package com.jalmeza.android.teacherpublic.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class RecordDetailAdapter$NodeUnityHolder_ViewBinding implements Unbinder {
  private RecordDetailAdapter.NodeUnityHolder target;

  public RecordDetailAdapter$NodeUnityHolder_ViewBinding(RecordDetailAdapter.NodeUnityHolder target,
      View source) {
    this.target = target;

    target.mNoteParentLl = Utils.findRequiredViewAsType(source, R.id.note_parent_ll, "field 'mNoteParentLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RecordDetailAdapter.NodeUnityHolder target = this.target;
    // This guards against a second unbind: target is nulled right after, so only the first call
    // gets past it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNoteParentLl = null;
  }
}

/*
 * Assigns the avatar, name text and block container of a NodeAloneHolder from its item view, and
 * sets all three back to null on unbind. The stored target is cleared before the fields, so a
 * repeated unbind fails at the null check and does not touch the holder again.
 */
package com.jalmeza.android.teacherpublic.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.ui.widget.CircleImageView;

public class RecordDetailAdapter$NodeAloneHolder_ViewBinding implements Unbinder {
  private RecordDetailAdapter.NodeAloneHolder target;

  public RecordDetailAdapter$NodeAloneHolder_ViewBinding(RecordDetailAdapter.NodeAloneHolder target,
      View source) {
    this.target = target;

    target.mChildHeadIv = Utils.findRequiredViewAsType(source, R.id.child_head_iv, "field 'mChildHeadIv'", CircleImageView.class);
    target.mNickNameTv = Utils.findRequiredViewAsType(source, R.id.nick_name_tv, "field 'mNickNameTv'", TextView.class);
    // NodeUnityHolder binds the same note_parent_ll id, but from its own layout.
    target.mNoteParentLl = Utils.findRequiredViewAsType(source, R.id.note_parent_ll, "field 'mNoteParentLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RecordDetailAdapter.NodeAloneHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChildHeadIv = null;
    target.mNickNameTv = null;
    target.mNoteParentLl = null;
  }
}

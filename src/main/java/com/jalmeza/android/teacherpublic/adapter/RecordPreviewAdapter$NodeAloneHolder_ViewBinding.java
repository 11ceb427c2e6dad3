/*
 * Wires the single-child observation row holder to its layout by looking up three views in the
 * row: the round head image, the nickname text and the LinearLayout that will hold answer blocks.
 * The constructor fills the holder's fields, and unbind drops all three references and the target.
 */
package com.jalmeza.android.teacherpublic.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.ui.widget.CircleImageView;

public class RecordPreviewAdapter$NodeAloneHolder_ViewBinding implements Unbinder {
  private RecordPreviewAdapter.NodeAloneHolder target;

  @UiThread
  public RecordPreviewAdapter$NodeAloneHolder_ViewBinding(
      RecordPreviewAdapter.NodeAloneHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the row or the view is not of the
    // given class, so a layout change shows up when the holder is created.
    target.mChildHeadIv = Utils.findRequiredViewAsType(source, R.id.child_head_iv, "field 'mChildHeadIv'", CircleImageView.class);
    target.mNickNameTv = Utils.findRequiredViewAsType(source, R.id.nick_name_tv, "field 'mNickNameTv'", TextView.class);
    target.mNoteParentLl = Utils.findRequiredViewAsType(source, R.id.note_parent_ll, "field 'mNoteParentLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordPreviewAdapter.NodeAloneHolder target = this.target;
    // The target is nulled before the fields are cleared, so any later call to unbind throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChildHeadIv = null;
    target.mNickNameTv = null;
    target.mNoteParentLl = null;
  }
}

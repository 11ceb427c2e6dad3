/*
 * Binds FamilyNoteFragment's note list, refresh layout, send button, reply field and input bar
 * from the inflated view into its fields, and clears them on unbind.
 */
package com.jalmeza.android.teacherpublic.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class FamilyNoteFragment_ViewBinding implements Unbinder {
  private FamilyNoteFragment target;

  /**
   * Each lookup is required and typed, so a missing id or a view of another class fails here
   * rather than as a later null or cast error.
   */
  public FamilyNoteFragment_ViewBinding(FamilyNoteFragment target, View source) {
    this.target = target;

    target.mContentRv = Utils.findRequiredViewAsType(source, R.id.content_family_rv, "field 'mContentRv'", XRecyclerView.class);
    target.mRefreshSrl = Utils.findRequiredViewAsType(source, R.id.refresh_family_srl, "field 'mRefreshSrl'", SwipeRefreshLayout.class);
    target.mSendBt = Utils.findRequiredViewAsType(source, R.id.send_bt, "field 'mSendBt'", Button.class);
    target.mReplyEt = Utils.findRequiredViewAsType(source, R.id.reply_et, "field 'mReplyEt'", EditText.class);
    target.mInputLl = Utils.findRequiredViewAsType(source, R.id.input_ll, "field 'mInputLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FamilyNoteFragment target = this.target;
    // Clearing target first makes unbind single-use; a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentRv = null;
    target.mRefreshSrl = null;
    target.mSendBt = null;
    target.mReplyEt = null;
    target.mInputLl = null;
  }
}

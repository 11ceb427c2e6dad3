/*
 * Finds the fragment's five views by id in the given root view and assigns them to its fields.
 * Each lookup requires the view to exist with the expected type. unbind sets the fields to null
 * and throws if the bindings were already cleared.
 */
package com.jalmeza.android.teacherpublic.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class ClassCircleFragment_ViewBinding implements Unbinder {
  private ClassCircleFragment target;

  public ClassCircleFragment_ViewBinding(ClassCircleFragment target, View source) {
    this.target = target;

    target.mContentRv = Utils.findRequiredViewAsType(source, R.id.content_rv, "field 'mContentRv'", XRecyclerView.class);
    target.mRefreshSrl = Utils.findRequiredViewAsType(source, R.id.refresh_srl, "field 'mRefreshSrl'", SwipeRefreshLayout.class);
    target.mReplyEt = Utils.findRequiredViewAsType(source, R.id.reply_et, "field 'mReplyEt'", EditText.class);
    target.mSendBt = Utils.findRequiredViewAsType(source, R.id.send_bt, "field 'mSendBt'", Button.class);
    target.mInputLl = Utils.findRequiredViewAsType(source, R.id.input_ll, "field 'mInputLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ClassCircleFragment target = this.target;
    // target is cleared on the first call, so a second unbind fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentRv = null;
    target.mRefreshSrl = null;
    target.mReplyEt = null;
    target.mSendBt = null;
    target.mInputLl = null;
  }
}

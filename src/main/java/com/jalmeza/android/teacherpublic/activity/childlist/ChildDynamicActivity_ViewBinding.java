/*
 * Fills the activity's view fields and a string array from its layout and resources. The
 * one-argument constructor uses the window's decor view as the root, and the two-argument one
 * looks up each required view by id and casts it to its field type. unbind clears the view fields
 * and may be called only once.
 */
package com.jalmeza.android.teacherpublic.activity.childlist;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class ChildDynamicActivity_ViewBinding implements Unbinder {
  private ChildDynamicActivity target;

  public ChildDynamicActivity_ViewBinding(ChildDynamicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChildDynamicActivity_ViewBinding(ChildDynamicActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a wrong view type throws an exception that names
    // the field.
    target.mContentRv = Utils.findRequiredViewAsType(source, R.id.content_rv, "field 'mContentRv'", XRecyclerView.class);
    target.mReplyEt = Utils.findRequiredViewAsType(source, R.id.reply_et, "field 'mReplyEt'", EditText.class);
    target.mSendBt = Utils.findRequiredViewAsType(source, R.id.send_bt, "field 'mSendBt'", Button.class);
    target.mInputLl = Utils.findRequiredViewAsType(source, R.id.input_ll, "field 'mInputLl'", LinearLayout.class);
    Context context = source.getContext();
    target.months = context.getResources().getStringArray(R.array.calendar_month_number);
  }

  @Override
  public void unbind() {
    ChildDynamicActivity target = this.target;
    // A second call to unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentRv = null;
    target.mReplyEt = null;
    target.mSendBt = null;
    target.mInputLl = null;
  }
}

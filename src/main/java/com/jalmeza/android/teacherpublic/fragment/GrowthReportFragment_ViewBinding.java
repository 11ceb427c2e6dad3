/*
 * Binds the views of GrowthReportFragment: the constructor finds each required view in the root
 * and sets it on the fragment, and it loads the month array from resources. unbind clears the five
 * view fields and can run only once. mMonths is left set after unbind because it is a string
 * array, not a view.
 */
package com.jalmeza.android.teacherpublic.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class GrowthReportFragment_ViewBinding implements Unbinder {
  private GrowthReportFragment target;

  /**
   * Each lookup fails with an exception naming the field if the id is missing from the layout or
   * has the wrong type.
   */
  public GrowthReportFragment_ViewBinding(GrowthReportFragment target, View source) {
    this.target = target;

    target.mReplyEt = Utils.findRequiredViewAsType(source, R.id.reply_et, "field 'mReplyEt'", EditText.class);
    target.mSendBt = Utils.findRequiredViewAsType(source, R.id.send_bt, "field 'mSendBt'", Button.class);
    target.mInputLl = Utils.findRequiredViewAsType(source, R.id.input_ll, "field 'mInputLl'", LinearLayout.class);
    target.mContentRv = Utils.findRequiredViewAsType(source, R.id.content_rv, "field 'mContentRv'", XRecyclerView.class);
    target.mEmptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
    // Read through the root view's Context, so the labels follow that context's resources.
    target.mMonths = source.getContext().getResources().getStringArray(R.array.calendar_month_number);
  }

  @Override
  public void unbind() {
    GrowthReportFragment target = this.target;
    // A second unbind throws, because target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mReplyEt = null;
    target.mSendBt = null;
    target.mInputLl = null;
    target.mContentRv = null;
    target.mEmptyView = null;
  }
}

/*
 * Looks up the RecyclerView with id content_rv in the inflated source view and stores it in the
 * fragment's mContentRv. unbind nulls both that field and its own target, so a second unbind
 * throws IllegalStateException.
 */
package com.jalmeza.android.teacherpublic.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class EvaluationReportFragment_ViewBinding implements Unbinder {
  private EvaluationReportFragment target;

  @UiThread
  public EvaluationReportFragment_ViewBinding(EvaluationReportFragment target, View source) {
    this.target = target;

    // Throws if content_rv is missing or is not a RecyclerView, so the layout must supply it.
    target.mContentRv = Utils.findRequiredViewAsType(source, R.id.content_rv, "field 'mContentRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaluationReportFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentRv = null;
  }
}

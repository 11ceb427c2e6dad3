/*
 * Links an EvaluationHolder's report name, state and date fields to their views by id, and nulls
 * them on unbind.
 */
package com.jalmeza.android.teacherpublic.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class EvaluationReportAdapter$EvaluationHolder_ViewBinding implements Unbinder {
  private EvaluationReportAdapter.EvaluationHolder target;

  @UiThread
  public EvaluationReportAdapter$EvaluationHolder_ViewBinding(
      EvaluationReportAdapter.EvaluationHolder target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type throws at bind time.
    target.mReportNameTv = Utils.findRequiredViewAsType(source, R.id.report_name_tv, "field 'mReportNameTv'", TextView.class);
    target.mStateTv = Utils.findRequiredViewAsType(source, R.id.state_tv, "field 'mStateTv'", TextView.class);
    target.mDateTv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'mDateTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaluationReportAdapter.EvaluationHolder target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of touching a
    // released holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mReportNameTv = null;
    target.mStateTv = null;
    target.mDateTv = null;
  }
}

/*
 * Finds the day cell's number text view in a day holder's item view and stores it on the holder.
 * unbind clears that reference again, and the binding keeps its own holder reference so it can
 * tell when unbind is called a second time.
 */
package com.jalmeza.android.teacherpublic.ui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.ui.dialog.ClassPlanChoseDateDialog.DayAdapter.DayHolder;

public class ClassPlanChoseDateDialog$DayAdapter$DayHolder_ViewBinding implements Unbinder {
  private DayHolder target;

  @UiThread
  public ClassPlanChoseDateDialog$DayAdapter$DayHolder_ViewBinding(DayHolder target,
      View source) {
    this.target = target;

    target.mDayTv = Utils.findRequiredViewAsType(source, R.id.tv_plan_daynum, "field 'mDayTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DayHolder target = this.target;
    // A second unbind finds target already null and fails here rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDayTv = null;
  }
}

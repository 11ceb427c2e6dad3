/*
 * Connects a month holder to its item view. The constructor finds the month title text view and
 * the nested day grid list by id and assigns both to the holder. unbind drops both references once
 * and refuses a repeat call.
 */
package com.jalmeza.android.teacherpublic.ui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.ui.dialog.ClassPlanChoseDateDialog.MonthAdapter.MonthHolder;

public class ClassPlanChoseDateDialog$MonthAdapter$MonthHolder_ViewBinding implements Unbinder {
  private MonthHolder target;

  @UiThread
  public ClassPlanChoseDateDialog$MonthAdapter$MonthHolder_ViewBinding(MonthHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type, so the
    // item layout must contain both views.
    target.mDateTv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'mDateTv'", TextView.class);
    target.mDayRv = Utils.findRequiredViewAsType(source, R.id.day_rv, "field 'mDayRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MonthHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDateTv = null;
    target.mDayRv = null;
  }
}

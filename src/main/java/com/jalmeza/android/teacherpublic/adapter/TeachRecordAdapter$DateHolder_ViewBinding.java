/*
 * Binds the date TextView of a TeachRecordAdapter DateHolder by its date_tv id, and clears it on
 * unbind. A second unbind throws because the first one nulls the stored target.
 */
package com.jalmeza.android.teacherpublic.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class TeachRecordAdapter$DateHolder_ViewBinding implements Unbinder {
  private TeachRecordAdapter.DateHolder target;

  public TeachRecordAdapter$DateHolder_ViewBinding(TeachRecordAdapter.DateHolder target,
      View source) {
    this.target = target;

    target.mDateTv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'mDateTv'", TextView.class);
  }

  @Override
  public void unbind() {
    TeachRecordAdapter.DateHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDateTv = null;
  }
}

/*
 * Binds a course row holder to its course name text, record text and selection radio button by
 * looking up each id in the row view and checking its type. unbind sets all three fields back to
 * null and drops the holder reference.
 */
package com.jalmeza.android.teacherpublic.adapter;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class DailyCourseAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DailyCourseAdapter.ViewHolder target;

  public DailyCourseAdapter$ViewHolder_ViewBinding(DailyCourseAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mCourseNameTv = Utils.findRequiredViewAsType(source, R.id.course_name_tv, "field 'mCourseNameTv'", TextView.class);
    target.mRecordTv = Utils.findRequiredViewAsType(source, R.id.record_tv, "field 'mRecordTv'", TextView.class);
    target.mSelectCourseRb = Utils.findRequiredViewAsType(source, R.id.select_course_rb, "field 'mSelectCourseRb'", RadioButton.class);
  }

  @Override
  public void unbind() {
    DailyCourseAdapter.ViewHolder target = this.target;
    // The reference is set to null right after this check, so a second unbind call throws instead
    // of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCourseNameTv = null;
    target.mRecordTv = null;
    target.mSelectCourseRb = null;
  }
}

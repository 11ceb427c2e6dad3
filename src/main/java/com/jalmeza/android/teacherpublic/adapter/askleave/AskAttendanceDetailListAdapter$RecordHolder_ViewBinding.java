/*
 * Binds the two views of the attendance-detail row holder to their layout ids and releases them
 * again. The constructor fills both holder fields from the inflated row; unbind clears them and
 * may run only once per binding.
 */
package com.jalmeza.android.teacherpublic.adapter.askleave;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class AskAttendanceDetailListAdapter$RecordHolder_ViewBinding implements Unbinder {
  private AskAttendanceDetailListAdapter.RecordHolder target;

  public AskAttendanceDetailListAdapter$RecordHolder_ViewBinding(
      AskAttendanceDetailListAdapter.RecordHolder target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the row layout lacks the id or the
    // view has another type, so a layout change breaks here rather than later at setText.
    target.attendance_title_llay = Utils.findRequiredViewAsType(source, R.id.attendance_title_llay, "field 'attendance_title_llay'", LinearLayout.class);
    target.attendance_title_tv = Utils.findRequiredViewAsType(source, R.id.attendance_title_tv, "field 'attendance_title_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    AskAttendanceDetailListAdapter.RecordHolder target = this.target;
    // A second unbind throws, because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.attendance_title_llay = null;
    target.attendance_title_tv = null;
  }
}

/*
 * Binds the twelve views of a leave-request row holder to their layout ids and releases them
 * again. The constructor fills each holder field from the inflated row; unbind nulls them all and
 * is allowed once per binding.
 */
package com.jalmeza.android.teacherpublic.adapter.askleave;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class AskLeaveListAdapter$RecordHolder_ViewBinding implements Unbinder {
  private AskLeaveListAdapter.RecordHolder target;

  public AskLeaveListAdapter$RecordHolder_ViewBinding(AskLeaveListAdapter.RecordHolder target,
      View source) {
    this.target = target;

    // Each typed lookup throws an exception naming the field if the id is missing from the row
    // layout or the view has an unexpected class.
    target.child_name_tv = Utils.findRequiredViewAsType(source, R.id.child_name_tv, "field 'child_name_tv'", TextView.class);
    target.ask_leave_type_left_iv = Utils.findRequiredViewAsType(source, R.id.ask_leave_type_left_iv, "field 'ask_leave_type_left_iv'", ImageView.class);
    target.askleave_type_tv = Utils.findRequiredViewAsType(source, R.id.askleave_type_tv, "field 'askleave_type_tv'", TextView.class);
    target.askleave_start_time_tv = Utils.findRequiredViewAsType(source, R.id.askleave_start_time_tv, "field 'askleave_start_time_tv'", TextView.class);
    target.askleave_end_time_tv = Utils.findRequiredViewAsType(source, R.id.askleave_end_time_tv, "field 'askleave_end_time_tv'", TextView.class);
    target.askleave_count_tv = Utils.findRequiredViewAsType(source, R.id.askleave_count_tv, "field 'askleave_count_tv'", TextView.class);
    target.askleave_reason_tv = Utils.findRequiredViewAsType(source, R.id.askleave_reason_tv, "field 'askleave_reason_tv'", TextView.class);
    target.askleave_teacher_tv = Utils.findRequiredViewAsType(source, R.id.askleave_teacher_tv, "field 'askleave_teacher_tv'", TextView.class);
    target.askleave_reply_time_tv = Utils.findRequiredViewAsType(source, R.id.askleave_reply_time_tv, "field 'askleave_reply_time_tv'", TextView.class);
    target.ask_status_iv = Utils.findRequiredViewAsType(source, R.id.ask_status_iv, "field 'ask_status_iv'", ImageView.class);
    target.teacher_llay = Utils.findRequiredViewAsType(source, R.id.teacher_llay, "field 'teacher_llay'", LinearLayout.class);
    // The divider is looked up as a plain View, so no type check applies to it.
    target.divier_line_v = Utils.findRequiredView(source, R.id.divier_line_v, "field 'divier_line_v'");
  }

  @Override
  public void unbind() {
    AskLeaveListAdapter.RecordHolder target = this.target;
    // Guards against a second unbind; the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.child_name_tv = null;
    target.ask_leave_type_left_iv = null;
    target.askleave_type_tv = null;
    target.askleave_start_time_tv = null;
    target.askleave_end_time_tv = null;
    target.askleave_count_tv = null;
    target.askleave_reason_tv = null;
    target.askleave_teacher_tv = null;
    target.askleave_reply_time_tv = null;
    target.ask_status_iv = null;
    target.teacher_llay = null;
    target.divier_line_v = null;
  }
}

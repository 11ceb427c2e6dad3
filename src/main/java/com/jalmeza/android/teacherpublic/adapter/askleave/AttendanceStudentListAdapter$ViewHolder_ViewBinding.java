/*
 * Binds the seven views of a student-list row holder to their layout ids and releases them. The
 * constructor assigns each holder field from the row view; unbind nulls them and may run just
 * once.
 */
package com.jalmeza.android.teacherpublic.adapter.askleave;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class AttendanceStudentListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AttendanceStudentListAdapter.ViewHolder target;

  public AttendanceStudentListAdapter$ViewHolder_ViewBinding(
      AttendanceStudentListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the layout lacks the id or the view is
    // not of the requested class.
    target.tvItemHead = Utils.findRequiredViewAsType(source, R.id.tv_item_head, "field 'tvItemHead'", TextView.class);
    target.tvChildName = Utils.findRequiredViewAsType(source, R.id.tv_child_name, "field 'tvChildName'", TextView.class);
    target.tvChildOld = Utils.findRequiredViewAsType(source, R.id.tv_child_old, "field 'tvChildOld'", TextView.class);
    target.tv_child_nickname = Utils.findRequiredViewAsType(source, R.id.tv_child_nickname, "field 'tv_child_nickname'", TextView.class);
    target.tv_child_englisname = Utils.findRequiredViewAsType(source, R.id.tv_child_englisname, "field 'tv_child_englisname'", TextView.class);
    target.write_status_tv = Utils.findRequiredViewAsType(source, R.id.write_status_tv, "field 'write_status_tv'", TextView.class);
    target.write_btn = Utils.findRequiredViewAsType(source, R.id.write_btn, "field 'write_btn'", ImageView.class);
  }

  @Override
  public void unbind() {
    AttendanceStudentListAdapter.ViewHolder target = this.target;
    // A repeated unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the row views.
    target.tvItemHead = null;
    target.tvChildName = null;
    target.tvChildOld = null;
    target.tv_child_nickname = null;
    target.tv_child_englisname = null;
    target.write_status_tv = null;
    target.write_btn = null;
  }
}

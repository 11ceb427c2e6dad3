/*
 * Wires up a join-request row. The head image, name, class, role, reject and pass views are found
 * by id in the row view and stored on the holder, and unbind drops all six references. The adapter
 * attaches reject and pass click handlers to the last two, so both must exist in the inflated
 * layout; a missing id throws during construction.
 */
package com.jalmeza.android.teacherpublic.adapter.mgr;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.ui.widget.CircleImageView;

public class GardenTeacherMgrAdapter$TeacherMgrRequestHolder_ViewBinding implements Unbinder {
  private GardenTeacherMgrAdapter.TeacherMgrRequestHolder target;

  public GardenTeacherMgrAdapter$TeacherMgrRequestHolder_ViewBinding(
      GardenTeacherMgrAdapter.TeacherMgrRequestHolder target, View source) {
    this.target = target;

    target.teacher_head_civ = Utils.findRequiredViewAsType(source, R.id.teacher_head_civ, "field 'teacher_head_civ'", CircleImageView.class);
    target.teacher_name_tv = Utils.findRequiredViewAsType(source, R.id.teacher_name_tv, "field 'teacher_name_tv'", TextView.class);
    target.teacher_class_name_tv = Utils.findRequiredViewAsType(source, R.id.teacher_class_name_tv, "field 'teacher_class_name_tv'", TextView.class);
    target.teacher_role_name_tv = Utils.findRequiredViewAsType(source, R.id.teacher_role_name_tv, "field 'teacher_role_name_tv'", TextView.class);
    target.teacher_request_reject_tv = Utils.findRequiredViewAsType(source, R.id.teacher_request_reject_tv, "field 'teacher_request_reject_tv'", TextView.class);
    target.teacher_request_pass_tv = Utils.findRequiredViewAsType(source, R.id.teacher_request_pass_tv, "field 'teacher_request_pass_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    GardenTeacherMgrAdapter.TeacherMgrRequestHolder target = this.target;
    // Guards against a double unbind; the holder fields are then nulled so this holder no longer
    // references the row's views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.teacher_head_civ = null;
    target.teacher_name_tv = null;
    target.teacher_class_name_tv = null;
    target.teacher_role_name_tv = null;
    target.teacher_request_reject_tv = null;
    target.teacher_request_pass_tv = null;
  }
}

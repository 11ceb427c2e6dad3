/*
 * Looks up the head image and the two text views of a teacher-list row by id, stores them in the
 * holder's fields, and later clears them. Each lookup is required, so a layout missing one of
 * these ids fails in the constructor rather than later in onBindViewHolder.
 */
package com.jalmeza.android.teacherpublic.adapter.mgr;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.ui.widget.CircleImageView;

public class GardenTeacherMgrAdapter$TeacherMgrHolder_ViewBinding implements Unbinder {
  private GardenTeacherMgrAdapter.TeacherMgrHolder target;

  public GardenTeacherMgrAdapter$TeacherMgrHolder_ViewBinding(
      GardenTeacherMgrAdapter.TeacherMgrHolder target, View source) {
    this.target = target;

    target.teacher_head_civ = Utils.findRequiredViewAsType(source, R.id.teacher_head_civ, "field 'teacher_head_civ'", CircleImageView.class);
    target.teacher_name_tv = Utils.findRequiredViewAsType(source, R.id.teacher_name_tv, "field 'teacher_name_tv'", TextView.class);
    target.teacher_role_name_tv = Utils.findRequiredViewAsType(source, R.id.teacher_role_name_tv, "field 'teacher_role_name_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    GardenTeacherMgrAdapter.TeacherMgrHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields makes any later unbind call throw.
    this.target = null;

    target.teacher_head_civ = null;
    target.teacher_name_tv = null;
    target.teacher_role_name_tv = null;
  }
}

/*
 * Binds the eight annotated view fields of AddTeacherActivity to views found by id, and clears
 * them again on unbind. The constructor fills each field from the source view and throws for any
 * id that is missing or of the wrong type. unbind sets every field back to null.
 */
package com.jalmeza.android.teacherpublic.activity.mgr;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.ui.widget.CircleImageView;

public class AddTeacherActivity_ViewBinding implements Unbinder {
  private AddTeacherActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set.
   */
  public AddTeacherActivity_ViewBinding(AddTeacherActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddTeacherActivity_ViewBinding(AddTeacherActivity target, View source) {
    this.target = target;

    // The quoted text names the field in the exception thrown when the view is absent.
    target.teacher_head_tv = Utils.findRequiredViewAsType(source, R.id.teacher_head_tv, "field 'teacher_head_tv'", TextView.class);
    target.teacher_head_civ = Utils.findRequiredViewAsType(source, R.id.teacher_head_civ, "field 'teacher_head_civ'", CircleImageView.class);
    target.teacher_name_edt = Utils.findRequiredViewAsType(source, R.id.teacher_name_edt, "field 'teacher_name_edt'", EditText.class);
    target.gender_radiogroup = Utils.findRequiredViewAsType(source, R.id.gender_radiogroup, "field 'gender_radiogroup'", RadioGroup.class);
    target.teacher_phone_edt = Utils.findRequiredViewAsType(source, R.id.teacher_phone_edt, "field 'teacher_phone_edt'", EditText.class);
    target.add_role_llay = Utils.findRequiredViewAsType(source, R.id.add_role_llay, "field 'add_role_llay'", LinearLayout.class);
    target.add_teacher_role_llay = Utils.findRequiredViewAsType(source, R.id.add_teacher_role_llay, "field 'add_teacher_role_llay'", LinearLayout.class);
    target.save_tv = Utils.findRequiredViewAsType(source, R.id.save_tv, "field 'save_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    AddTeacherActivity target = this.target;
    // unbind may run only once: the first call clears target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.teacher_head_tv = null;
    target.teacher_head_civ = null;
    target.teacher_name_edt = null;
    target.gender_radiogroup = null;
    target.teacher_phone_edt = null;
    target.add_role_llay = null;
    target.add_teacher_role_llay = null;
    target.save_tv = null;
  }
}

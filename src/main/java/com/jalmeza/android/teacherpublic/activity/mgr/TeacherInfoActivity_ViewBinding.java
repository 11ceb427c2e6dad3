/*
 * Wires nine views of TeacherInfoActivity's layout into its fields by resource id and releases
 * them on unbind. The constructor that takes only the activity searches the whole window, while
 * the two-argument form lets the caller choose the root. Every lookup is required and typed, so a
 * missing id or a view of another class stops binding with an exception that names the field.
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

public class TeacherInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set only between binding and unbind; null afterwards marks the binding as spent.
   */
  private TeacherInfoActivity target;

  public TeacherInfoActivity_ViewBinding(TeacherInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TeacherInfoActivity_ViewBinding(TeacherInfoActivity target, View source) {
    this.target = target;

    // The quoted text appears only in the exception message when this id cannot be found or has
    // the wrong type.
    target.head_iv = Utils.findRequiredViewAsType(source, R.id.head_iv, "field 'head_iv'", CircleImageView.class);
    target.head_llay = Utils.findRequiredViewAsType(source, R.id.head_llay, "field 'head_llay'", LinearLayout.class);
    target.teacher_name_edt = Utils.findRequiredViewAsType(source, R.id.teacher_name_edt, "field 'teacher_name_edt'", EditText.class);
    target.gender_tv = Utils.findRequiredViewAsType(source, R.id.gender_tv, "field 'gender_tv'", TextView.class);
    target.gender_radiogroup = Utils.findRequiredViewAsType(source, R.id.gender_radiogroup, "field 'gender_radiogroup'", RadioGroup.class);
    target.cellphone_tv = Utils.findRequiredViewAsType(source, R.id.cellphone_tv, "field 'cellphone_tv'", TextView.class);
    target.teacher_roles_llay = Utils.findRequiredViewAsType(source, R.id.teacher_roles_llay, "field 'teacher_roles_llay'", LinearLayout.class);
    target.add_role_llay = Utils.findRequiredViewAsType(source, R.id.add_role_llay, "field 'add_role_llay'", LinearLayout.class);
    target.save_tv = Utils.findRequiredViewAsType(source, R.id.save_tv, "field 'save_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    TeacherInfoActivity target = this.target;
    // A repeated unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the views, so they are no longer
    // reached through it after unbind.
    target.head_iv = null;
    target.head_llay = null;
    target.teacher_name_edt = null;
    target.gender_tv = null;
    target.gender_radiogroup = null;
    target.cellphone_tv = null;
    target.teacher_roles_llay = null;
    target.add_role_llay = null;
    target.save_tv = null;
  }
}

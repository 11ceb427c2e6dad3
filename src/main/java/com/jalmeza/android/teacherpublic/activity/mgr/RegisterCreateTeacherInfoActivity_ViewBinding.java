/*
 * Looks up seven views of a RegisterCreateTeacherInfoActivity layout by resource id under a root
 * view, stores them in the activity's fields, and clears those fields again on unbind. Each lookup
 * uses the ButterKnife helper, which throws when a required id is missing, so the layout must
 * already be inflated when a constructor runs. Binding happens once, when the object is
 * constructed, and release happens once, through unbind.
 */
package com.jalmeza.android.teacherpublic.activity.mgr;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.ui.widget.CircleImageView;

public class RegisterCreateTeacherInfoActivity_ViewBinding implements Unbinder {
  private RegisterCreateTeacherInfoActivity target;

  public RegisterCreateTeacherInfoActivity_ViewBinding(RegisterCreateTeacherInfoActivity target) {
    // Uses the window's decor view as the search root, so views anywhere in the activity's content
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterCreateTeacherInfoActivity_ViewBinding(RegisterCreateTeacherInfoActivity target,
      View source) {
    this.target = target;

    // The quoted field name is used in the error message when the id is missing or the view has
    // another type.
    target.user_head_tv = Utils.findRequiredViewAsType(source, R.id.user_head_tv, "field 'user_head_tv'", TextView.class);
    target.user_head_civ = Utils.findRequiredViewAsType(source, R.id.user_head_civ, "field 'user_head_civ'", CircleImageView.class);
    target.user_real_name_edt = Utils.findRequiredViewAsType(source, R.id.user_real_name_edt, "field 'user_real_name_edt'", EditText.class);
    target.add_teacher_role_llay = Utils.findRequiredViewAsType(source, R.id.add_teacher_role_llay, "field 'add_teacher_role_llay'", LinearLayout.class);
    target.add_role_llay = Utils.findRequiredViewAsType(source, R.id.add_role_llay, "field 'add_role_llay'", LinearLayout.class);
    target.garden_name_tv = Utils.findRequiredViewAsType(source, R.id.garden_name_tv, "field 'garden_name_tv'", TextView.class);
    target.save_tv = Utils.findRequiredViewAsType(source, R.id.save_tv, "field 'save_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    RegisterCreateTeacherInfoActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.user_head_tv = null;
    target.user_head_civ = null;
    target.user_real_name_edt = null;
    target.add_teacher_role_llay = null;
    target.add_role_llay = null;
    target.garden_name_tv = null;
    target.save_tv = null;
  }
}

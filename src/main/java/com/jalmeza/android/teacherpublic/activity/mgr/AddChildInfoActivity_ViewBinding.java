/*
 * Binds AddChildInfoActivity's view fields by id and clears them again. The two-argument
 * constructor looks up each of the ten views under a root view and stores it in the matching
 * field. unbind nulls those fields and the stored target, and it may run only once.
 */
package com.jalmeza.android.teacherpublic.activity.mgr;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.ui.widget.CircleImageView;

public class AddChildInfoActivity_ViewBinding implements Unbinder {
  private AddChildInfoActivity target;

  /**
   * Uses the window's decor view as the root, so the ids are searched across the whole activity
   * layout.
   */
  public AddChildInfoActivity_ViewBinding(AddChildInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddChildInfoActivity_ViewBinding(AddChildInfoActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view has another
    // type, so layout ids and field types must match.
    target.child_head_tv = Utils.findRequiredViewAsType(source, R.id.child_head_tv, "field 'child_head_tv'", TextView.class);
    target.child_head_civ = Utils.findRequiredViewAsType(source, R.id.child_head_civ, "field 'child_head_civ'", CircleImageView.class);
    target.child_name_edt = Utils.findRequiredViewAsType(source, R.id.child_name_edt, "field 'child_name_edt'", EditText.class);
    target.gender_radiogroup = Utils.findRequiredViewAsType(source, R.id.gender_radiogroup, "field 'gender_radiogroup'", RadioGroup.class);
    target.child_birth_tv = Utils.findRequiredViewAsType(source, R.id.child_birth_tv, "field 'child_birth_tv'", TextView.class);
    target.child_class_tv = Utils.findRequiredViewAsType(source, R.id.child_class_tv, "field 'child_class_tv'", TextView.class);
    target.child_contact_named_tv = Utils.findRequiredViewAsType(source, R.id.child_contact_named_tv, "field 'child_contact_named_tv'", TextView.class);
    target.child_contact_name_edt = Utils.findRequiredViewAsType(source, R.id.child_contact_name_edt, "field 'child_contact_name_edt'", EditText.class);
    target.child_contact_phone_edt = Utils.findRequiredViewAsType(source, R.id.child_contact_phone_edt, "field 'child_contact_phone_edt'", EditText.class);
    target.save_tv = Utils.findRequiredViewAsType(source, R.id.save_tv, "field 'save_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    AddChildInfoActivity target = this.target;
    // Clearing target first makes a second unbind call throw here instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.child_head_tv = null;
    target.child_head_civ = null;
    target.child_name_edt = null;
    target.gender_radiogroup = null;
    target.child_birth_tv = null;
    target.child_class_tv = null;
    target.child_contact_named_tv = null;
    target.child_contact_name_edt = null;
    target.child_contact_phone_edt = null;
    target.save_tv = null;
  }
}

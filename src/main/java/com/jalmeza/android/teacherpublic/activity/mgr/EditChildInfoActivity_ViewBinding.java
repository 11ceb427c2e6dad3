/*
 * Connects EditChildInfoActivity's annotated view fields to the views in its layout. The
 * constructor looks up each view by id under a root view and assigns it, and unbind drops those
 * references again. Binding has to happen after the layout is set, since each lookup needs its
 * view to be present.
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

public class EditChildInfoActivity_ViewBinding implements Unbinder {
  private EditChildInfoActivity target;

  /**
   * Uses the window's decor view as the root, so the whole activity layout is searched.
   */
  public EditChildInfoActivity_ViewBinding(EditChildInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditChildInfoActivity_ViewBinding(EditChildInfoActivity target, View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType throws if the id is missing or the view has another
    // type; the quoted field name appears in that error.
    target.child_head_tv = Utils.findRequiredViewAsType(source, R.id.child_head_tv, "field 'child_head_tv'", TextView.class);
    target.update_head_llay = Utils.findRequiredViewAsType(source, R.id.update_head_llay, "field 'update_head_llay'", LinearLayout.class);
    target.child_head_civ = Utils.findRequiredViewAsType(source, R.id.child_head_civ, "field 'child_head_civ'", CircleImageView.class);
    target.child_name_edt = Utils.findRequiredViewAsType(source, R.id.child_name_edt, "field 'child_name_edt'", EditText.class);
    target.child_nick_name_edt = Utils.findRequiredViewAsType(source, R.id.child_nick_name_edt, "field 'child_nick_name_edt'", EditText.class);
    target.child_en_name_edt = Utils.findRequiredViewAsType(source, R.id.child_en_name_edt, "field 'child_en_name_edt'", EditText.class);
    target.gender_radiogroup = Utils.findRequiredViewAsType(source, R.id.gender_radiogroup, "field 'gender_radiogroup'", RadioGroup.class);
    target.child_gender_tv = Utils.findRequiredViewAsType(source, R.id.child_gender_tv, "field 'child_gender_tv'", TextView.class);
    target.child_birth_tv = Utils.findRequiredViewAsType(source, R.id.child_birth_tv, "field 'child_birth_tv'", TextView.class);
    target.save_tv = Utils.findRequiredViewAsType(source, R.id.save_tv, "field 'save_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    EditChildInfoActivity target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the views be released even if the activity object stays reachable.
    target.child_head_tv = null;
    target.update_head_llay = null;
    target.child_head_civ = null;
    target.child_name_edt = null;
    target.child_nick_name_edt = null;
    target.child_en_name_edt = null;
    target.gender_radiogroup = null;
    target.child_gender_tv = null;
    target.child_birth_tv = null;
    target.save_tv = null;
  }
}

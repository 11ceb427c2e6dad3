/*
 * Wires RegisterCreateGardenActivity's view fields to the views in a layout and later clears them.
 * The constructor looks up each view by id under a root view, checks its type and assigns it to
 * the matching activity field. unbind() then sets the same fields back to null. The binding holds
 * a reference to the activity from construction until unbind(), and unbind() may run only once per
 * binding.
 */
package com.jalmeza.android.teacherpublic.activity.mgr;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.ui.widget.CircleImageView;

public class RegisterCreateGardenActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind() sets it to null, which is how a second unbind() is
   * detected.
   */
  private RegisterCreateGardenActivity target;

  /**
   * Uses the window's decor view as the root, so any view under the activity's window can be
   * found; the content view must already be set, or the required lookups fail.
   */
  public RegisterCreateGardenActivity_ViewBinding(RegisterCreateGardenActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: findRequiredViewAsType throws when the id is absent under source or
   * the view is not of the given class, and the quoted field name goes into that error message.
   * Each assignment is independent of the others, so their order does not matter.
   */
  public RegisterCreateGardenActivity_ViewBinding(RegisterCreateGardenActivity target, View source) {
    this.target = target;

    // This field is filled from the view with id today_tab_tv, not from an id named after the
    // field, so the layout must contain today_tab_tv.
    target.teacher_join_tab_tv = Utils.findRequiredViewAsType(source, R.id.today_tab_tv, "field 'teacher_join_tab_tv'", TextView.class);
    target.garden_owner_tab_tv = Utils.findRequiredViewAsType(source, R.id.garden_owner_tab_tv, "field 'garden_owner_tab_tv'", TextView.class);
    target.teacher_join_tab_llay = Utils.findRequiredViewAsType(source, R.id.teacher_join_tab_llay, "field 'teacher_join_tab_llay'", LinearLayout.class);
    target.garden_no_edt = Utils.findRequiredViewAsType(source, R.id.garden_no_edt, "field 'garden_no_edt'", EditText.class);
    target.register_next_tv = Utils.findRequiredViewAsType(source, R.id.register_next_tv, "field 'register_next_tv'", TextView.class);
    target.company_name_edt = Utils.findRequiredViewAsType(source, R.id.company_name_edt, "field 'company_name_edt'", EditText.class);
    target.admin_name_edt = Utils.findRequiredViewAsType(source, R.id.admin_name_edt, "field 'admin_name_edt'", EditText.class);
    target.admin_phone_edt = Utils.findRequiredViewAsType(source, R.id.admin_phone_edt, "field 'admin_phone_edt'", EditText.class);
    target.company_address_local_tv = Utils.findRequiredViewAsType(source, R.id.company_address_local_tv, "field 'company_address_local_tv'", TextView.class);
    target.company_address_edt = Utils.findRequiredViewAsType(source, R.id.company_address_edt, "field 'company_address_edt'", EditText.class);
    target.garden_logo_llay = Utils.findRequiredViewAsType(source, R.id.garden_logo_llay, "field 'garden_logo_llay'", LinearLayout.class);
    target.garden_head_tv = Utils.findRequiredViewAsType(source, R.id.garden_head_tv, "field 'garden_head_tv'", TextView.class);
    target.garden_head_civ = Utils.findRequiredViewAsType(source, R.id.garden_head_civ, "field 'garden_head_civ'", CircleImageView.class);
    target.garden_name_edt = Utils.findRequiredViewAsType(source, R.id.garden_name_edt, "field 'garden_name_edt'", EditText.class);
    target.garden_type_tv = Utils.findRequiredViewAsType(source, R.id.garden_type_tv, "field 'garden_type_tv'", TextView.class);
    target.garden_owner_edt = Utils.findRequiredViewAsType(source, R.id.garden_owner_edt, "field 'garden_owner_edt'", EditText.class);
    target.garden_address_city_tv = Utils.findRequiredViewAsType(source, R.id.garden_address_city_tv, "field 'garden_address_city_tv'", TextView.class);
    target.company_garden_address_edt = Utils.findRequiredViewAsType(source, R.id.company_garden_address_edt, "field 'company_garden_address_edt'", EditText.class);
    target.garden_owner_phone_edt = Utils.findRequiredViewAsType(source, R.id.garden_owner_phone_edt, "field 'garden_owner_phone_edt'", EditText.class);
    target.garden_owner_create_sv = Utils.findRequiredViewAsType(source, R.id.garden_owner_create_sv, "field 'garden_owner_create_sv'", ScrollView.class);
    target.single_garden_radiogroup = Utils.findRequiredViewAsType(source, R.id.single_garden_radiogroup, "field 'single_garden_radiogroup'", RadioGroup.class);
    target.ok_rbtn = Utils.findRequiredViewAsType(source, R.id.ok_rbtn, "field 'ok_rbtn'", RadioButton.class);
    target.create_garden_company_llay = Utils.findRequiredViewAsType(source, R.id.create_garden_company_llay, "field 'create_garden_company_llay'", LinearLayout.class);
    target.save_tv = Utils.findRequiredViewAsType(source, R.id.save_tv, "field 'save_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    // Reading target into a local first lets the method clear this.target and still null the
    // activity's fields through the local.
    RegisterCreateGardenActivity target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so the activity keeps no references to
    // the views after unbinding; a field added above needs a matching line here.
    target.teacher_join_tab_tv = null;
    target.garden_owner_tab_tv = null;
    target.teacher_join_tab_llay = null;
    target.garden_no_edt = null;
    target.register_next_tv = null;
    target.company_name_edt = null;
    target.admin_name_edt = null;
    target.admin_phone_edt = null;
    target.company_address_local_tv = null;
    target.company_address_edt = null;
    target.garden_logo_llay = null;
    target.garden_head_tv = null;
    target.garden_head_civ = null;
    target.garden_name_edt = null;
    target.garden_type_tv = null;
    target.garden_owner_edt = null;
    target.garden_address_city_tv = null;
    target.company_garden_address_edt = null;
    target.garden_owner_phone_edt = null;
    target.garden_owner_create_sv = null;
    target.single_garden_radiogroup = null;
    target.ok_rbtn = null;
    target.create_garden_company_llay = null;
    target.save_tv = null;
  }
}

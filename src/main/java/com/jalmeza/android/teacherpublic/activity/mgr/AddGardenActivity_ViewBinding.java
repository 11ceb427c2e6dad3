/*
 * Binds the nine view fields of AddGardenActivity in Butter Knife's binding style: the constructor
 * finds each view by id under a root view and casts it, and unbind sets them back to null. The
 * one-argument constructor uses the window's decor view as the root, so it must run after the
 * content view is set.
 */
package com.jalmeza.android.teacherpublic.activity.mgr;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.ui.widget.CircleImageView;

public class AddGardenActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null here marks the binding as cleared.
   */
  private AddGardenActivity target;

  public AddGardenActivity_ViewBinding(AddGardenActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddGardenActivity_ViewBinding(AddGardenActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is missing or the view is of
    // another type, so each of these views must be in the layout.
    target.garden_head_tv = Utils.findRequiredViewAsType(source, R.id.garden_head_tv, "field 'garden_head_tv'", TextView.class);
    target.garden_head_civ = Utils.findRequiredViewAsType(source, R.id.garden_head_civ, "field 'garden_head_civ'", CircleImageView.class);
    target.garden_name_edt = Utils.findRequiredViewAsType(source, R.id.garden_name_edt, "field 'garden_name_edt'", EditText.class);
    target.garden_address_et = Utils.findRequiredViewAsType(source, R.id.garden_address_et, "field 'garden_address_et'", EditText.class);
    target.garden_owner_edt = Utils.findRequiredViewAsType(source, R.id.garden_owner_edt, "field 'garden_owner_edt'", EditText.class);
    target.garden_owner_phone_edt = Utils.findRequiredViewAsType(source, R.id.garden_owner_phone_edt, "field 'garden_owner_phone_edt'", EditText.class);
    target.garden_type_tv = Utils.findRequiredViewAsType(source, R.id.garden_type_tv, "field 'garden_type_tv'", TextView.class);
    target.garden_city_tv = Utils.findRequiredViewAsType(source, R.id.garden_city_tv, "field 'garden_city_tv'", TextView.class);
    target.save_tv = Utils.findRequiredViewAsType(source, R.id.save_tv, "field 'save_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    AddGardenActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.garden_head_tv = null;
    target.garden_head_civ = null;
    target.garden_name_edt = null;
    target.garden_address_et = null;
    target.garden_owner_edt = null;
    target.garden_owner_phone_edt = null;
    target.garden_type_tv = null;
    target.garden_city_tv = null;
    target.save_tv = null;
  }
}

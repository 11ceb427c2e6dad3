/*
 * Binds the 13 views that GardenDetailsActivity uses, from its layout into the activity's fields,
 * and clears them again on unbind. The one-argument constructor searches the activity's whole
 * window, and the two-argument one searches any root view given to it. The constructors fill the
 * fields and unbind empties them. unbind works once: it nulls target, so a second call throws.
 */
package com.jalmeza.android.teacherpublic.activity.mgr;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.ui.widget.CircleImageView;

public class GardenDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity from construction until unbind. Null means the bindings were already
   * cleared.
   */
  private GardenDetailsActivity target;

  public GardenDetailsActivity_ViewBinding(GardenDetailsActivity target) {
    // The decor view is the root of the window, so every id in the layout set through
    // setContentView can be found under it. The activity must have set its content view before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public GardenDetailsActivity_ViewBinding(GardenDetailsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different class. The
    // quoted field name is used only in that error message.
    target.garden_head_civ = Utils.findRequiredViewAsType(source, R.id.garden_head_civ, "field 'garden_head_civ'", CircleImageView.class);
    target.garden_name_edt = Utils.findRequiredViewAsType(source, R.id.garden_name_edt, "field 'garden_name_edt'", EditText.class);
    target.garden_type_tv = Utils.findRequiredViewAsType(source, R.id.garden_type_tv, "field 'garden_type_tv'", TextView.class);
    target.garden_type_iv = Utils.findRequiredViewAsType(source, R.id.garden_type_iv, "field 'garden_type_iv'", ImageView.class);
    target.garden_city_tv = Utils.findRequiredViewAsType(source, R.id.garden_city_tv, "field 'garden_city_tv'", TextView.class);
    target.garden_city_iv = Utils.findRequiredViewAsType(source, R.id.garden_city_iv, "field 'garden_city_iv'", ImageView.class);
    target.garden_head_iv = Utils.findRequiredViewAsType(source, R.id.garden_head_iv, "field 'garden_head_iv'", ImageView.class);
    target.garden_address_et = Utils.findRequiredViewAsType(source, R.id.garden_address_et, "field 'garden_address_et'", EditText.class);
    target.garden_teacher_num_edt = Utils.findRequiredViewAsType(source, R.id.garden_teacher_num_edt, "field 'garden_teacher_num_edt'", EditText.class);
    target.garden_class_num_edt = Utils.findRequiredViewAsType(source, R.id.garden_class_num_edt, "field 'garden_class_num_edt'", EditText.class);
    target.garden_children_num_edt = Utils.findRequiredViewAsType(source, R.id.garden_children_num_edt, "field 'garden_children_num_edt'", EditText.class);
    target.teachor_info_llay = Utils.findRequiredViewAsType(source, R.id.teachor_info_llay, "field 'teachor_info_llay'", LinearLayout.class);
    target.save_tv = Utils.findRequiredViewAsType(source, R.id.save_tv, "field 'save_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copy target to a local before nulling the field, so the views can still be cleared below
    // while a repeat call sees null.
    GardenDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view lets the views be collected with the window even while the activity object
    // is still referenced.
    target.garden_head_civ = null;
    target.garden_name_edt = null;
    target.garden_type_tv = null;
    target.garden_type_iv = null;
    target.garden_city_tv = null;
    target.garden_city_iv = null;
    target.garden_head_iv = null;
    target.garden_address_et = null;
    target.garden_teacher_num_edt = null;
    target.garden_class_num_edt = null;
    target.garden_children_num_edt = null;
    target.teachor_info_llay = null;
    target.save_tv = null;
  }
}

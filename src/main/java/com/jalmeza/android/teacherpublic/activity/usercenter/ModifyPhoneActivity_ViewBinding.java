/*
 * Fills and clears the view fields of a ModifyPhoneActivity through ButterKnife. The constructors
 * look up each required view by id under a root view, cast it to the field's type and store the
 * activity. unbind nulls those same fields and refuses a second call.
 */
package com.jalmeza.android.teacherpublic.activity.usercenter;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class ModifyPhoneActivity_ViewBinding implements Unbinder {
  private ModifyPhoneActivity target;

  public ModifyPhoneActivity_ViewBinding(ModifyPhoneActivity target) {
    // With no root given, the window's decor view is the search root, so every bound id must be
    // somewhere in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  public ModifyPhoneActivity_ViewBinding(ModifyPhoneActivity target, View source) {
    this.target = target;

    target.old_cellphone_tv = Utils.findRequiredViewAsType(source, R.id.old_cellphone_tv, "field 'old_cellphone_tv'", TextView.class);
    target.cellphone_edt = Utils.findRequiredViewAsType(source, R.id.garden_no_edt, "field 'cellphone_edt'", EditText.class);
    target.auth_code_edt = Utils.findRequiredViewAsType(source, R.id.auth_code_edt, "field 'auth_code_edt'", EditText.class);
    target.get_auth_code_tv = Utils.findRequiredViewAsType(source, R.id.get_auth_code_tv, "field 'get_auth_code_tv'", TextView.class);
    target.ok_tv = Utils.findRequiredViewAsType(source, R.id.ok_tv, "field 'ok_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    ModifyPhoneActivity target = this.target;
    // target serves as the bound flag. It is nulled right after this check, so a repeated unbind
    // throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.old_cellphone_tv = null;
    target.cellphone_edt = null;
    target.auth_code_edt = null;
    target.get_auth_code_tv = null;
    target.ok_tv = null;
  }
}

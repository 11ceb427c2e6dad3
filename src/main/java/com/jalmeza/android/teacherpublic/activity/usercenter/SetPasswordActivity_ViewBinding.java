/*
 * Binds SetPasswordActivity's six view fields by resource id and clears them again on unbind.
 * Butter Knife's Utils looks up each view and checks its type.
 */
package com.jalmeza.android.teacherpublic.activity.usercenter;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class SetPasswordActivity_ViewBinding implements Unbinder {
  private SetPasswordActivity target;

  public SetPasswordActivity_ViewBinding(SetPasswordActivity target) {
    // With no source view given, the activity window's decor view is searched, which covers the
    // whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  public SetPasswordActivity_ViewBinding(SetPasswordActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if an id is missing from the layout or has the wrong view type;
    // the quoted string names the field in that error.
    target.cellphone_tv = Utils.findRequiredViewAsType(source, R.id.cellphone_tv, "field 'cellphone_tv'", TextView.class);
    target.new_pwd_edt = Utils.findRequiredViewAsType(source, R.id.new_pwd_edt, "field 'new_pwd_edt'", EditText.class);
    target.new_repwd_edt = Utils.findRequiredViewAsType(source, R.id.new_repwd_edt, "field 'new_repwd_edt'", EditText.class);
    target.auth_code_edt = Utils.findRequiredViewAsType(source, R.id.auth_code_edt, "field 'auth_code_edt'", EditText.class);
    target.get_auth_code_tv = Utils.findRequiredViewAsType(source, R.id.get_auth_code_tv, "field 'get_auth_code_tv'", TextView.class);
    target.modify_pwd_tv = Utils.findRequiredViewAsType(source, R.id.modify_pwd_tv, "field 'modify_pwd_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    SetPasswordActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cellphone_tv = null;
    target.new_pwd_edt = null;
    target.new_repwd_edt = null;
    target.auth_code_edt = null;
    target.get_auth_code_tv = null;
    target.modify_pwd_tv = null;
  }
}

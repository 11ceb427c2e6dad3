/*
 * Connects LoginActivity's ten @BindView fields to their views by resource id, checking that each
 * view exists and has the expected type through findRequiredViewAsType. unbind clears them all,
 * and it works only once. Note that R.id.garden_no_edt fills cellphone_edt.
 */
package com.jalmeza.android.teacherpublic.activity.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // With no root view given, the activity's decor view is searched, so binding only works after
    // the content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    target.cellphone_edt = Utils.findRequiredViewAsType(source, R.id.garden_no_edt, "field 'cellphone_edt'", EditText.class);
    target.auth_code_edt = Utils.findRequiredViewAsType(source, R.id.auth_code_edt, "field 'auth_code_edt'", EditText.class);
    target.register_tv = Utils.findRequiredViewAsType(source, R.id.register_tv, "field 'register_tv'", TextView.class);
    target.get_auth_code_tv = Utils.findRequiredViewAsType(source, R.id.get_auth_code_tv, "field 'get_auth_code_tv'", TextView.class);
    target.iv_del = Utils.findRequiredViewAsType(source, R.id.iv_del, "field 'iv_del'", ImageView.class);
    target.login_tv = Utils.findRequiredViewAsType(source, R.id.login_tv, "field 'login_tv'", TextView.class);
    target.login_pwd_tv = Utils.findRequiredViewAsType(source, R.id.login_pwd_tv, "field 'login_pwd_tv'", TextView.class);
    target.tv_agreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tv_agreement'", TextView.class);
    target.cb_check = Utils.findRequiredViewAsType(source, R.id.cb_check, "field 'cb_check'", CheckBox.class);
    target.tv_policy = Utils.findRequiredViewAsType(source, R.id.tv_policy, "field 'tv_policy'", TextView.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws, because target is set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cellphone_edt = null;
    target.auth_code_edt = null;
    target.register_tv = null;
    target.get_auth_code_tv = null;
    target.iv_del = null;
    target.login_tv = null;
    target.login_pwd_tv = null;
    target.tv_agreement = null;
    target.cb_check = null;
    target.tv_policy = null;
  }
}

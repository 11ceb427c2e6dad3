/*
 * Connects each view field of LoginPwdActivity to the view with the matching id, and clears those
 * fields again on unbind. findRequiredViewAsType uses the quoted field name to report a view that
 * is missing or of the wrong type.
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

public class LoginPwdActivity_ViewBinding implements Unbinder {
  private LoginPwdActivity target;

  /**
   * Looks views up in the activity's window decor view, so it must run after the content view has
   * been set.
   */
  public LoginPwdActivity_ViewBinding(LoginPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginPwdActivity_ViewBinding(LoginPwdActivity target, View source) {
    this.target = target;

    // The phone field is bound to the id garden_no_edt.
    target.cellphone_edt = Utils.findRequiredViewAsType(source, R.id.garden_no_edt, "field 'cellphone_edt'", EditText.class);
    target.pwd_edt = Utils.findRequiredViewAsType(source, R.id.pwd_edt, "field 'pwd_edt'", EditText.class);
    target.forget_pwd_tv = Utils.findRequiredViewAsType(source, R.id.forget_pwd_tv, "field 'forget_pwd_tv'", TextView.class);
    target.login_tv = Utils.findRequiredViewAsType(source, R.id.login_tv, "field 'login_tv'", TextView.class);
    target.login_auth_code_tv = Utils.findRequiredViewAsType(source, R.id.login_auth_code_tv, "field 'login_auth_code_tv'", TextView.class);
    target.tv_agreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tv_agreement'", TextView.class);
    target.register_tv = Utils.findRequiredViewAsType(source, R.id.register_tv, "field 'register_tv'", TextView.class);
    target.cb_check = Utils.findRequiredViewAsType(source, R.id.cb_check, "field 'cb_check'", CheckBox.class);
    target.iv_del = Utils.findRequiredViewAsType(source, R.id.iv_del, "field 'iv_del'", ImageView.class);
    target.tv_pwd_policy = Utils.findRequiredViewAsType(source, R.id.tv_pwd_policy, "field 'tv_pwd_policy'", TextView.class);
    target.pwdShowIv = Utils.findRequiredViewAsType(source, R.id.pwd_show_iv, "field 'pwdShowIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    LoginPwdActivity target = this.target;
    // unbind may run only once. A second call throws because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cellphone_edt = null;
    target.pwd_edt = null;
    target.forget_pwd_tv = null;
    target.login_tv = null;
    target.login_auth_code_tv = null;
    target.tv_agreement = null;
    target.register_tv = null;
    target.cb_check = null;
    target.iv_del = null;
    target.tv_pwd_policy = null;
    target.pwdShowIv = null;
  }
}

/*
 * Attaches and detaches the five view fields of AccountMgrActivity. The constructor looks up each
 * id under the source view, casts it to the field's type and stores it on the activity. The quoted
 * field name labels the error raised when a view is missing. unbind reverses this once.
 */
package com.jalmeza.android.teacherpublic.activity.usercenter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class AccountMgrActivity_ViewBinding implements Unbinder {
  private AccountMgrActivity target;

  public AccountMgrActivity_ViewBinding(AccountMgrActivity target) {
    // Without an explicit source view, the whole window is searched, starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public AccountMgrActivity_ViewBinding(AccountMgrActivity target, View source) {
    this.target = target;

    target.user_info_llay = Utils.findRequiredViewAsType(source, R.id.user_info_llay, "field 'user_info_llay'", LinearLayout.class);
    target.modify_pwd_llay = Utils.findRequiredViewAsType(source, R.id.modify_pwd_llay, "field 'modify_pwd_llay'", LinearLayout.class);
    target.modify_cellphone_llay = Utils.findRequiredViewAsType(source, R.id.modify_cellphone_llay, "field 'modify_cellphone_llay'", LinearLayout.class);
    target.modify_logout_llay = Utils.findRequiredViewAsType(source, R.id.modify_logout_llay, "field 'modify_logout_llay'", LinearLayout.class);
    target.app_version_name_tv = Utils.findRequiredViewAsType(source, R.id.app_version_name_tv, "field 'app_version_name_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    AccountMgrActivity target = this.target;
    // target is cleared before the fields, so a second unbind fails fast with this exception
    // instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.user_info_llay = null;
    target.modify_pwd_llay = null;
    target.modify_cellphone_llay = null;
    target.modify_logout_llay = null;
    target.app_version_name_tv = null;
  }
}

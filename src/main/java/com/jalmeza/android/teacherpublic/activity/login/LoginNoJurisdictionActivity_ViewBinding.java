/*
 * Connects the tv_login field of LoginNoJurisdictionActivity to the view with the same id, failing
 * if that view is missing or not a TextView. unbind clears the field, and only once.
 */
package com.jalmeza.android.teacherpublic.activity.login;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class LoginNoJurisdictionActivity_ViewBinding implements Unbinder {
  private LoginNoJurisdictionActivity target;

  public LoginNoJurisdictionActivity_ViewBinding(LoginNoJurisdictionActivity target) {
    // Searches the activity's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public LoginNoJurisdictionActivity_ViewBinding(LoginNoJurisdictionActivity target, View source) {
    this.target = target;

    target.tv_login = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tv_login'", TextView.class);
  }

  @Override
  public void unbind() {
    LoginNoJurisdictionActivity target = this.target;
    // target was set to null by an earlier unbind, so calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_login = null;
  }
}

/*
 * Fills RegisterActivity's bound view fields with views looked up by id under a root view, and
 * clears them again on unbind. The one-argument constructor uses the activity window's decor view
 * as that root. findRequiredViewAsType fails when a view is missing or has the wrong type, and its
 * message names the field. unbind nulls every field and can run only once.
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

public class RegisterActivity_ViewBinding implements Unbinder {
    private RegisterActivity target;

    public RegisterActivity_ViewBinding(RegisterActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
        this.target = target;

        // The garden_no_edt view fills cellphone_edt, which the activity uses as the phone field.
        target.cellphone_edt = Utils.findRequiredViewAsType(source, R.id.garden_no_edt, "field 'cellphone_edt'", EditText.class);
        target.password_et = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'password_et'", EditText.class);
        target.repassword_et = Utils.findRequiredViewAsType(source, R.id.repassword_et, "field 'repassword_et'", EditText.class);
        target.auth_code_edt = Utils.findRequiredViewAsType(source, R.id.auth_code_edt, "field 'auth_code_edt'", EditText.class);
        target.register_next_tv = Utils.findRequiredViewAsType(source, R.id.register_next_tv, "field 'register_next_tv'", TextView.class);
        target.get_auth_code_tv = Utils.findRequiredViewAsType(source, R.id.get_auth_code_tv, "field 'get_auth_code_tv'", TextView.class);
        target.iv_del = Utils.findRequiredViewAsType(source, R.id.iv_del, "field 'iv_del'", ImageView.class);
        target.login_tv = Utils.findRequiredViewAsType(source, R.id.login_tv, "field 'login_tv'", TextView.class);
        target.tv_agreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tv_agreement'", TextView.class);
        target.cb_check = Utils.findRequiredViewAsType(source, R.id.cb_check, "field 'cb_check'", CheckBox.class);
    }

    @Override
    public void unbind() {
        RegisterActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so any later unbind call hits the check above.
        this.target = null;

        target.cellphone_edt = null;
        target.password_et = null;
        target.repassword_et = null;
        target.auth_code_edt = null;
        target.register_next_tv = null;
        target.get_auth_code_tv = null;
        target.iv_del = null;
        target.login_tv = null;
        target.tv_agreement = null;
        target.cb_check = null;
    }
}

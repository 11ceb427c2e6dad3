/*
 * Binds PasswordActivity's views and clicks with ButterKnife. The constructor finds each required
 * view by id and sets the activity's fields. The send-code button and both clear icons get a
 * debouncing click listener that forwards to onViewClicked. Those three views are kept here so
 * that unbind can remove their listeners after nulling every field it set, and a second unbind
 * throws.
 */
package com.jalmeza.android.teacherpublic.activity.usercenter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class PasswordActivity_ViewBinding implements Unbinder {
  private PasswordActivity target;

  /**
   * Kept, like the next two views, only so unbind can remove its click listener.
   */
  private View sendValidateCodeView;

  private View clearView;

  private View reClearView;

  public PasswordActivity_ViewBinding(PasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PasswordActivity_ViewBinding(final PasswordActivity target, View source) {
    this.target = target;

    View view;
    target.mValidateCodeTv = Utils.findRequiredViewAsType(source, R.id.validate_code_tv, "field 'mValidateCodeTv'", EditText.class);
    // findRequiredView and castView are used instead of the typed lookup because the plain view is
    // also needed for the listener. The message names both the field and the method, for the error
    // raised when the id is absent.
    view = Utils.findRequiredView(source, R.id.send_validate_code_tv, "field 'mSendValidateCodeTv' and method 'onViewClicked'");
    target.mSendValidateCodeTv = Utils.castView(view, R.id.send_validate_code_tv, "field 'mSendValidateCodeTv'", TextView.class);
    sendValidateCodeView = view;
    // DebouncingOnClickListener drops a click that comes right after another, so a quick double
    // tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_sure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tv_sure'", TextView.class);
    target.mPasswordEt = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'mPasswordEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.clear_iv, "field 'mClearIv' and method 'onViewClicked'");
    target.mClearIv = Utils.castView(view, R.id.clear_iv, "field 'mClearIv'", ImageView.class);
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRePasswordEt = Utils.findRequiredViewAsType(source, R.id.re_password_et, "field 'mRePasswordEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.re_clear_iv, "field 'mReClearIv' and method 'onViewClicked'");
    target.mReClearIv = Utils.castView(view, R.id.re_clear_iv, "field 'mReClearIv'", ImageView.class);
    reClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PasswordActivity target = this.target;
    // target is the bound flag. It is cleared before the fields, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mValidateCodeTv = null;
    target.mSendValidateCodeTv = null;
    target.tv_sure = null;
    target.mPasswordEt = null;
    target.mClearIv = null;
    target.mRePasswordEt = null;
    target.mReClearIv = null;

    sendValidateCodeView.setOnClickListener(null);
    sendValidateCodeView = null;
    clearView.setOnClickListener(null);
    clearView = null;
    reClearView.setOnClickListener(null);
    reClearView = null;
  }
}

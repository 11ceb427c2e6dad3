/*
 * Connects PwdSetActivity's annotated fields to views in its layout and routes clicks on four of
 * them to onClickView. The constructor looks up each view by id in the given root and casts it to
 * the field's type. It keeps each clickable view in its own field so that unbind can detach that
 * view's listener later. unbind clears every bound field on the activity and every listener, and
 * it works only once per binding.
 */
package com.jalmeza.android.teacherpublic.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class PwdSetActivity_ViewBinding implements Unbinder {
  private PwdSetActivity target;

  private View pwdShowIvView;
  private View confirmTvView;
  private View ivBackView;
  private View sendValidateCodeTvView;

  public PwdSetActivity_ViewBinding(PwdSetActivity target) {
    // With only the activity given, lookups search its window's decor view, which holds the whole
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  public PwdSetActivity_ViewBinding(final PwdSetActivity target, View source) {
    this.target = target;

    // A required lookup throws an exception that names the field when the id is missing or the
    // view has another type, so the field is never left null.
    target.mPwdEdt = Utils.findRequiredViewAsType(source, R.id.pwd_edt, "field 'mPwdEdt'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.pwd_show_iv, "field 'mPwdShowIv' and method 'onClickView'");
    target.mPwdShowIv = Utils.castView(view, R.id.pwd_show_iv, "field 'mPwdShowIv'", ImageView.class);
    pwdShowIvView = view;
    // Each click listener is debounced, and all four forward the clicked view to the same
    // onClickView, which switches on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_tv, "field 'mNextStepTv' and method 'onClickView'");
    target.mNextStepTv = Utils.castView(view, R.id.confirm_tv, "field 'mNextStepTv'", TextView.class);
    confirmTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClickView'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.send_validate_code_tv, "field 'mSendValidateCodeTv' and method 'onClickView'");
    target.mSendValidateCodeTv = Utils.castView(view, R.id.send_validate_code_tv, "field 'mSendValidateCodeTv'", TextView.class);
    sendValidateCodeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.mValidateCodeTv = Utils.findRequiredViewAsType(source, R.id.validate_code_tv, "field 'mValidateCodeTv'", EditText.class);
    target.mValidateTelephoneTitleTv = Utils.findRequiredViewAsType(source, R.id.validate_telephone_title_tv, "field 'mValidateTelephoneTitleTv'", TextView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.setting_pwd_title, "field 'mTitleTv'", TextView.class);
  }

  @Override
  public void unbind() {
    PwdSetActivity target = this.target;
    // A second unbind is refused with an exception because target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPwdEdt = null;
    target.mPwdShowIv = null;
    target.mNextStepTv = null;
    target.iv_back = null;
    target.mSendValidateCodeTv = null;
    target.mValidateCodeTv = null;
    target.mValidateTelephoneTitleTv = null;
    target.mTitleTv = null;

    // The listeners are removed from the stored views so the views no longer reference the
    // activity through them.
    pwdShowIvView.setOnClickListener(null);
    pwdShowIvView = null;
    confirmTvView.setOnClickListener(null);
    confirmTvView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    sendValidateCodeTvView.setOnClickListener(null);
    sendValidateCodeTvView = null;
  }
}

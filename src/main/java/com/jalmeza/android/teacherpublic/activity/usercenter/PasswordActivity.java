/*
 * Lets the signed-in user set a new password using an SMS code. The cellphone is read from the
 * stored user info at creation. The send-code button asks the server for a code, and only after a
 * success does a 60-second countdown keep that button off. Text watchers on both password fields
 * and the code field switch the confirm button on and off, and a confirm tap validates everything
 * again before posting the reset. After a successful reset the stored user info is marked as
 * having a password, an EventBus event is posted and the screen closes.
 */
package com.jalmeza.android.teacherpublic.activity.usercenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.base.BaseActivity;
import com.jalmeza.android.teacherpublic.bean.BaseBean;
import com.jalmeza.android.teacherpublic.bean.UserInfo;
import com.jalmeza.android.teacherpublic.common.ApiService;
import com.jalmeza.android.teacherpublic.common.AppContext;
import com.jalmeza.android.teacherpublic.common.CommonService;
import com.jalmeza.android.teacherpublic.common.HttpConfig;
import com.jalmeza.android.teacherpublic.event.PwdChagneBean;
import com.jalmeza.android.teacherpublic.network.NetworkUtils;
import com.jalmeza.android.teacherpublic.network.ResponeCallBack;
import com.jalmeza.android.teacherpublic.ui.HeadTabView;
import com.jalmeza.android.teacherpublic.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PasswordActivity extends BaseActivity {

    @BindView(R.id.validate_code_tv)
    EditText mValidateCodeTv;
    @BindView(R.id.send_validate_code_tv)
    TextView mSendValidateCodeTv;
    @BindView(R.id.tv_sure)
    TextView tv_sure;
    @BindView(R.id.password_et)
    EditText mPasswordEt;
    @BindView(R.id.clear_iv)
    ImageView mClearIv;
    @BindView(R.id.re_password_et)
    EditText mRePasswordEt;
    @BindView(R.id.re_clear_iv)
    ImageView mReClearIv;
    /**
     * A single timer, created on the first successful send and restarted on later ones. It is
     * cancelled in onDestroy and after a successful reset.
     */
    private CountDownTimer mDownTimer;
    /**
     * Read once in onCreate. sendCode and the reset request use this cached value, not a fresh
     * read.
     */
    private String mCellphone;
    private UserInfo userInfo;
    /**
     * Set by checkLength: each is true while its field holds 6 to 18 characters. When a field is
     * emptied they keep their last values, because the watchers call checkLength only for
     * non-empty text.
     */
    private boolean isPwd, isRePwd;

    public static void openActivity(Context mContext) {
        mContext.startActivity(new Intent(mContext, PasswordActivity.class));
    }

    @Override
    protected HeadTabView.HeadView getHeadType() {
        return HeadTabView.HeadView.WHITE;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userInfo = AppContext.getInstance().getUserInfo();
        mCellphone = userInfo.getCellphone();
        initView();
    }

    private void initView() {
        tv_head_right_one.setClickable(false);
        iv_head_left.setVisibility(View.VISIBLE);
        iv_head_left.setImageResource(R.drawable.icon_common_black_back);
        iv_head_left.setOnClickListener(v -> finish());

        tvHeadMiddle.setVisibility(View.VISIBLE);
        tvHeadMiddle.setText(R.string.common_str_set_edit_pw);
        tvHeadMiddle.setTextColor(getResources().getColor(R.color.color_text_1));
        // Setting this listener makes the view clickable. Until a watcher first runs showComplete,
        // a tap still reaches updatePassword, whose own checks then apply.
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updatePassword();
            }
        });

        mRePasswordEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Non-empty text shows the clear icon and recomputes both length flags before
                // updating the button. Empty text only hides the icon and leaves isRePwd and the
                // button as they were.
                if (null != editable && editable.length() != 0) {
                    mReClearIv.setVisibility(View.VISIBLE);
                    checkLength();
                    showComplete();
                } else {
                    mReClearIv.setVisibility(View.INVISIBLE);
                }
            }
        });


        mPasswordEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (null != editable && editable.length() != 0) {
                    mClearIv.setVisibility(View.VISIBLE);
                    checkLength();
                    showComplete();
                } else {
                    mClearIv.setVisibility(View.INVISIBLE);
                }
            }
        });

        mValidateCodeTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Edits to the code only re-run showComplete; the password flags come from the
                // last password edit.
                showComplete();
            }
        });
    }

    /**
     * The confirm button is enabled only when both passwords are 6–18 characters and the code has
     * at least 6 characters. This is re-evaluated from the password and code watchers.
     */
    private void showComplete() {
        if (isPwd && isRePwd && mValidateCodeTv.getText().toString().length() >= 6) {
            tv_sure.setClickable(true);
            tv_sure.setEnabled(true);
        } else {
            tv_sure.setClickable(false);
            tv_sure.setEnabled(false);
        }
    }

    /**
     * Recomputes both flags from the current text, so an edit in either field refreshes both. For
     * example, "abc123" (6 characters) gives true, and a 19-character entry gives false.
     */
    private void checkLength() {
        isPwd = mPasswordEt.getText().toString().length() >= 6 &&
                mPasswordEt.getText().toString().length() <= 18;
        isRePwd = mRePasswordEt.getText().toString().length() >= 6 &&
                mRePasswordEt.getText().toString().length() <= 18;
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.send_validate_code_tv, R.id.clear_iv, R.id.re_clear_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.send_validate_code_tv:
                //获取验证码
                mSendValidateCodeTv.setEnabled(false);
                mSendValidateCodeTv.setClickable(false);
                //开启计时器
                timeCount = 60;
                sendCode();

                break;
            case R.id.clear_iv:
                mPasswordEt.setText("");
                break;
            case R.id.re_clear_iv:
                mRePasswordEt.setText("");
                break;
            default:
                break;
        }
    }

    private void sendCode() {
        // With no cached cellphone, no request is made and the button is turned back on at once.
        if (TextUtils.isEmpty(mCellphone)) {
            mSendValidateCodeTv.setEnabled(true);
            mSendValidateCodeTv.setClickable(true);
            ToastUtils.showToast(R.string.common_agree_privacy_policy);
            return;
        }
        showLoadingDialog();
        CommonService.getInstance().sendSMSCode(mCellphone, "reset-password", new ResponeCallBack<String>() {
            @Override
            public void onSuccess(BaseBean<String> resultBaseBean) {
                ToastUtils.showToast(R.string.common_str_auth_code_send_success);
                // The countdown starts only on success. On a failure or error the send button is
                // turned back on at once.
                downTime();
            }

            @Override
            public void onAfter() {
                super.onAfter();
                dismissLoadingDialog();
            }

            @Override
            public void onError(Exception error) {
                super.onError(error);
                ToastUtils.showToast(R.string.common_str_error_code_retry);
                mSendValidateCodeTv.setEnabled(true);
                mSendValidateCodeTv.setClickable(true);
            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                mSendValidateCodeTv.setEnabled(true);
                mSendValidateCodeTv.setClickable(true);
            }
        });


    }

    private int timeCount;

    private void downTime() {
        if (mDownTimer == null) {
            // The timer runs 60000 ms with a tick every 1000 ms. CountDownTimer calls onTick as
            // soon as it starts, so with timeCount at 60 the first label reads 59s.
            mDownTimer = new CountDownTimer(1000 * 60, 1000) {
                @Override
                public void onTick(long l) {
                    timeCount--;
                    // The label is HTML so that the text around the number is grey (#C4CACC) while
                    // the number keeps the view's own colour.
                    String getAuthCodeStr = "<font color='#C4CACC'>倒计时</font>" + timeCount + "<font color='#C4CACC'>s</font>";
                    mSendValidateCodeTv.setText(Html.fromHtml(getAuthCodeStr));
                }

                @Override
                public void onFinish() {
                    // The button is turned back on and its original label restored, ready for a
                    // new send.
                    mSendValidateCodeTv.setEnabled(true);
                    mSendValidateCodeTv.setClickable(true);
                    mSendValidateCodeTv.setText(R.string.common_str_login_getauth_code);
                }
            };
        }
        // start on the kept timer runs it again from the full 60 seconds.
        mDownTimer.start();
    }

    private void updatePassword() {
        // The checks run in order and stop at the first failure, each with its own toast: code
        // present, each password 6 to 18 characters, both non-empty, then both equal.
        if (TextUtils.isEmpty(mValidateCodeTv.getText().toString())) {
            ToastUtils.showToast(R.string.common_str_validate_code_not_empty);
            return;
        }

        if (mPasswordEt.getText().toString().length() < 6 || mPasswordEt.getText().toString().length() > 18) {
            ToastUtils.showToast(R.string.common_str_repassword_length);
            return;
        }
        if (mRePasswordEt.getText().toString().length() < 6 || mRePasswordEt.getText().toString().length() > 18) {
            ToastUtils.showToast(R.string.common_str_repassword_length);
            return;
        }

        if (TextUtils.isEmpty(mPasswordEt.getText().toString())) {
            ToastUtils.showToast(R.string.common_str_password_not_empty);
            return;
        }
        if (TextUtils.isEmpty(mRePasswordEt.getText().toString())) {
            ToastUtils.showToast(R.string.common_str_repassword_not_empty);
            return;
        }

        if (!TextUtils.equals(mPasswordEt.getText().toString(), mRePasswordEt.getText().toString())) {
            ToastUtils.showToast(R.string.common_str_two_input_password_different);
            return;
        }

        // Fetched again here. This local, not the field, is what onSuccess updates and saves.
        UserInfo userInfo = AppContext.getInstance().getUserInfo();
        Map<String, String> parms = new HashMap<>();

        // Profile fields are sent only when user info exists. Numbers become strings by
        // concatenation, so a teacher_id of 42 is sent as "42".
        if (userInfo != null) {
            parms.put("teacher_id", userInfo.getTeacher_id() + "");
            parms.put("name", userInfo.getName());
            parms.put("nickname", userInfo.getNickname());
            parms.put("gender", userInfo.getGender() + "");
            parms.put("head", userInfo.getHead());
        }
        parms.put("cellphone", mCellphone);
        parms.put("password", mPasswordEt.getText().toString());
        parms.put("code", mValidateCodeTv.getText().toString());
        parms.put("re_password", mRePasswordEt.getText().toString());

        ApiService apiService = NetworkUtils.getInstance().createApiService();
        showLoadingDialog();
        apiService.resetPwd(HttpConfig.getAccessTokenMap(), parms).enqueue(new ResponeCallBack<Integer>() {
            @Override
            public void onSuccess(BaseBean<Integer> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                // Any result other than 0 counts as success. A result of 0 shows the retry toast
                // and keeps the screen open.
                if (resultBaseBean.getResult() != 0) {
                    ToastUtils.showToast(getString(R.string.common_str_pwd_set_success));
                    if (userInfo != null) {
                        userInfo.setHas_password(1);
                        AppContext.getInstance().saveUserInfo(userInfo);
                    }
                    // Screens subscribed on EventBus learn of the change through this event. The
                    // inputs are cleared and the timer stopped before finish().
                    EventBus.getDefault().post(new PwdChagneBean(true, true));
                    mValidateCodeTv.setText("");
                    mRePasswordEt.setText("");
                    mPasswordEt.setText("");

                    tv_head_right_one.setTextColor(getResources().getColor(R.color.text_D0D0));
                    tv_head_right_one.setClickable(false);
                    // CountDownTimer.cancel does not call onFinish, so the button's state and
                    // label are restored here by hand.
                    if (mDownTimer != null) {
                        mDownTimer.cancel();
                        mSendValidateCodeTv.setEnabled(true);
                        mSendValidateCodeTv.setClickable(true);
                        mSendValidateCodeTv.setText(R.string.common_str_login_getauth_code);
                    }
                    finish();

                } else {
                    ToastUtils.showToast(R.string.common_str_error_code_retry);
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                dismissLoadingDialog();
            }

            @Override
            public void onError(Exception error) {
                super.onError(error);
                ToastUtils.showToast(R.string.common_str_error_code_retry);

            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops a running countdown from updating views of a closed screen.
        if (mDownTimer != null) {
            mDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_password;
    }
}

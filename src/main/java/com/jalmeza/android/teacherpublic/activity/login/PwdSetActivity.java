/*
 * Lets the user enter an SMS verification code and a new password for the phone number passed in
 * through openActivity, then submits them on one of two paths chosen by the type extra. Two text
 * watchers keep the isCode and isPwd flags, and the confirm button is enabled only when both
 * fields hold at least six characters. The send-code button is driven by a single reusable
 * 60-second CountDownTimer: it starts disabled with the countdown already running when the screen
 * opens, and each resend disables it again until the timer finishes or the request fails. The
 * phone number and type survive recreation through onSaveInstanceState and onCreate.
 */
package com.jalmeza.android.teacherpublic.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.xubo.statusbarutils.StatusBarUtils;
import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.base.BaseActivity;
import com.jalmeza.android.teacherpublic.bean.BaseBean;
import com.jalmeza.android.teacherpublic.bean.token.TokenResult;
import com.jalmeza.android.teacherpublic.common.ApiService;
import com.jalmeza.android.teacherpublic.common.AppContext;
import com.jalmeza.android.teacherpublic.common.CommonService;
import com.jalmeza.android.teacherpublic.network.NetworkUtils;
import com.jalmeza.android.teacherpublic.network.ResponeCallBack;
import com.jalmeza.android.teacherpublic.ui.HeadTabView;
import com.jalmeza.android.teacherpublic.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 密码设置
 */
public class PwdSetActivity extends BaseActivity {
    @BindView(R.id.pwd_edt)
    EditText mPwdEdt;
    @BindView(R.id.pwd_show_iv)
    ImageView mPwdShowIv;
    @BindView(R.id.confirm_tv)
    TextView mNextStepTv;
    @BindView(R.id.iv_back)
    ImageView iv_back;

    @BindView(R.id.send_validate_code_tv)
    TextView mSendValidateCodeTv;
    @BindView(R.id.validate_code_tv)
    EditText mValidateCodeTv;
    @BindView(R.id.validate_telephone_title_tv)
    TextView mValidateTelephoneTitleTv;

    @BindView(R.id.setting_pwd_title)
    TextView mTitleTv;

    /**
     * Set by the two text watchers; both must be true for changeLoginButtonBg to enable the
     * confirm button.
     */
    private boolean isCode, isPwd;
    /**
     * Created on the first downTime call and reused for every later countdown, so all countdowns
     * share one timer.
     */
    private CountDownTimer mDownTimer;
    /**
     * Read from the code field when confirm is pressed and then sent by findPassword or
     * setPassword, so it is filled before either request is made.
     */
    private String mCode;
    private String mCellphone;
    /**
     * Reset to 60 before each countdown and decremented on every tick; the seconds shown on the
     * button come from the timer itself, not from this value.
     */
    private int timeCount;
    /**
     * Defaults to 0 when neither the extra nor a saved value is present, and any value other than
     * TYPE_SET_PASSWORD takes the find-password path.
     */
    private int mType;  //设置密码的类型，0：找回密码  1：设置密码
    public static int TYPE_SET_PASSWORD = 1;
    public static int TYPE_FIND_PASSWORD = 0;

    @Override
    public void initData() {

    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_password_set;
    }


    @Override
    protected HeadTabView.HeadView getHeadType() {
        return HeadTabView.HeadView.NONE;
    }

    /**
     * Puts the phone number and type into the extras under the same keys that onCreate reads and
     * onSaveInstanceState writes; type should be TYPE_SET_PASSWORD or TYPE_FIND_PASSWORD.
     */
    public static void openActivity(Context context, String cellphone, int type) {
        Intent intent = new Intent(context, PwdSetActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("cellphone", cellphone);
        bundle.putInt("type", type);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColorLight(this, getResources().getColor(R.color.white));
        // A fresh launch reads the intent extras, while a recreated activity reads the values
        // saved in onSaveInstanceState instead.
        if (null == savedInstanceState) {
            mType = getIntent().getIntExtra("type", 0);
            mCellphone = getIntent().getStringExtra("cellphone");
        } else {
            mType = savedInstanceState.getInt("type", 0);
            mCellphone = savedInstanceState.getString("cellphone");
        }

        initView();
    }

    private void initView() {
        // The password field starts masked, which matches the masking branch of the show/hide
        // toggle in onClickView.
        mPwdEdt.setTransformationMethod(PasswordTransformationMethod.getInstance());
        // The send button stays disabled through the first countdown, which is started below; only
        // the timer's onFinish enables it.
        mSendValidateCodeTv.setEnabled(false);
        mSendValidateCodeTv.setClickable(false);
        timeCount = 60;
        // Focus and the countdown start are posted so they run later on the UI thread rather than
        // inside onCreate.
        mValidateCodeTv.post(() -> mValidateCodeTv.requestFocus());

        iv_back.post(() -> downTime());
        // The title resource is formatted with the phone number, so it is expected to hold one
        // format placeholder.
        mValidateTelephoneTitleTv.setText(String.format(getString(R.string.common_str_validate_telephone_title), mCellphone));

        mValidateCodeTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Six characters is the minimum: typing "12345" leaves the flag false, and the
                // sixth character sets it, which enables the button if the password also
                // qualifies.
                if (s.length() >= 6) {
                    isCode = true;
                } else {
                    isCode = false;
                }
                changeLoginButtonBg();
            }
        });

        mPwdEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the lower bound is checked here, so a 20-character password still enables
                // the button and is then rejected by the length check when confirm is pressed.
                if (s.length() >= 6) {
                    isPwd = true;
                } else {
                    isPwd = false;
                }
                changeLoginButtonBg();
            }
        });
    }

    /**
     * 改变登录按钮背景
     */
    private void changeLoginButtonBg() {
        // Called after every edit of either field, so the button state always follows the latest
        // pair of flags.
        if (isCode && isPwd) {
            mNextStepTv.setClickable(true);
            mNextStepTv.setEnabled(true);
        } else {
            mNextStepTv.setClickable(false);
            mNextStepTv.setEnabled(false);
        }
    }

    @OnClick({R.id.pwd_show_iv, R.id.confirm_tv, R.id.iv_back, R.id.send_validate_code_tv})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.pwd_show_iv:
                // The current transformation method is the show/hide state:
                // HideReturnsTransformationMethod means the text is visible, so this branch masks
                // it and switches the icon.
                if (mPwdEdt.getTransformationMethod() instanceof HideReturnsTransformationMethod) {
                    //是否是显示的状态
                    mPwdShowIv.setImageResource(R.drawable.icon_login_pwd_no_show);
                    mPwdEdt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    mPwdEdt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mPwdShowIv.setImageResource(R.drawable.icon_login_pwd_show);
                }
                break;
            case R.id.confirm_tv:
                // The checks run in order: empty password, then a length outside 6 to 18, then an
                // empty code. Each shows a toast and returns before any request is made.
                if (TextUtils.isEmpty(mPwdEdt.getText().toString())) {
                    ToastUtils.showToast(getString(R.string.common_str_password_empty));
                    return;
                }
                if (mPwdEdt.getText().toString().length() < 6 || mPwdEdt.getText().toString().length() > 18) {
                    ToastUtils.showToast(R.string.common_str_repassword_length);
                    return;
                }
                mCode = mValidateCodeTv.getText().toString();
                if (TextUtils.isEmpty(mCode)) {
                    ToastUtils.showToast(R.string.common_str_auth_code_must_not_empty);
                    return;
                }
                // Set-password first refreshes the client token and then calls setPassword; every
                // other type calls findPassword directly.
                if (mType == TYPE_SET_PASSWORD) {
                    getClientToken(mPwdEdt.getText().toString());   //密码设置
                } else {
                    findPassword(mPwdEdt.getText().toString());     //找回密码设置
                }
                break;
            case R.id.send_validate_code_tv:
                // The button is disabled before the request so repeated taps cannot send several
                // codes. sendCode re-enables it when there is no phone number or the send fails.
                mSendValidateCodeTv.setEnabled(false);
                mSendValidateCodeTv.setClickable(false);
                timeCount = 60;
                sendCode();
                break;
            default:
                break;
        }
    }

    /**
     * 发送验证码
     */
    private void sendCode() {
        // Without a phone number no request is made, so the button is re-enabled here to undo the
        // disabling done by the click handler.
        if (TextUtils.isEmpty(mCellphone)) {
            mSendValidateCodeTv.setEnabled(true);
            mSendValidateCodeTv.setClickable(true);
            ToastUtils.showToast(R.string.common_agree_privacy_policy);
            return;
        }
        showLoadingDialog();
        // The fixed scene string "forget-password" is sent for both screen types.
        CommonService.getInstance().sendSMSCode(mCellphone, "forget-password", new ResponeCallBack<String>() {
            @Override
            public void onSuccess(BaseBean<String> resultBaseBean) {
                ToastUtils.showToast(R.string.common_str_auth_code_send_success);
                mValidateTelephoneTitleTv.setText(String.format(getString(R.string.common_str_validate_telephone_title), mCellphone));
                // A new countdown starts only after the server accepts the send; on error or
                // failure the button is re-enabled and no countdown runs.
                downTime();
            }

            @Override
            public void onAfter() {
                // The loading dialog is dismissed in onAfter rather than in each outcome callback.
                super.onAfter();
                dismissLoadingDialog();
            }

            @Override
            public void onError(Exception e) {
                super.onError(e);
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

    /**
     * 验证码倒计时
     */
    private void downTime() {
        if (mDownTimer == null) {
            // Runs 60 s with a 1 s interval; calling start() on the existing timer restarts it
            // from the full 60 s.
            mDownTimer = new CountDownTimer(60 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    timeCount--;
                    // Whole seconds left come from integer division, e.g. 45,300 ms left shows as
                    // 45s.
                    int s = Long.valueOf(millisUntilFinished / 1000).intValue();
                    String ss = getString(R.string.common_str_count_down) + s + "s";
                    // Html.fromHtml parses the combined string as HTML, so markup in the
                    // count-down resource is rendered rather than shown as text.
                    mSendValidateCodeTv.setText(Html.fromHtml(ss));
                }

                @Override
                public void onFinish() {
                    // The button is re-enabled and its label restored only when the countdown
                    // ends, so a new code can be requested at most once per 60 s countdown.
                    mSendValidateCodeTv.setEnabled(true);
                    mSendValidateCodeTv.setClickable(true);
                    mSendValidateCodeTv.setText(R.string.common_str_login_getauth_code);
                }
            };
        }
        mDownTimer.start();
    }

    /**
     * 找回密码接口
     * @param mPwd
     */
    private void findPassword(String mPwd) {
        showLoadingDialog();
        CommonService.getInstance().findPassword(mCellphone, mCode, mPwd, new ResponeCallBack<Integer>() {
            @Override
            public void onSuccess(BaseBean<Integer> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                ToastUtils.showToast(getString(R.string.common_str_pwd_set_success));
                // After a successful reset the user is sent to the password login screen and this
                // screen is closed.
                startActivity(new Intent(mContext, LoginPwdActivity.class));
                finish();
            }

            @Override
            public void onError(Exception exception) {
                super.onError(exception);
            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
            }

            @Override
            public void onAfter() {
                super.onAfter();
                dismissLoadingDialog();
            }
        });
    }

    /**
     * 刷新客户端访问凭证，即 Authorization
     *
     * @param mPwd
     */
    private void getClientToken(String mPwd) {
        // No loading dialog is shown and only onSuccess is handled, so setPassword runs only after
        // the token refresh succeeds.
        CommonService.getInstance().refreshAccessToken(new ResponeCallBack<TokenResult>() {
            @Override
            public void onSuccess(BaseBean<TokenResult> resultBaseBean) {
                setPassword(mPwd);
            }
        });
    }

    /**
     * 设置密码接口
     */
    private void setPassword(String mPwd) {
        Map<String, String> headMap = new HashMap<>();
        // The header value is read from AppContext at call time, which is why getClientToken
        // refreshes the token before this method runs.
        headMap.put("Authorization", AppContext.getInstance().getClientToken());
        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("cellphone", mCellphone);
        bodyMap.put("password", mPwd);
        bodyMap.put("code", mCode);

        ApiService service = NetworkUtils.getInstance().createApiService();
        showLoadingDialog();
        service.resetPwd(headMap, bodyMap).enqueue(new ResponeCallBack<Integer>() {
            @Override
            public void onSuccess(BaseBean<Integer> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                // A result of 0 counts as rejection and keeps the screen open for another try; any
                // other value counts as success and finishes the activity.
                if (resultBaseBean.getResult() == 0) {
                    ToastUtils.showToast(R.string.common_str_error_code_retry);
                } else {
                    ToastUtils.showToast(getString(R.string.common_str_pwd_set_success));
                    finish();
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                dismissLoadingDialog();
            }

            @Override
            public void onError(Exception e) {
                super.onError(e);
                ToastUtils.showToast(R.string.common_str_error_code_retry);
            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the values that onCreate restores; keeping the type means a recreated screen takes
        // the same submission path.
        outState.putString("cellphone", mCellphone);
        outState.putString("code", mCode);
        outState.putInt("type", mType);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks from updating the button after the activity is destroyed.
        if (mDownTimer != null) {
            mDownTimer.cancel();
        }
    }
}

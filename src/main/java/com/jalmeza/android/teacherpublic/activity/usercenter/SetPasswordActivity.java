/*
 * Resets the account password using an SMS code. The cellphone shown comes from the cached
 * UserInfo and is refreshed on every resume. Tapping the code button disables it, checks the
 * number and network, then asks CommonService to send a "reset-password" code; on success a
 * 60-second countdown keeps the button disabled until it finishes. The submit view starts disabled
 * and is enabled once the code field holds six trimmed characters. Submitting validates both
 * password fields and posts the profile, phone, passwords and code through resetPwd. A non-zero
 * result marks any cached user as having a password, saves it and finishes.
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
import android.widget.TextView;

import butterknife.BindView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.base.BaseActivity;
import com.jalmeza.android.teacherpublic.bean.BaseBean;
import com.jalmeza.android.teacherpublic.bean.UserInfo;
import com.jalmeza.android.teacherpublic.common.ApiService;
import com.jalmeza.android.teacherpublic.common.AppContext;
import com.jalmeza.android.teacherpublic.common.CommonService;
import com.jalmeza.android.teacherpublic.common.HttpConfig;
import com.jalmeza.android.teacherpublic.network.NetworkUtils;
import com.jalmeza.android.teacherpublic.network.ResponeCallBack;
import com.jalmeza.android.teacherpublic.ui.HeadTabView;
import com.jalmeza.android.teacherpublic.utils.GLogger;
import com.jalmeza.android.teacherpublic.utils.NetUtil;
import com.jalmeza.android.teacherpublic.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 修改密码界面
 */
public class SetPasswordActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.cellphone_tv)
    TextView cellphone_tv;
    @BindView(R.id.new_pwd_edt)
    EditText new_pwd_edt;
    @BindView(R.id.new_repwd_edt)
    EditText new_repwd_edt;
    @BindView(R.id.auth_code_edt)
    EditText auth_code_edt;
    @BindView(R.id.get_auth_code_tv)
    TextView get_auth_code_tv;
    @BindView(R.id.modify_pwd_tv)
    TextView modify_pwd_tv;


    /**
     * Countdown length in seconds; hashTiemLeft multiplies it by 1000 to get the timer's
     * milliseconds.
     */
    private final int TIMECOUNT = 60;
    /**
     * Created on the first successful send and reused afterwards; cancelled in onDestroy and after
     * a successful reset.
     */
    private CountDownTimer mVerifyCodeTimer;//倒计时

    public static void openActivity(Context context){
        context.startActivity(new Intent(context, SetPasswordActivity.class));
    }

    @Override
    protected HeadTabView.HeadView getHeadType() {
        return HeadTabView.HeadView.SHOW;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // initData also runs from onResume, so on first start the phone number is set twice with
        // the same value.
        initData();

    }

    private void initView() {
        iv_head_left.setVisibility(View.VISIBLE);
        iv_head_left.setImageResource(R.drawable.icon_common_title_white_back);
        iv_head_left.setOnClickListener(this);
        tvHeadMiddle.setVisibility(View.VISIBLE);
        tvHeadMiddle.setText(R.string.common_str_acmgr_modify_pwd);

        get_auth_code_tv.setOnClickListener(this);
        modify_pwd_tv.setOnClickListener(this);

        auth_code_edt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s))
                    return;
                // Enables the submit view once the code reaches six characters after trimming,
                // e.g. " 123456 " counts as six. Shorter input leaves the view as it was, since
                // this watcher only ever enables it.
                if (TextUtils.getTrimmedLength(s) >= 6) {
                    modify_pwd_tv.setClickable(true);
                    modify_pwd_tv.setEnabled(true);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }


            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The submit view starts disabled; only the code watcher above turns it on.
        modify_pwd_tv.setClickable(false);
        modify_pwd_tv.setEnabled(false);

    }

    @Override
    public void initData() {

        UserInfo userInfo = AppContext.getInstance().getUserInfo();

        cellphone_tv.setText(userInfo.getCellphone());

    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_set_password;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-reads the phone number from AppContext each time the screen comes back to the front.
        initData();
    }

    /**
     * 获取验证码 手机号发送短信
     */
    public void verfiyPhoneNum() {


        //手机号为空无法获取验证码
        if (TextUtils.isEmpty(cellphone_tv.getText().toString())) {
            // Each early return re-enables the code button, because onClick disabled it before
            // calling here.
            ToastUtils.showToast(getString(R.string.common_str_cellphone_must_not_empty));
            get_auth_code_tv.setClickable(true);
            get_auth_code_tv.setEnabled(true);
            return;
        }
        // With matches() the pattern must cover the whole text: 11 digits starting with 1. For
        // example "10000000000" passes, while a 10-digit number, a 12-digit number or one starting
        // with 2 fails.
        Pattern p = Pattern.compile("1\\d{10}$");//正则表达式（手机号码）

        //手机号码不合法
        if (!p.matcher(cellphone_tv.getText().toString()).matches()) {
            ToastUtils.showToast(getString(R.string.common_str_cellphone_illegal));
            get_auth_code_tv.setClickable(true);
            get_auth_code_tv.setEnabled(true);
            return;
        }

        //无网络直接显示错误
        if (!NetUtil.checkNetWorkInfo(mContext)) {
            // The network is checked only after the number itself has passed both checks.
            ToastUtils.showToast(getString(R.string.common_str_network_not_avaliable));
            GLogger.eSuper(getClass().getSimpleName(), "network is error verfiyPhoneNum abort ");
            get_auth_code_tv.setClickable(true);
            get_auth_code_tv.setEnabled(true);
            return;
        }


        getAuthCode(cellphone_tv.getText().toString());

    }

    private void getAuthCode(final String cellphone) {


        // "reset-password" is passed to sendSMSCode as the SMS type. The button stays disabled
        // while the request is pending.
        CommonService.getInstance().sendSMSCode(cellphone, "reset-password", new ResponeCallBack<String>(false) {
            @Override
            public void onSuccess(BaseBean<String> resultBaseBean) {


                ToastUtils.showToast(R.string.common_str_auth_code_send_success);
                // Keeps the button disabled and starts the countdown, which takes over re-enabling
                // it.
                get_auth_code_tv.setEnabled(false);
                get_auth_code_tv.setClickable(false);
                hashTiemLeft();
            }


            @Override
            public void onFailure(int httpCode, String type) {
                super.onFailure(httpCode, type);

                // Failure and error both re-enable the button at once so the user can ask again.
                get_auth_code_tv.setEnabled(true);
                get_auth_code_tv.setClickable(true);
            }

            @Override
            public void onError(Exception e) {
                super.onError(e);
                get_auth_code_tv.setEnabled(true);
                get_auth_code_tv.setClickable(true);
            }

        });
    }

    /**
     * 显示倒计时
     */
    private void hashTiemLeft() {

        // The timer is built once; later sends call start() on the same instance, which restarts
        // the full 60 seconds.
        if (mVerifyCodeTimer == null) {
            mVerifyCodeTimer = new CountDownTimer(TIMECOUNT * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Shows whole seconds left, rounded down: at 59400 ms this shows 59. The
                    // trailing "s" is wrapped in a font tag and rendered through Html.fromHtml so
                    // it gets its own colour.
                    int second = Long.valueOf(millisUntilFinished / 1000).intValue();
                    String str = mContext.getString(R.string.common_str_count_down)
                            + second + "<font color='#C4CACC'>s</font>";
                    get_auth_code_tv.setText(Html.fromHtml(str));
                    // Every tick sets the button disabled again, so it stays unusable until
                    // onFinish.
                    get_auth_code_tv.setClickable(false);
                    get_auth_code_tv.setEnabled(false);
                }

                @Override
                public void onFinish() {
                    // When the countdown ends, the label changes to the re-request text and the
                    // button becomes usable again.
                    get_auth_code_tv.setText(R.string.common_str_re_request);
                    get_auth_code_tv.setClickable(true);
                    get_auth_code_tv.setEnabled(true);
                }
            };
        }
        mVerifyCodeTimer.start();

    }


    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from touching the views after the activity is gone.
        if (mVerifyCodeTimer != null) {
            mVerifyCodeTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            // The back arrow is registered with this same listener in initView.
            case R.id.iv_head_left:
                finish();
                break;
            case R.id.get_auth_code_tv:
                // Disabled before the request to block repeated taps. A refused number, no network,
                // the send failure or error callback, or the timer's onFinish enables it again.
                auth_code_edt.requestFocus();
                get_auth_code_tv.setClickable(false);
                get_auth_code_tv.setEnabled(false);
                verfiyPhoneNum();
                break;
            case R.id.modify_pwd_tv:
                updatePassword();
                break;

            default:
                break;
        }
    }

    private void updatePassword() {
        // Validation order: the code must be present, the new password must be 6 to 18 characters,
        // the confirmation must be 6 to 18 characters, and then the two must match. The first
        // failure shows its toast and stops; for example, a 5-character password stops at the
        // length check.
        if (TextUtils.isEmpty(auth_code_edt.getText().toString())) {
            ToastUtils.showToast(R.string.common_str_validate_code_not_empty);
            return;
        }


        int pwdLeftSize = new_pwd_edt.getText().toString().length();
        if (new_pwd_edt.getText().toString().length() < 6 || new_pwd_edt.getText().toString().length() > 18) {
            ToastUtils.showToast(R.string.common_str_repassword_length);
            return;


        }

        if (new_repwd_edt.getText().toString().length() < 6 || new_repwd_edt.getText().toString().length() > 18) {
            ToastUtils.showToast(R.string.common_str_repassword_length);
            return;
        }


        if (TextUtils.isEmpty(new_pwd_edt.getText().toString())) {
            ToastUtils.showToast(R.string.common_str_password_not_empty);
            return;
        }

        if (TextUtils.isEmpty(new_repwd_edt.getText().toString())) {
            ToastUtils.showToast(R.string.common_str_repassword_not_empty);
            return;
        }

        // The two entries must be identical: "abc123" and "abc124" both pass the length checks but
        // stop here.
        if (!TextUtils.equals(new_pwd_edt.getText().toString(), new_repwd_edt.getText().toString())) {
            ToastUtils.showToast(R.string.common_str_two_input_password_different);
            return;
        }
        // When a user is cached, its profile fields go into the request alongside the reset data.
        UserInfo userInfo = AppContext.getInstance().getUserInfo();

        Map<String, String> dataMap = new HashMap<>();

        if (userInfo != null) {
            dataMap.put("teacher_id", userInfo.getTeacher_id() + "");
            dataMap.put("name", userInfo.getName());
            dataMap.put("nickname", userInfo.getNickname());
            dataMap.put("gender", userInfo.getGender() + "");
            dataMap.put("head", userInfo.getHead());
        }


        // cellphone comes from the displayed text, which initData took from the cached user.
        dataMap.put("cellphone", cellphone_tv.getText().toString());
        dataMap.put("password", new_pwd_edt.getText().toString());
        dataMap.put("code", auth_code_edt.getText().toString());
        dataMap.put("re_password", new_repwd_edt.getText().toString());
        ApiService apiService = NetworkUtils.getInstance().createApiService();

        showLoadingDialog();

        // Sent with the access token map; the loading dialog shown above is closed in onAfter.
        apiService.resetPwd(HttpConfig.getAccessTokenMap(), dataMap)
                .enqueue(new ResponeCallBack<Integer>() {
                    @Override
                    public void onSuccess(BaseBean<Integer> resultBaseBean) {
                        super.onSuccess(resultBaseBean);
                        // Any non-zero result is treated as success here; zero falls through to
                        // the retry toast.
                        if (resultBaseBean.getResult() != 0) {
                            ToastUtils.showToast(getString(R.string.common_str_pwd_set_success));
                            if (userInfo != null) {
                                // Marks the cached user as having a password and persists it, so
                                // other screens reading AppContext see the change.
                                userInfo.setHas_password(1);
                                AppContext.getInstance().saveUserInfo(userInfo);
                            }
                            auth_code_edt.setText("");
                            new_repwd_edt.setText("");
                            new_pwd_edt.setText("");
                            // The header's right text is greyed out and made unclickable.
                            tv_head_right_one.setTextColor(getResources().getColor(R.color.text_D0D0));
                            tv_head_right_one.setClickable(false);
                            //这里是修改了密码
                            if (mVerifyCodeTimer != null) {
                                // Stops the countdown and restores the code button's original
                                // label and enabled state before finishing.
                                mVerifyCodeTimer.cancel();
                                get_auth_code_tv.setEnabled(true);
                                get_auth_code_tv.setClickable(true);
                                get_auth_code_tv.setText(R.string.common_str_login_getauth_code);
                            }
                            finish();
                            return;
                        }

                        ToastUtils.showToast(R.string.common_str_error_code_retry);
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();

                        // onAfter is the only callback in this request that dismisses the loading
                        // dialog.
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Exception e) {
                        super.onError(e);

                        // An exception shows the same retry toast as a zero result.
                        ToastUtils.showToast(R.string.common_str_error_code_retry);
                    }

                    @Override
                    public void onFailure(int httpCode, String type) {
                        // Failure is left to the base callback, with no toast of its own here.
                        super.onFailure(httpCode, type);
                    }

                });
    }


}

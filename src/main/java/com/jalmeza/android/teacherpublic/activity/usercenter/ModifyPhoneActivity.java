/*
 * Changes the signed-in user's phone number in three steps: show the current number, send an SMS
 * code to the new number, then submit that code with the new number. Tapping get_auth_code_tv
 * disables it, verfiyPhoneNum validates the number, and getAuthCode requests the code. On success,
 * hashTiemLeft runs a 60-second countdown that re-enables the button at the end. ok_tv stays
 * disabled until a watcher sees six characters in the code field, and then changePhoneNo posts the
 * change and closes with RESULT_OK on success.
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ModifyPhoneActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.old_cellphone_tv)
    TextView old_cellphone_tv;
    @BindView(R.id.get_auth_code_tv)
    TextView get_auth_code_tv;
    @BindView(R.id.ok_tv)
    TextView ok_tv;
    @BindView(R.id.auth_code_edt)
    EditText auth_code_edt;

    @BindView(R.id.garden_no_edt)
    EditText cellphone_edt;
    /**
     * Created on first use and reused for every later countdown. It is cancelled when the change
     * succeeds and in onDestroy.
     */
    private CountDownTimer mVerifyCodeTimer;//重新获取验证码倒计时
    /**
     * initData runs from onCreate and again from every onResume. This flag makes sure the watcher
     * is attached and ok_tv is disabled only on the first call. Without it, each resume would add
     * another watcher and disable ok_tv again even when a code is already typed.
     */
    private boolean mAuthCodeWatcherAdded;
    private final int TIMECOUNT = 60;//倒计时秒数

    public static void openActivity(Context context) {
        context.startActivity(new Intent(context, ModifyPhoneActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_modify_phone;
    }

    @Override
    protected HeadTabView.HeadView getHeadType() {
        return HeadTabView.HeadView.SHOW;
    }

    @Override
    public void initData() {
        iv_head_left.setVisibility(View.VISIBLE);
        iv_head_left.setImageResource(R.drawable.icon_common_title_white_back);
        iv_head_left.setOnClickListener(this);
        tvHeadMiddle.setVisibility(View.VISIBLE);
        tvHeadMiddle.setText(R.string.common_str_acmgr_modify_phone);
        UserInfo userInfo = AppContext.getInstance().getUserInfo();
        // Re-read on every resume, so the shown current number follows whatever AppContext holds.
        old_cellphone_tv.setText(userInfo.getCellphone());
        get_auth_code_tv.setOnClickListener(this);
        ok_tv.setOnClickListener(this);
        if (!mAuthCodeWatcherAdded) auth_code_edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A trimmed length of at least six enables ok_tv: "12345" leaves it as it is, and
                // "123456" enables it. Nothing in the watcher disables it again, so deleting
                // characters afterwards keeps it enabled.
                if (!TextUtils.isEmpty(s) && TextUtils.getTrimmedLength(s) >= 6) {
                    ok_tv.setClickable(true);
                    ok_tv.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        if (!mAuthCodeWatcherAdded) {
            ok_tv.setClickable(false);
            ok_tv.setEnabled(false);
            mAuthCodeWatcherAdded = true;
        }
    }


    public void verfiyPhoneNum() {
        // onClick has already disabled get_auth_code_tv, so every early return here re-enables it.
        // Otherwise the user could not request a code again.
        if (TextUtils.isEmpty(cellphone_edt.getText().toString())) {
            ToastUtils.showToast(getString(R.string.common_str_cellphone_must_not_empty));
            get_auth_code_tv.setClickable(true);
            get_auth_code_tv.setEnabled(true);
            return;
        }

        // matches() requires the whole input to fit: a 1 followed by exactly ten digits, eleven in
        // all. "13800000000" passes, while a ten-digit number or one with a leading + or spaces
        // fails.
        Pattern p = Pattern.compile("1\\d{10}$");
        Matcher m = p.matcher(cellphone_edt.getText().toString());
        boolean b = m.matches();
        if (!b) {
            ToastUtils.showToast(getString(R.string.common_str_cellphone_illegal));
            get_auth_code_tv.setClickable(true);
            get_auth_code_tv.setEnabled(true);
            return;
        }

        if (!NetUtil.checkNetWorkInfo(mContext)) {
            ToastUtils.showToast(getString(R.string.common_str_network_not_avaliable));
            GLogger.eSuper(getClass().getSimpleName(), "network is error verfiyPhoneNum abort ");
            get_auth_code_tv.setClickable(true);
            get_auth_code_tv.setEnabled(true);
            return;
        }
        getAuthCode(cellphone_edt.getText().toString());
    }

    private void getAuthCode(final String cellphone) {
        // The code is requested for the "bind" purpose. The button stays disabled and the
        // countdown starts only on success. On failure the button is re-enabled so the user can
        // try again at once.
        CommonService.getInstance().sendSMSCode(cellphone, "bind", new ResponeCallBack<String>(false) {
            @Override
            public void onSuccess(BaseBean<String> resultBaseBean) {
                ToastUtils.showToast(R.string.common_str_auth_code_send_success);
                get_auth_code_tv.setEnabled(false);
                get_auth_code_tv.setClickable(false);
                hashTiemLeft();
            }

            @Override
            public void onFailure(int code, String message) {
                super.onFailure(code, message);
                get_auth_code_tv.setEnabled(true);
                get_auth_code_tv.setClickable(true);
            }
        });
    }

    private void hashTiemLeft() {
        if (mVerifyCodeTimer == null) {
            // Runs for TIMECOUNT * 1000 = 60000 ms with a tick every 1000 ms. start() restarts the
            // reused timer from the full count.
            mVerifyCodeTimer = new CountDownTimer(TIMECOUNT * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division gives whole seconds, so 59500 ms left shows 59. The "s"
                    // suffix sits in an HTML font tag and is rendered through Html.fromHtml so it
                    // is colored apart from the count.
                    int second = Long.valueOf(millisUntilFinished / 1000).intValue();
                    String secondStr = mContext.getString(R.string.common_str_count_down) + second + "<font color='#C4CACC'>s</font>";
                    get_auth_code_tv.setText(Html.fromHtml(secondStr));
                    get_auth_code_tv.setClickable(false);
                    get_auth_code_tv.setEnabled(false);
                }

                @Override
                public void onFinish() {
                    get_auth_code_tv.setText(R.string.common_str_re_request);
                    get_auth_code_tv.setClickable(true);
                    get_auth_code_tv.setEnabled(true);
                }
            };
        }
        mVerifyCodeTimer.start();
    }

    private void changePhoneNo() {
        // Only emptiness is checked here. The number's format is checked only when a code is
        // requested, so the field's contents at submit time are what gets sent.
        if (TextUtils.isEmpty(auth_code_edt.getText().toString())) {
            ToastUtils.showToast(R.string.common_str_validate_code_not_empty);
            return;
        }
        if (TextUtils.isEmpty(auth_code_edt.getText().toString())) {
            ToastUtils.showToast(R.string.common_str_auth_code_must_not_empty);
            return;
        }
        if (TextUtils.isEmpty(cellphone_edt.getText().toString())) {
            ToastUtils.showToast(R.string.common_str_cellphone_must_not_empty);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("cellphone", cellphone_edt.getText().toString());
        params.put("code",auth_code_edt.getText().toString());
        params.put("client_id", HttpConfig.getClientId());
        ApiService apiService = NetworkUtils.getInstance().createApiService();
        // The loading dialog shown here is dismissed in onAfter, not in each outcome branch.
        showLoadingDialog();
        apiService.changePhoneNo(HttpConfig.getAccessTokenMap(),params).enqueue(new ResponeCallBack<Integer>() {

            @Override
            public void onSuccess(BaseBean<Integer> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                // The call can complete yet report failure. A result of 0 shows the retry toast
                // and leaves the screen open, and any other value counts as a completed change.
                if (resultBaseBean.getResult()!=0){
                    ToastUtils.showToast(getString(R.string.common_str_changephone_success));
                    auth_code_edt.setText("");
                    cellphone_edt.setText("");
                    tv_head_right_one.setTextColor(getResources().getColor(R.color.text_D0D0));
                    tv_head_right_one.setClickable(false);
                    // The timer is stopped and the code button is reset before finishing, so no
                    // further ticks change its label.
                    if (mVerifyCodeTimer != null) {
                        mVerifyCodeTimer.cancel();
                        get_auth_code_tv.setEnabled(true);
                        get_auth_code_tv.setClickable(true);
                        get_auth_code_tv.setText(R.string.common_str_login_getauth_code);
                    }
                    // RESULT_OK tells a caller that started this screen for a result that the
                    // number changed.
                    setResult(RESULT_OK);
                    finish();
                }else {
                    ToastUtils.showToast(R.string.common_str_error_code_retry);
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
            public void onFailure(int code, String message) {
                super.onFailure(code, message);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops pending ticks from updating get_auth_code_tv after the activity is
        // gone.
        if (mVerifyCodeTimer != null) {
            mVerifyCodeTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_head_left:
                finish();
                break;
            case R.id.get_auth_code_tv:
                auth_code_edt.requestFocus();
                // The button is disabled before validation so repeated taps cannot send several
                // code requests while one is pending. verfiyPhoneNum or getAuthCode re-enables it
                // when the attempt fails.
                get_auth_code_tv.setClickable(false);
                get_auth_code_tv.setEnabled(false);
                verfiyPhoneNum();
                break;
            case R.id.ok_tv:
                changePhoneNo();
                break;
        }
    }

}

/*
 * Signs a teacher in with phone number and password, then sends them to the screen their account
 * calls for. Two text watchers set the validity flags that enable the login button. A tap runs the
 * local checks in doLogin, then login trades the credentials for a token, and extractUserinfo
 * loads the profile and picks the main screen or the class picker. Failures with certain server
 * codes branch to checkAccountStatus or checkGardenListGoAddClass instead. RESULT_OK goes to the
 * caller when the flow hands off to the main or class-picker screen, or when the code-login screen
 * this one started returns OK.
 */
package com.jalmeza.android.teacherpublic.activity.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.github.xubo.statusbarutils.StatusBarUtils;
import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.activity.MainActivity;
import com.jalmeza.android.teacherpublic.activity.common.ClassChooseActivity;
import com.jalmeza.android.teacherpublic.activity.common.WebActivity;
import com.jalmeza.android.teacherpublic.activity.mgr.AddClassActivity;
import com.jalmeza.android.teacherpublic.activity.mgr.JoinGardenResultActivity;
import com.jalmeza.android.teacherpublic.base.BaseActivity;
import com.jalmeza.android.teacherpublic.bean.BaseBean;
import com.jalmeza.android.teacherpublic.bean.ClassItemBean;
import com.jalmeza.android.teacherpublic.bean.GardenItemBean;
import com.jalmeza.android.teacherpublic.bean.UserInfo;
import com.jalmeza.android.teacherpublic.bean.register.RequestResultBean;
import com.jalmeza.android.teacherpublic.bean.token.TokenResult;
import com.jalmeza.android.teacherpublic.common.AppContext;
import com.jalmeza.android.teacherpublic.common.CommonService;
import com.jalmeza.android.teacherpublic.common.HttpConfig;
import com.jalmeza.android.teacherpublic.network.NetworkUtils;
import com.jalmeza.android.teacherpublic.network.ResponeCallBack;
import com.jalmeza.android.teacherpublic.ui.HeadTabView;
import com.jalmeza.android.teacherpublic.utils.GLogger;
import com.jalmeza.android.teacherpublic.utils.KeyboardUtils;
import com.jalmeza.android.teacherpublic.utils.NetUtil;
import com.jalmeza.android.teacherpublic.utils.SPTools;
import com.jalmeza.android.teacherpublic.utils.ToastUtils;
import com.jalmeza.android.teacherpublic.utils.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class LoginPwdActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Phone number input. Its view id is garden_no_edt, but the watcher and doLogin treat its text
     * as an 11-digit phone number.
     */
    @BindView(R.id.garden_no_edt)
    EditText cellphone_edt;
    @BindView(R.id.pwd_edt)
    EditText pwd_edt;
    @BindView(R.id.forget_pwd_tv)
    TextView forget_pwd_tv;
    @BindView(R.id.login_tv)
    TextView login_tv;
    @BindView(R.id.login_auth_code_tv)
    TextView login_auth_code_tv;
    @BindView(R.id.tv_agreement)
    TextView tv_agreement;
    @BindView(R.id.register_tv)
    TextView register_tv;
    /**
     * Agreement checkbox. doLogin refuses to log in while it is unchecked, and checks it only
     * after the phone and password checks pass.
     */
    @BindView(R.id.cb_check)
    CheckBox cb_check;
    @BindView(R.id.iv_del)
    ImageView iv_del;
    @BindView(R.id.tv_pwd_policy)
    TextView tv_pwd_policy;
    /**
     * Profile from the last successful extractUserinfo call. It is null before then, or when the
     * server returns no result.
     */
    private UserInfo userinfo;
    /**
     * Number passed in the "phoneno" extra. It is used only to prefill the phone field.
     */
    private String phoneNumber;
    @BindView(R.id.pwd_show_iv)
    ImageView pwdShowIv;

    /**
     * Starts the screen without asking for a result, so on this path the setResult calls in this
     * class reach no caller.
     */
    public static void open(Context context) {
        Intent intent = new Intent(context, LoginPwdActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected HeadTabView.HeadView getHeadType() {
        return HeadTabView.HeadView.NONE;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_login_pwd;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColorLight(this, getResources().getColor(R.color.white));

        // Main-thread handler. doLogin passes it to runTaskBaseClickToken, and login posts the
        // delayed push registration on it.
        mHandler = new Handler(Looper.getMainLooper());
        initView();
        // initData runs after initView has attached the watchers, so a prefilled number fires
        // afterTextChanged and updates isPhoneChange and the button state.
        initData();
    }

    private void initView() {
        // The password starts masked. The pwd_show_iv branch of onClick toggles it.
        pwd_edt.setTransformationMethod(PasswordTransformationMethod.getInstance());
        pwdShowIv.setOnClickListener(this);
        login_tv.setOnClickListener(this);
        forget_pwd_tv.setOnClickListener(this);
        tv_agreement.setOnClickListener(this);
        tv_pwd_policy.setOnClickListener(this);
        login_auth_code_tv.setOnClickListener(this);
        register_tv.setOnClickListener(this);
        iv_del.setOnClickListener(this);

        isPhoneChange = false;
        cellphone_edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The delete icon shows only while the phone field has text.
                if (s.length() > 0) {
                    iv_del.setVisibility(View.VISIBLE);
                } else {
                    iv_del.setVisibility(View.GONE);
                }
                // Only the length is checked here. For example, "23812345678" enables the button,
                // and doLogin's pattern rejects it later because it does not start with 1.
                if (s.length() == 11) {
                    isPhoneChange = true;
                } else {
                    isPhoneChange = false;
                }
                changeLoginButtonBg();
            }
        });
        pwd_edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Six or more characters count as a usable password. No other rule is applied
                // here.
                if (s.length() >= 6) {
                    isPwChange = true;
                } else {
                    isPwChange = false;
                }
                changeLoginButtonBg();
            }
        });
    }

    /**
     * Changes the enabled state, not a background. The button works only while both flags are
     * true, for example with an 11-character phone and a 6-character password.
     */
    private void changeLoginButtonBg() {
        if (isPhoneChange && isPwChange) {
            login_tv.setClickable(true);
            login_tv.setEnabled(true);
        } else {
            login_tv.setClickable(false);
            login_tv.setEnabled(false);
        }
    }

    @Override
    public void initData() {
        // A number handed over by the caller is placed in the field with the cursor at its end.
        // With no extra, or an empty one, the field stays as laid out.
        phoneNumber = getIntent().getStringExtra("phoneno");
        if (!TextUtils.isEmpty(phoneNumber)) {
            cellphone_edt.setText(phoneNumber);
            cellphone_edt.setSelection(cellphone_edt.getText().length());
        }
    }

    /**
     * Request code for the code-login screen. onActivityResult acts only on a result carrying this
     * code.
     */
    private static final int REQ_COMPLETE = 100;
    /**
     * Set by the password watcher and read by changeLoginButtonBg together with isPhoneChange.
     */
    private boolean isPwChange;
    private boolean isPhoneChange;
    private Handler mHandler;

    /**
     * Runs its checks in order and stops at the first one that fails, showing a toast. The order
     * is empty phone, phone format, empty password, agreement, then network.
     */
    private void doLogin() {
        if (TextUtils.isEmpty(cellphone_edt.getText().toString())) {
            ToastUtils.showToast(R.string.common_str_cellphone_must_not_empty);
        } else if (!Pattern.compile("1\\d{10}$").matcher(cellphone_edt.getText().toString()).matches()) {
            ToastUtils.showToast(R.string.common_str_cellphone_illegal);
        } else if (TextUtils.isEmpty(pwd_edt.getText().toString())) {
            ToastUtils.showToast(getString(R.string.common_str_please_input_pwd));
        } else if (!cb_check.isChecked()) {
            ToastUtils.showToast(getString(R.string.common_str_look_protocol));
        } else if (!NetUtil.checkNetWorkInfo(mContext)) {
            ToastUtils.showToast(getString(R.string.common_str_network_not_avaliable));
            GLogger.eSuper(getClass().getSimpleName(), "network is error verfiyPhoneNum abort ");
        } else {
            // login is not called directly. It is handed as a Runnable to runTaskBaseClickToken
            // together with mHandler.
            AppContext.getInstance().runTaskBaseClickToken(mHandler, new Runnable() {
                @Override
                public void run() {
                    login();
                }
            });
        }
    }

    /**
     * Shows the loading dialog and posts the password grant. Every callback path dismisses the
     * dialog.
     */
    private void login() {
        showLoadingDialog();
        Map<String, String> header = new HashMap<>();
        // The client token from AppContext goes in the Authorization header of this token request.
        header.put("Authorization", AppContext.getInstance().getClientToken());
        String phoneno = cellphone_edt.getText().toString();
        // Starts from the parameter map HttpConfig builds for the PASSWORD grant, then adds the
        // entered number and password.
        Map<String, String> map = HttpConfig.getClientToken(HttpConfig.HttpEnum.PASSWORD);
        map.put("cellphone", phoneno);
        map.put("password", pwd_edt.getText().toString());
        NetworkUtils.getInstance().createApiService().refreshToken(header, map).enqueue(new ResponeCallBack<TokenResult>() {
            @Override
            public void onSuccess(BaseBean<TokenResult> resultBaseBean) {
                TokenResult tokenResult = resultBaseBean.getResult();

                // Cached user info and the refresh token are cleared first. Then the same token
                // object is stored under both "login_token" and "refresh_token", and the number is
                // saved as the current logged-in phone.
                if (tokenResult != null) {
                    AppContext.getInstance().clearAllUserInfo();
                    AppContext.getInstance().clearRefrshToken();
                    AppContext.getInstance().saveCacheObject(tokenResult, "login_token");
                    AppContext.getInstance().saveCacheObject(tokenResult, "refresh_token");
                    SPTools.saveCurrentLoginedPhoneno(LoginPwdActivity.this, phoneno);
                }

                // The profile is fetched whether or not a token came back. Push registration
                // follows 100 ms later on the main handler.
                extractUserinfo();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AppContext.getInstance().registerPush();
                    }
                }, 100);
            }

            @Override
            public void onAfter() {
                dismissLoadingDialog();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                dismissLoadingDialog();
                // Only these two codes trigger an account-status lookup for the same number. Any
                // other failure just ends with the dialog dismissed.
                if (errorCode == 201011 || errorCode == 201012) {
                    checkAccountStatus(phoneno);
                }
            }

            @Override
            public void onError(Exception e) {
                super.onError(e);
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Asks for the account status with an empty-token map. Status 1 leaves the user on this
     * screen. Any other status opens the join-result screen, passing whether the status equals 2
     * (status 3 passes false), and closes this one.
     */
    private void checkAccountStatus(String phoneno) {
        NetworkUtils.getInstance().createApiService().getAccountStatus(HttpConfig.getEmptyToken(), phoneno).enqueue(new ResponeCallBack<RequestResultBean>() {
            @Override
            public void onSuccess(BaseBean<RequestResultBean> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                RequestResultBean bean = resultBaseBean.getResult();
                if (bean != null) {
                    if (bean.getStatus() != 1) {
                        JoinGardenResultActivity.open(mContext, bean.getGarden_name(), bean.getStatus() == 2);
                        finish();
                    }
                }
            }
        });
    }

    /**
     * Loads the profile after a login. It either routes onward or, on code 604072, looks up the
     * teacher's gardens.
     */
    private void extractUserinfo() {
        showLoadingDialog();
        CommonService.getInstance().extractUserinfo(new ResponeCallBack<UserInfo>(false) {
            @Override
            public void onSuccess(BaseBean<UserInfo> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                userinfo = resultBaseBean.getResult();
                if (userinfo != null) {
                    AppContext.getInstance().saveUserInfo(userinfo);
                    // Saves the new profile, then clears the database info.
                    AppContext.getInstance().clearAllDBInfo();

                    // A class saved earlier skips the choice and goes straight to the main screen.
                    // With none saved, the garden list decides.
                    if (AppContext.getInstance().getCurrentClassInfo() != null) {
                        goMainAty();
                    } else {
                        checkGradeClassGo();
                    }

                } else {
                    ToastUtils.showToast(R.string.common_str_error_retry);
                }
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                super.onFailure(code, errorMsg);
                dismissLoadingDialog();
                // Only this failure code leads to the add-class flow. Other failures leave the
                // user here with the dialog dismissed.
                if (code == 604072) {
                    checkGardenListGoAddClass();
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                dismissLoadingDialog();
            }
        });
    }

    /**
     * On a non-empty list, opens the add-class screen for the first garden, with its id turned
     * into a string through "" +, and closes this screen. A null or empty list, or a null first
     * item, leaves the user here.
     */
    private void checkGardenListGoAddClass() {
        NetworkUtils.getInstance().createApiService().getGardenListByTeacherID(HttpConfig.getAccessTokenMap()).enqueue(new ResponeCallBack<List<GardenItemBean>>() {
            @Override
            public void onSuccess(BaseBean<List<GardenItemBean>> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                if (resultBaseBean.getResult() != null) {
                    List<GardenItemBean> items = resultBaseBean.getResult();
                    if (!items.isEmpty()) {
                        GardenItemBean item = items.get(0);
                        if (item != null) {
                            AddClassActivity.open(LoginPwdActivity.this, true, "" + item.getGarden_id());
                            LoginPwdActivity.this.finish();
                        }
                    }
                }
            }
        });
    }

    /**
     * 跳转选班界面
     */
    private void checkGradeClassGo() {
        // Fetches the teacher's gardens to decide whether a class can be picked automatically.
        CommonService.getInstance().getGardenList(new ResponeCallBack<List<GardenItemBean>>() {
            @Override
            public void onSuccess(BaseBean<List<GardenItemBean>> listBaseBean) {
                super.onSuccess(listBaseBean);
                List<GardenItemBean> result = listBaseBean.getResult();
                // No gardens opens no screen. Exactly one garden with exactly one class is saved
                // as current and skips the picker. One garden with no classes, more gardens or
                // more classes go to the picker.
                if (Utils.isEmpty(result)) {
                } else {
                    if (result.size() == 1) {
                        GardenItemBean itemBean = result.get(0);
                        List<ClassItemBean> data = itemBean.getClass_list();
                        if (Utils.isEmpty(data)) {
                            classChoose();
                        } else {
                            if (data.size() == 1) {
                                ClassItemBean classItemBean = data.get(0);
                                AppContext.getInstance().saveCurrentGardenItem(itemBean);
                                AppContext.getInstance().saveCurrentClassInfo(classItemBean);
                                goMainAty();
                            } else {
                                classChoose();
                            }
                        }
                    } else {

                        classChoose();
                    }
                }
            }
        });
    }

    /**
     * Opens the class picker, sets RESULT_OK for the caller and closes this screen.
     */
    private void classChoose() {
        ClassChooseActivity.open(mContext);
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * Starts the main screen, hides the keyboard from the decor view, sets RESULT_OK for the
     * caller and closes this screen.
     */
    private void goMainAty() {
        startActivity(new Intent(LoginPwdActivity.this, MainActivity.class));
        KeyboardUtils.hideKeyboard(getWindow().getDecorView());
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onClick(View view) {
        // Routes every click registered in initView by the clicked view's id.
        switch (view.getId()) {
            case R.id.forget_pwd_tv:
                // Applies the same two phone checks as doLogin, but not the password or agreement
                // checks, before requesting a reset code.
                if (TextUtils.isEmpty(cellphone_edt.getText().toString())) {
                    ToastUtils.showToast(R.string.common_str_cellphone_must_not_empty);
                } else if (!Pattern.compile("1\\d{10}$").matcher(cellphone_edt.getText().toString()).matches()) {
                    ToastUtils.showToast(R.string.common_str_cellphone_illegal);
                } else {
                    sendCode();
                }
                break;
            case R.id.login_tv:
                // The login button goes through showAgressUserProtocolDialog, which runs doLogin.
                showAgressUserProtocolDialog();
                break;
            case R.id.iv_del:
                // Clearing the text fires the phone watcher, which hides this icon and disables
                // login.
                cellphone_edt.setText("");
                break;
            case R.id.iv_head_left:
                onBackPressed();
                break;
            case R.id.login_auth_code_tv:
                // Passes the current phone text, even when empty, to the code-login screen. It is
                // started for a result so its success can close this screen too.
                Intent intent = new Intent(this, LoginActivity.class);
                intent.putExtra("phoneno",cellphone_edt.getText().toString());
                startActivityForResult(intent, REQ_COMPLETE);
                break;
            case R.id.tv_agreement:
                // WebActivity reads the page address, the title and a close flag from these
                // extras.
                intent = new Intent(this, WebActivity.class);
                intent.putExtra("_web_url", "https://web-view.vendor.example/saas-teacher/views/agreement/about.html");
                intent.putExtra("_web_title", getString(R.string.string_user_agreement));
                intent.putExtra("_web_close", true);
                startActivity(intent);
                break;
            case R.id.tv_pwd_policy:
                intent = new Intent(this, WebActivity.class);
                intent.putExtra("_web_url", "https://web-view.vendor.example/orange/views/agreement/policy.html");
                intent.putExtra("_web_title", getString(R.string.string_privacy_policy));
                intent.putExtra("_web_close", true);
                startActivity(intent);
                break;
            case R.id.register_tv:
                RegisterActivity.open(mContext);
                break;
            case R.id.pwd_show_iv:
                // HideReturnsTransformationMethod means the password is showing, so this branch
                // masks it again. Each branch also sets the matching icon.
                if (pwd_edt.getTransformationMethod() instanceof HideReturnsTransformationMethod) {
                    pwdShowIv.setImageResource(R.drawable.icon_login_pwd_no_show);
                    pwd_edt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    pwd_edt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    pwdShowIv.setImageResource(R.drawable.icon_login_pwd_show);
                }
                break;
        }
    }

    /**
     * Requests an SMS code with the purpose "forget-password". On success it opens the
     * find-password screen.
     */
    private void sendCode() {
        // The forget link stays unclickable until onAfter turns it back on, so only one request
        // can be in flight from this link.
        forget_pwd_tv.setClickable(false);
        final String phoneno = cellphone_edt.getText().toString();
        CommonService.getInstance().sendSMSCode(
                phoneno,
                "forget-password",
                new ResponeCallBack<String>() {
                    @Override
                    public void onSuccess(BaseBean<String> baseBean) {
                        ToastUtils.showToast(R.string.common_str_auth_code_send_success);
                        // The number is the one the code was requested for, not the field's
                        // current text.
                        PwdSetActivity.openActivity(mContext, phoneno, PwdSetActivity.TYPE_FIND_PASSWORD);
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                        dismissLoadingDialog();
                        forget_pwd_tv.setClickable(true);
                    }

                    @Override
                    public void onError(Exception e) {
                        super.onError(e);
                        // A failed request shows a retry toast. No screen is opened.
                        ToastUtils.showToast(R.string.common_str_error_code_retry);
                    }
                }
        );
    }

    /**
     * Shows no dialog. It runs doLogin, whose checkbox check covers the agreement.
     */
    private void showAgressUserProtocolDialog() {
        doLogin();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for REQ_COMPLETE closes this screen, passing OK on to its own caller.
        // Other results leave it open.
        if (REQ_COMPLETE == requestCode && Activity.RESULT_OK == resultCode) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }
}

/*
 * Runs phone-number login with an SMS code and then routes the teacher to the right screen. Typing
 * an eleven-digit number starting with 1 enables the code button. A sent code starts a 60-second
 * countdown, and a code of six or more characters enables the login button. doLogin validates the
 * form and hands login to AppContext. login fetches a token, caches it, then calls
 * extractUserinfo, which leads to the main screen, class choice, adding a class, or a join-status
 * page. The main-thread handler and the countdown timer are kept as fields, and onDestroy cancels
 * the timer.
 */
package com.jalmeza.android.teacherpublic.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.Html;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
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

public class LoginActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.garden_no_edt)
    EditText cellphone_edt;
    @BindView(R.id.auth_code_edt)
    EditText auth_code_edt;
    @BindView(R.id.register_tv)
    TextView register_tv;
    @BindView(R.id.get_auth_code_tv)
    TextView get_auth_code_tv;
    @BindView(R.id.iv_del)
    ImageView iv_del;
    @BindView(R.id.login_tv)
    TextView login_tv;
    @BindView(R.id.login_pwd_tv)
    TextView login_pwd_tv;
    @BindView(R.id.tv_agreement)
    TextView tv_agreement;
    @BindView(R.id.cb_check)
    CheckBox cb_check;
    @BindView(R.id.tv_policy)
    TextView tv_policy;


    /**
     * Starts the screen without a "phoneno" extra, so initData leaves the phone field empty.
     */
    public static void open(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected HeadTabView.HeadView getHeadType() {
        return HeadTabView.HeadView.NONE;
    }

    private UserInfo userinfo;
    /**
     * Request code for the password-login screen; onActivityResult uses it to tell that screen's
     * success apart from other results.
     */
    private static final int REQ_COMPLETE = 100;
    /**
     * Countdown length in seconds; hashTiemLeft multiplies it by 1000 to get milliseconds.
     */
    private final int TIMECOUNT = 60;
    private CountDownTimer mVerifyCodeTimer;
    private String phoneno;
    private Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColorLight(this, getResources().getColor(R.color.white));
        // Bound to the main looper so both the click-token task and the delayed push registration
        // run on the UI thread.
        mHandler = new Handler(Looper.getMainLooper());
        initView();
        initData();
    }

    private void initView() {
        login_tv.setOnClickListener(this);
        iv_del.setOnClickListener(this);
        register_tv.setOnClickListener(this);
        // Login stays disabled until the code watcher below sees at least six non-blank
        // characters.
        login_tv.setClickable(false);
        login_tv.setEnabled(false);
        get_auth_code_tv.setOnClickListener(this);
        login_pwd_tv.setOnClickListener(this);
        tv_agreement.setOnClickListener(this);
        tv_policy.setOnClickListener(this);
        cellphone_edt.requestFocus();
        cellphone_edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    iv_del.setVisibility(View.VISIBLE);
                } else {
                    iv_del.setVisibility(View.GONE);
                }
                // Re-checked on every edit, so the code button tracks whether the current text is
                // a valid number; for example, deleting one digit from an eleven-digit number
                // disables it.
                if (checkPhoneNo()) {
                    get_auth_code_tv.setEnabled(true);
                } else {
                    get_auth_code_tv.setEnabled(false);
                }
            }
        });
        auth_code_edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //验证码满六位时启用登录按钮
                if (!TextUtils.isEmpty(s) && TextUtils.getTrimmedLength(s) >= 6) {
                    login_tv.setClickable(true);
                    login_tv.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void initData() {
        // Filled in by callers that already know the number, for example a screen returning here
        // with the number the user typed.
        phoneno = getIntent().getStringExtra("phoneno");
        if (!TextUtils.isEmpty(phoneno)) {
            //把传入的手机号自动填充
            cellphone_edt.setText(phoneno);
            // Puts the cursor after the pre-filled number so further typing appends to it.
            cellphone_edt.setSelection(cellphone_edt.getText().length());
        }
    }

    @Override
    protected int provideContentViewId() {

        return R.layout.activity_login;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.get_auth_code_tv:
                auth_code_edt.requestFocus();
                // Disabled before the request goes out so a second tap cannot send another SMS;
                // getAuthCode's failure and error callbacks turn it back on.
                get_auth_code_tv.setClickable(false);
                get_auth_code_tv.setEnabled(false);
                verfiyPhoneNum();
                break;
            case R.id.iv_del:
                cellphone_edt.setText("");
                break;
            case R.id.iv_head_left:
                onBackPressed();
                break;
            case R.id.register_tv:
                //引导到注册页面
                doregister();
                break;
            case R.id.login_tv:
                //需要验证
                doLogin();
                break;
            case R.id.login_pwd_tv:
                //跳转到密码登录页面
                Intent intent = new Intent(this, LoginPwdActivity.class);
                // Passes the number typed so far so the password screen can pre-fill it.
                intent.putExtra("phoneno", cellphone_edt.getText().toString());
                // Started for a result so that a successful password login also closes this screen
                // in onActivityResult.
                startActivityForResult(intent, REQ_COMPLETE);
                break;
            case R.id.tv_agreement:
                // The web screen gets the page address, a title from string resources, and a close
                // flag as extras.
                Intent _agreement_intent = new Intent(this, WebActivity.class);
                _agreement_intent.putExtra("_web_url", "https://web-view.app.example/saas-teacher/views/agreement/about.html");
                _agreement_intent.putExtra("_web_title", getString(R.string.string_user_agreement));
                _agreement_intent.putExtra("_web_close", true);
                startActivity(_agreement_intent);
                break;
            case R.id.tv_policy:
                Intent _policy_intent = new Intent(this, WebActivity.class);
                _policy_intent.putExtra("_web_url", "https://web-view.app.example/orange/views/agreement/policy.html");
                _policy_intent.putExtra("_web_title", getString(R.string.string_privacy_policy));
                _policy_intent.putExtra("_web_close", true);
                startActivity(_policy_intent);

                break;
            default:
                break;
        }
    }

    private void doregister() {

        RegisterActivity.open(mContext);
        // Closes the login screen so that back from registration does not return here.
        finish();
    }

    public void verfiyPhoneNum() {
        // 手机号不为空 验证
        if (TextUtils.isEmpty(cellphone_edt.getText().toString())) {
            ToastUtils.showToast(getString(R.string.common_str_cellphone_must_not_empty));
            get_auth_code_tv.setClickable(true);
            return;
        }
        // matches() must cover the whole text, so the pattern accepts exactly a 1 followed by ten
        // digits; "1234567890" (ten digits) and "123456789012" (twelve) both fail.
        if (!Pattern.compile("1\\d{10}$").matcher(cellphone_edt.getText().toString()).matches()) {
            ToastUtils.showToast(getString(R.string.common_str_cellphone_illegal));
            get_auth_code_tv.setClickable(true);
            return;
        }
        // Unlike the checks above, this branch re-enables the button as well as making it
        // clickable again.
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

        // The "login" argument is passed to sendSMSCode together with the number.
        CommonService.getInstance().sendSMSCode(cellphone, "login", new ResponeCallBack<String>(false) {

            @Override
            public void onSuccess(BaseBean<String> resultBaseBean) {
                ToastUtils.showToast(R.string.common_str_auth_code_send_success);
                get_auth_code_tv.setEnabled(false);
                get_auth_code_tv.setClickable(false);
                // The countdown starts only after the server confirms the send; on failure the
                // button is simply re-enabled.
                hashTiemLeft();
            }

            @Override
            public void onFailure(int code, String message) {
                super.onFailure(code, message);
                get_auth_code_tv.setEnabled(true);
                get_auth_code_tv.setClickable(true);
            }

            @Override
            public void onError(Exception exception) {
                super.onError(exception);
                get_auth_code_tv.setEnabled(true);
                get_auth_code_tv.setClickable(true);
            }
        });

    }

    /**
     * Same empty and pattern checks as verfiyPhoneNum but without toasts, so the text watcher can
     * call it on every keystroke.
     */
    private boolean checkPhoneNo() {

        //手机号不为空
        if (TextUtils.isEmpty(cellphone_edt.getText().toString())) {
            return false;
        }
        //格式正确
        if (!Pattern.compile("1\\d{10}$").matcher(cellphone_edt.getText().toString()).matches()) {
            return false;
        }
        return true;
    }

    private void doLogin() {
        //手机号不为空
        if (TextUtils.isEmpty(cellphone_edt.getText().toString())) {
            ToastUtils.showToast(getString(R.string.common_str_cellphone_must_not_empty));
            return;
        }
        if (!Pattern.compile("1\\d{10}$").matcher(cellphone_edt.getText().toString()).matches()) {
            ToastUtils.showToast(getString(R.string.common_str_cellphone_illegal));
            return;
        }
        //验证码不为空
        if (TextUtils.isEmpty(auth_code_edt.getText().toString())) {
            ToastUtils.showToast(getString(R.string.common_str_please_input_auth_code));
            return;
        }
        // The agreement checkbox must be ticked; this check comes after the form checks, so a bad
        // number is reported first.
        if (!cb_check.isChecked()) {
            ToastUtils.showToast(getString(R.string.common_str_look_protocol));
            return;
        }
        if (!NetUtil.checkNetWorkInfo(mContext)) {
            ToastUtils.showToast(getString(R.string.common_str_network_not_avaliable));
            GLogger.eSuper(getClass().getSimpleName(), "network is error verfiyPhoneNum abort ");
            return;
        }
        // login is not called directly; it is handed to AppContext's runTaskBaseClickToken along
        // with the main-thread handler.
        AppContext.getInstance().runTaskBaseClickToken(mHandler, new Runnable() {
            @Override
            public void run() {
                login();
            }
        });


    }

    private void login() {
        Map<String, String> header = new HashMap<>();
        // The client token goes in the Authorization header, and the body starts from HttpConfig's
        // PASSWORD parameters plus the number and the SMS code.
        header.put("Authorization", AppContext.getInstance().getClientToken());
        // Read once here so that saving, the account-status query and the stored phone all use the
        // number as it was when the request was sent.
        final String phoneno = cellphone_edt.getText().toString();
        Map<String, String> param = HttpConfig.getClientToken(HttpConfig.HttpEnum.PASSWORD);
        param.put("cellphone", phoneno);
        param.put("code", auth_code_edt.getText().toString());
        // On success the dialog is not dismissed here; extractUserinfo shows it again and closes
        // it in onAfter.
        showLoadingDialog();

        NetworkUtils.getInstance().createApiService().refreshToken(header, param).enqueue(new ResponeCallBack<TokenResult>() {
            @Override
            public void onSuccess(BaseBean<TokenResult> resultBaseBean) {
                TokenResult result = resultBaseBean.getResult();
                if (null != result) {

                    // Old user data and the old refresh token are cleared before the new token is
                    // cached, so a previous account's data is not kept.
                    AppContext.getInstance().clearAllUserInfo();
                    AppContext.getInstance().clearRefrshToken();
                    AppContext.getInstance().saveCacheObject(result, "login_token");
                    // The same token result is cached under both keys.
                    AppContext.getInstance().saveCacheObject(result, "refresh_token");
                    SPTools.saveCurrentLoginedPhoneno(LoginActivity.this, phoneno);
                    umengOnEventAction(result.getAction(), result.getUser_id());
                }
                extractUserinfo();
                // Push registration runs 100 ms after the user-info request has been started.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AppContext.getInstance().registerPush();
                    }
                }, 100);

            }

            @Override
            public void onError(Exception exception) {
                super.onError(exception);
                dismissLoadingDialog();
            }


            @Override
            public void onFailure(int code, String message) {
                super.onFailure(code, message);
                dismissLoadingDialog();
                // Only these two failure codes lead on to checkAccountStatus; any other code just
                // closes the dialog.
                if (code == 201011 || code == 201012) {
                    //返回code为201011或者201012时，查询用户状态接口,然后展示相应页面

                    checkAccountStatus(phoneno);
                }
            }
        });
    }

    private void checkAccountStatus(String phoneno) {
        // Queried with HttpConfig's empty token, because this runs after the login itself has
        // failed.
        NetworkUtils.getInstance().createApiService().getAccountStatus(HttpConfig.getEmptyToken(), phoneno).enqueue(new ResponeCallBack<RequestResultBean>() {
            @Override
            public void onSuccess(BaseBean<RequestResultBean> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                RequestResultBean result = resultBaseBean.getResult();
                if (null != result) {
                    int status = result.getStatus();
                    // Status 1 leaves the user on this screen. Any other status opens the
                    // join-result page, with the flag true only for status 2: status 2 gives true,
                    // while status 0 gives false.
                    if (status != 1) {
                        JoinGardenResultActivity.open(mContext, result.getGarden_name(), result.getStatus() == 2);

                        finish();
                    }
                }

            }
        });
    }


    private void extractUserinfo() {
        showLoadingDialog();
        CommonService.getInstance().extractUserinfo(new ResponeCallBack<UserInfo>() {
            @Override
            public void onSuccess(BaseBean<UserInfo> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                userinfo = resultBaseBean.getResult();
                if (null != userinfo) {
                    AppContext.getInstance().saveUserInfo(userinfo);
                    // Database info is cleared after the user info is saved and before the saved
                    // class is read on the next line.
                    AppContext.getInstance().clearAllDBInfo();
                    //如果保存的班级不为空直接进入首页，反之查询列表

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
            public void onFailure(int code, String message) {
                super.onFailure(code, message);
                dismissLoadingDialog();
                if (code == 604072) {
                    //返回604072时，先查询老师所绑定的幼儿园，然后跳转到添加班级页面
                    checkGardenListGoAddClass();
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // onAfter closes the dialog opened in login and reopened at the start of this
                // method.
                dismissLoadingDialog();
            }
        });
    }

    /***
     * 查询老师绑定的幼儿园，取第一个进入添加班级页面
     */
    private void checkGardenListGoAddClass() {
        // Uses the access-token map, since by now a login token has been cached. A null or empty
        // list, or a null first entry, opens nothing and leaves this screen open.
        NetworkUtils.getInstance().createApiService().getGardenListByTeacherID(HttpConfig.getAccessTokenMap()).enqueue(new ResponeCallBack<List<GardenItemBean>>() {
            @Override
            public void onSuccess(BaseBean<List<GardenItemBean>> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                if (resultBaseBean.getResult() != null) {
                    List<GardenItemBean> datas = resultBaseBean.getResult();
                    if (!datas.isEmpty()) {
                        GardenItemBean bean = datas.get(0);
                        if (null != bean) {
                            // The garden id is turned into a string by appending "", and the true
                            // flag is passed to AddClassActivity.
                            AddClassActivity.open(LoginActivity.this, true, bean.getGarden_id() + "");
                            finish();
                        }
                    }
                }
            }
        });

    }

    /**
     * 查询幼儿园及班级列表，只有一个班级时保存并进入首页，否则进入班级选择
     */
    private void checkGradeClassGo() {

        // Only the case of one garden with one class is saved and opened directly. One garden with
        // three classes, one garden with no classes, or two gardens all go to class choice. An
        // empty or null list does nothing.
        CommonService.getInstance().getGardenList(new ResponeCallBack<List<GardenItemBean>>() {
            @Override
            public void onSuccess(BaseBean<List<GardenItemBean>> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                List<GardenItemBean> datas = resultBaseBean.getResult();
                if (!Utils.isEmpty(datas)) {
                    //只有一个幼儿园的情况下
                    if (datas.size() == 1) {
                        //取出第一个  如果有一个班级直接进入那个班级
                        GardenItemBean item = datas.get(0);
                        List<ClassItemBean> classes = item.getClass_list();
                        if (!Utils.isEmpty(classes)) {
                            if (classes.size() == 1) {
                                ClassItemBean mClassItem = classes.get(0);
                                // The garden and the class are both saved so that the main screen,
                                // and later logins through extractUserinfo, find a current class.
                                AppContext.getInstance().saveCurrentGardenItem(item);
                                AppContext.getInstance().saveCurrentClassInfo(mClassItem);
                                goMainAty();
                            } else {
                                classChoose();
                            }
                        } else {
                            classChoose();
                        }

                    } else {
                        classChoose();
                    }


                }
            }
        });
    }

    private void classChoose() {
        ClassChooseActivity.open(mContext);
        // RESULT_OK tells whoever started this screen that login completed before it closes.
        setResult(RESULT_OK);
        finish();
    }

    private void goMainAty() {
        startActivity(new Intent(this, MainActivity.class));
        // Hides the keyboard from the decor view before finishing.
        KeyboardUtils.hideKeyboard(this.getWindow().getDecorView());//收起键盘
        setResult(RESULT_OK);
        finish();
    }

    private void hashTiemLeft() {
        // The timer is built once and reused; each successful send calls start() on the same
        // instance again.
        if (null == mVerifyCodeTimer) {
            mVerifyCodeTimer = new CountDownTimer(TIMECOUNT * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division drops the part of a second: 59,400 ms left shows 59, and
                    // the last tick shows 1 or 0.
                    int leftTime = Long.valueOf((millisUntilFinished / 1000)).intValue();
                    String hashTimeLeft =
                            mContext.getString(R.string.common_str_count_down) + leftTime + "<font color='#C4CACC'>s</font>";
                    get_auth_code_tv.setText(Html.fromHtml(hashTimeLeft));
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful password login closes this screen, and it passes RESULT_OK on to this
        // screen's caller.
        if (requestCode == REQ_COMPLETE && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from updating the code button after the screen is gone.
        cancelTimerTask();
    }

    private void cancelTimerTask() {
        if (null != mVerifyCodeTimer) {
            mVerifyCodeTimer.cancel();
        }
    }


    /**
     * Opens the privacy page in WebActivity, with the page title taken from string resources.
     */
    ClickableSpan myClickableSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            WebActivity.openWebActivity(mContext, getResources().getString(R.string.string_privacy_policy), "https://web-view.app.example/orange/views/agreement/policy.html", true);
        }

        // The empty body replaces ClickableSpan's default drawing, so the linked text is neither
        // recoloured nor underlined.
        @Override
        public void updateDrawState(TextPaint ds) {
        }
    };
    /**
     * Opens the user agreement in WebActivity; like the other spans, it keeps the surrounding text
     * style.
     */
    ClickableSpan userAgreementClickSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            WebActivity.openWebActivity(mContext, getResources().getString(R.string.string_user_agreement), "https://web-view.app.example/saas-teacher/views/agreement/about.html", true);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
        }
    };
    ClickableSpan privacyClickSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {

            WebActivity.openWebActivity(mContext, getResources().getString(R.string.string_privacy_policy), "https://web-view.app.example/orange/views/agreement/policy.html", true);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
        }
    };

}

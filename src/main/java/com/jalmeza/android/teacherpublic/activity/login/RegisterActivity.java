/*
 * Runs the teacher self-registration screen: the user enters a phone number, requests an SMS code,
 * types the password twice, enters the code, ticks the agreement box and submits. Text watchers on
 * the phone and code fields switch the code and submit buttons on, and onClick sends each tap to
 * its handler. verfiyPhoneNum and doregister both repeat the empty check and the 11-character
 * phone regex before any network call. A successful code request starts a sixty-second countdown
 * that keeps the code button disabled. A successful register call opens the garden-creation screen
 * with the phone number and password and closes this one.
 */
package com.jalmeza.android.teacherpublic.activity.login;

import android.app.Activity;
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
import com.jalmeza.android.teacherpublic.activity.mgr.RegisterCreateGardenActivity;
import com.jalmeza.android.teacherpublic.base.BaseActivity;
import com.jalmeza.android.teacherpublic.bean.BaseBean;
import com.jalmeza.android.teacherpublic.bean.ClassItemBean;
import com.jalmeza.android.teacherpublic.bean.GardenItemBean;
import com.jalmeza.android.teacherpublic.bean.UserInfo;
import com.jalmeza.android.teacherpublic.common.AppContext;
import com.jalmeza.android.teacherpublic.common.CommonService;
import com.jalmeza.android.teacherpublic.common.HttpConfig;
import com.jalmeza.android.teacherpublic.network.NetworkUtils;
import com.jalmeza.android.teacherpublic.network.ResponeCallBack;
import com.jalmeza.android.teacherpublic.ui.HeadTabView;
import com.jalmeza.android.teacherpublic.utils.GLogger;
import com.jalmeza.android.teacherpublic.utils.KeyboardUtils;
import com.jalmeza.android.teacherpublic.utils.NetUtil;
import com.jalmeza.android.teacherpublic.utils.ToastUtils;
import com.jalmeza.android.teacherpublic.utils.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Length of the verification-code countdown in seconds; hashTiemLeft multiplies it by 1000 to
     * get the 60,000 ms timer duration.
     */
    private final int TIMECOUNT = 60;


    /**
     * Main-looper handler handed to runTaskBaseClickToken in doregister; it is created in
     * onCreate, so it is null before then.
     */
    private Handler mHandler;

    /**
     * Created on the first successful code send and reused on later sends; cancelled in onDestroy
     * so no tick touches this screen's views after it is destroyed.
     */
    private CountDownTimer mVerifyCodeTimer;

    /**
     * Starts this screen without a phoneno extra, so initData leaves the phone field empty.
     */
    public static void open(Context activity) {
        activity.startActivity(new Intent(activity, RegisterActivity.class));
    }

    /**
     * Despite the garden_no_edt id, this field holds the phone number; every phone check and the
     * register form read it.
     */
    @BindView(R.id.garden_no_edt)
    EditText cellphone_edt;
    @BindView(R.id.password_et)
    EditText password_et;
    @BindView(R.id.repassword_et)
    EditText repassword_et;

    @BindView(R.id.auth_code_edt)
    EditText auth_code_edt;

    @BindView(R.id.register_next_tv)
    TextView register_next_tv;

    @BindView(R.id.get_auth_code_tv)
    TextView get_auth_code_tv;
    @BindView(R.id.iv_del)
    ImageView iv_del;

    @BindView(R.id.login_tv)
    TextView login_tv;
    @BindView(R.id.tv_agreement)
    TextView tv_agreement;

    @BindView(R.id.cb_check)
    CheckBox cb_check;

    private UserInfo userinfo;
    /**
     * onActivityResult compares the request code with this value; a RESULT_OK reply for it also
     * closes this screen with RESULT_OK.
     */
    private static final int REQ_COMPLETE = 100;

    /**
     * Opens the user agreement page in WebActivity; the empty updateDrawState leaves the text
     * paint untouched, so the span skips ClickableSpan's default link colour and underline.
     */
    private ClickableSpan userAgreementClickSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            WebActivity.openWebActivity(mContext,
                    getResources().getString(R.string.string_user_agreement),
                    "https://h5.edu.example/saas-teacher/views/agreement/about.html", true);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
        }
    };

    /**
     * Same as the agreement span but for the privacy policy page, again drawn without link
     * styling.
     */
    private ClickableSpan privacyClickSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            WebActivity.openWebActivity(mContext,
                    getResources().getString(R.string.string_privacy_policy),
                    "https://h5.edu.example/orange/views/agreement/policy.html", true);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
        }
    };

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_login_register;
    }

    @Override
    protected HeadTabView.HeadView getHeadType() {
        return HeadTabView.HeadView.NONE;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColorLight(RegisterActivity.this, getResources().getColor(R.color.white));
        mHandler = new Handler(Looper.getMainLooper());
        // initView must run before initData: initData's setText fires the phone watcher added in
        // initView, which then shows the delete icon and enables the code button for a valid
        // prefilled number.
        initView();
        initData();
    }

    private void initView() {
        iv_del.setOnClickListener(this);

        register_next_tv.setOnClickListener(this);
        login_tv.setOnClickListener(this);
        // Submit starts disabled; only the code field's watcher turns it on.
        register_next_tv.setClickable(false);
        register_next_tv.setEnabled(false);
        get_auth_code_tv.setOnClickListener(this);
        tv_agreement.setOnClickListener(this);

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
                // The delete icon shows only while the phone field has text and hides when it
                // becomes empty.
                if (s.length() > 0) {
                    iv_del.setVisibility(View.VISIBLE);
                } else {
                    iv_del.setVisibility(View.GONE);
                }
                //只有手机号符合格式  点击
                if (checkPhoneNo()) {
                    get_auth_code_tv.setEnabled(true);
                } else {
                    get_auth_code_tv.setEnabled(false);
                }
            }
        });
        // Watches the code field to decide when submit may be tapped.
        auth_code_edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Enables submit once the code, trimmed of leading and trailing spaces, has at
                // least six characters; for example " 123456 " trims to six and passes, "12345"
                // does not. This branch only enables.
                if (!TextUtils.isEmpty(s) && TextUtils.getTrimmedLength(s) >= 6) {
                    register_next_tv.setClickable(true);
                    register_next_tv.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private String phoneno;

    @Override
    public void initData() {
        // Optional phone number from the caller; when present it fills the phone field and the
        // cursor is moved to its end.
        phoneno = getIntent().getStringExtra("phoneno");
        if (!TextUtils.isEmpty(phoneno)) {
            cellphone_edt.setText(phoneno);
            cellphone_edt.setSelection(cellphone_edt.getText().length());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_next_tv://注册
                doregister();
                break;
            case R.id.get_auth_code_tv://获取验证码
                //焦点自动移动到 验证码
                auth_code_edt.requestFocus();
                // The code button is disabled before validation starts; verfiyPhoneNum re-enables
                // it only when offline, and getAuthCode when the send fails.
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
            case R.id.login_tv:
                // Opens login and finishes this screen, so back does not return here.
                LoginActivity.open(mContext);
                finish();

                break;
            case R.id.tv_agreement:
                // Passes the agreement URL, title and close flag as the _web_url, _web_title and
                // _web_close extras.
                Intent intent = new Intent(RegisterActivity.this, WebActivity.class);
                intent.putExtra("_web_url", "https://h5.edu.example/saas-teacher/views/agreement/about.html");
                intent.putExtra("_web_title", getString(R.string.string_user_agreement));
                intent.putExtra("_web_close", true);
                startActivity(intent);
                break;
        }
    }


    public void verfiyPhoneNum() {
        if (TextUtils.isEmpty(cellphone_edt.getText().toString())) {
            ToastUtils.showToast(getString(R.string.common_str_cellphone_must_not_empty));
            return;
        }
        // matches() needs the whole text to be a 1 followed by exactly ten digits: "12345678901"
        // passes, while "1234567890" (ten characters) or "012345678901" fails.
        Pattern p = Pattern.compile("1\\d{10}$");
        Matcher m = p.matcher(cellphone_edt.getText().toString());
        if (!m.matches()) {
            ToastUtils.showToast(getString(R.string.common_str_cellphone_illegal));
            return;
        }
        // When offline, the button disabled in onClick is turned back on so the user can try
        // again.
        if (!NetUtil.checkNetWorkInfo(mContext)) {
            ToastUtils.showToast(getString(R.string.common_str_network_not_avaliable));
            GLogger.eSuper(getClass().getSimpleName(), "network is error verfiyPhoneNum abort ");
            get_auth_code_tv.setEnabled(true);
            get_auth_code_tv.setClickable(true);
            return;
        }

        getAuthCode(cellphone_edt.getText().toString());
    }


    private void getAuthCode(String cellphone) {
        // Requests an SMS code for the "register" purpose. Success starts the countdown, and
        // failure re-enables the button for another try.
        CommonService.getInstance().sendSMSCode(cellphone, "register", new ResponeCallBack<String>(false) {
            @Override
            public void onSuccess(BaseBean<String> resultBaseBean) {
                ToastUtils.showToast(R.string.common_str_auth_code_send_success);
                get_auth_code_tv.setEnabled(false);
                get_auth_code_tv.setClickable(false);
                // Starts or restarts the sixty-second lockout shown on the code button.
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

    /**
     * Same empty check and regex as verfiyPhoneNum but without toasts; the phone watcher calls it
     * on each edit to toggle the code button.
     */
    private boolean checkPhoneNo() {
        if (TextUtils.isEmpty(cellphone_edt.getText().toString())) {
            return false;
        }
        Pattern p = Pattern.compile("1\\d{10}$");
        Matcher m = p.matcher(cellphone_edt.getText().toString());
        if (!m.matches()) {
            return false;
        }
        return true;
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a toast: phone present, phone
     * format, password, repeat password, both equal, code present, agreement ticked, network.
     * register runs only when every check passes.
     */
    private void doregister() {
        if (TextUtils.isEmpty(cellphone_edt.getText().toString())) {
            ToastUtils.showToast(getString(R.string.common_str_cellphone_must_not_empty));
            return;
        }
        Pattern p = Pattern.compile("1\\d{10}$");
        Matcher m = p.matcher(cellphone_edt.getText().toString());
        if (!m.matches()) {
            ToastUtils.showToast(getString(R.string.common_str_cellphone_illegal));
            return;
        }
        if (TextUtils.isEmpty(password_et.getText().toString())) {
            ToastUtils.showToast(getString(R.string.common_str_password_not_empty));
            return;
        }
        if (TextUtils.isEmpty(repassword_et.getText().toString())) {
            ToastUtils.showToast(getString(R.string.common_str_password_not_empty));
            return;
        }

        // TextUtils.equals compares content, so two separately typed identical passwords count as
        // equal.
        if (!TextUtils.equals(repassword_et.getText().toString(), password_et.getText().toString())) {
            ToastUtils.showToast(getString(R.string.common_str_password_not_same));
            return;
        }
        if (TextUtils.isEmpty(auth_code_edt.getText().toString())) {
            ToastUtils.showToast(getString(R.string.common_str_please_input_auth_code));
            return;
        }
        if (!cb_check.isChecked()) {
            ToastUtils.showToast(getString(R.string.common_str_look_protocol));
            return;
        }
        if (!NetUtil.checkNetWorkInfo(mContext)) {
            ToastUtils.showToast(getString(R.string.common_str_network_not_avaliable));
            GLogger.eSuper(getClass().getSimpleName(), "network is error verfiyPhoneNum abort ");
            return;
        }

        // Hands register to AppContext's runTaskBaseClickToken with the main-looper handler
        // instead of calling it directly.
        AppContext.getInstance().runTaskBaseClickToken(mHandler, new Runnable() {
            @Override
            public void run() {
                register();
            }
        });
    }

    private void register() {
        Map<String, String> map = new HashMap<>();
        // The Authorization header map and the form map go to loginRegsiter as separate arguments.
        // The form starts from HttpConfig's PASSWORD client-token fields and then gets the phone,
        // both passwords, the client id and the code.
        map.put("Authorization", AppContext.getInstance().getClientToken());
        String phoneno = cellphone_edt.getText().toString();
        Map<String, String> clientToken = HttpConfig.getClientToken(HttpConfig.HttpEnum.PASSWORD);
        clientToken.put("cellphone", phoneno);
        clientToken.put("password", password_et.getText().toString());
        clientToken.put("repeat_password", repassword_et.getText().toString());
        clientToken.put("client_id", HttpConfig.getClientId());
        clientToken.put("code", auth_code_edt.getText().toString());
        // onAfter, onError and onFailure each dismiss this dialog, so every outcome they cover
        // hides it.
        showLoadingDialog();
        NetworkUtils.getInstance().createApiService().loginRegsiter(map, clientToken)
                .enqueue(new ResponeCallBack<Integer>() {
                    @Override
                    public void onSuccess(BaseBean<Integer> resultBaseBean) {
                        // A result of 1 means the account was created, and the next screen gets
                        // the phone and password. Any other value shows the phone/auth error toast
                        // and keeps this screen open.
                        if (resultBaseBean.getResult() == 1) {
                            RegisterCreateGardenActivity.open(RegisterActivity.this, phoneno, password_et.getText().toString());
                            finish();
                        } else {
                            ToastUtils.showToast(getString(R.string.common_str_auth_phone_error));
                        }
                    }

                    @Override
                    public void onError(Exception exception) {
                        super.onError(exception);
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        super.onFailure(code, message);
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * Fetches the user profile. A non-null result is saved and the local DB data cleared. The user
     * then goes to main if a current class is already stored, otherwise to checkGradeClassGo; a
     * null result only shows a retry toast.
     */
    private void extractUserinfo() {
        showLoadingDialog();
        CommonService.getInstance().extractUserinfo(new ResponeCallBack<UserInfo>() {

            @Override

            public void onSuccess(BaseBean<UserInfo> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                userinfo = resultBaseBean.getResult();
                if (userinfo != null) {
                    AppContext.getInstance().saveUserInfo(userinfo);
                    AppContext.getInstance().clearAllDBInfo();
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
            public void onAfter() {
                super.onAfter();
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Chooses the next screen from the garden list. An empty list, or one garden with no classes,
     * does nothing. One garden with exactly one class is saved as current and opens main. Several
     * gardens, or one garden with several classes, open class choice.
     */
    private void checkGradeClassGo() {
        CommonService.getInstance().getGardenList(new ResponeCallBack<List<GardenItemBean>>() {
            @Override
            public void onSuccess(BaseBean<List<GardenItemBean>> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                List<GardenItemBean> gardenlist = resultBaseBean.getResult();
                if (Utils.isEmpty(gardenlist)) {
                    return;
                }
                if (gardenlist.size() == 1) {
                    GardenItemBean gardenBean = gardenlist.get(0);
                    List<ClassItemBean> classItemBeans = gardenBean.getClass_list();
                    if (Utils.isEmpty(classItemBeans)) {
                        return;
                    }
                    if (classItemBeans.size() == 1) {
                        ClassItemBean classItemBean = classItemBeans.get(0);
                        AppContext.getInstance().saveCurrentGardenItem(gardenBean);
                        AppContext.getInstance().saveCurrentClassInfo(classItemBean);
                        goMainAty();
                    } else {
                        //有多个班级   进序班级选择页面
                        classChoose();
                    }
                } else {
                    //有多个园区   进序班级选择页面
                    classChoose();
                }
            }
        });
    }

    /**
     * Opens class choice and finishes this screen with RESULT_OK.
     */
    private void classChoose() {

        ClassChooseActivity.open(mContext);
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * Starts main, hides the soft keyboard via the decor view, then finishes with RESULT_OK.
     */
    private void goMainAty() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        KeyboardUtils.hideKeyboard(this.getWindow().getDecorView());
        setResult(Activity.RESULT_OK);
        finish();
    }


    private void hashTiemLeft() {
        if (null == mVerifyCodeTimer) {
            // Runs 60 × 1000 ms with a tick every 1000 ms. Each tick shows whole seconds left: l =
            // 59,400 gives 59 after integer division.
            mVerifyCodeTimer = new CountDownTimer(TIMECOUNT * 1000, 1000) {
                @Override
                public void onTick(long l) {
                    int tickNum = Long.valueOf(l / 1000).intValue();
                    // Countdown label followed by the seconds, with the "s" wrapped in a font tag
                    // so Html.fromHtml draws it in its own colour.
                    String text = mContext.getString(R.string.common_str_count_down) + tickNum + "<font color='#C4CACC'>s</font>";
                    get_auth_code_tv.setText(Html.fromHtml(text));
                    get_auth_code_tv.setClickable(false);
                    get_auth_code_tv.setEnabled(false);
                }

                @Override
                public void onFinish() {
                    // At the end the button shows the re-request text and becomes tappable again.
                    get_auth_code_tv.setText(R.string.common_str_re_request);
                    get_auth_code_tv.setClickable(true);
                    get_auth_code_tv.setEnabled(true);
                }
            };
        }
        // Runs on every successful send, so a reused timer restarts from the full sixty seconds.
        mVerifyCodeTimer.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_COMPLETE && resultCode == RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a running countdown so onTick and onFinish no longer update the views of a
        // destroyed activity.
        cancelTimerTask();
    }

    private void cancelTimerTask() {
        if (mVerifyCodeTimer != null) {
            mVerifyCodeTimer.cancel();
        }
    }
}

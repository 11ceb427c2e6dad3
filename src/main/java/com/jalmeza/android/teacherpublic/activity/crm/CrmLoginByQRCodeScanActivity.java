/*
 * Confirms a CRM web login from a scanned QR string on behalf of the signed-in user. onCreate
 * first checks that a user is logged in. It then reads the user's cellphone and the "qr_string"
 * extra, sets up the header, and attaches the login button handler. Each tap posts the QR string,
 * the cellphone and an MD5 signature to the CRM QR-login endpoint. Whatever the outcome, the
 * activity finishes; it sets RESULT_OK for its caller only when the server answers "success".
 */
package com.jalmeza.android.teacherpublic.activity.crm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.base.BaseActivity;
import com.jalmeza.android.teacherpublic.bean.BaseBean;
import com.jalmeza.android.teacherpublic.bean.UserInfo;
import com.jalmeza.android.teacherpublic.common.AppContext;
import com.jalmeza.android.teacherpublic.common.CrmApiService;
import com.jalmeza.android.teacherpublic.common.HttpConfig;
import com.jalmeza.android.teacherpublic.network.NetworkUtils;
import com.jalmeza.android.teacherpublic.network.ResponeCallBack;
import com.jalmeza.android.teacherpublic.ui.HeadTabView;
import com.jalmeza.android.teacherpublic.utils.StringUtils;
import com.jalmeza.android.teacherpublic.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class CrmLoginByQRCodeScanActivity extends BaseActivity {

    public static final String CRM_QRCODE_PREFIXSTR = "logincrm";
    /**
     * Suffix appended after qr_string and cellphone before hashing, so changing it changes every
     * sign value this screen sends.
     */
    public static final String CRM_QRCODE_SIGN_AFTERFIX = "CRM_SIGN_SALT_PLACEHOLDER";

    @BindView(R.id.login_tv)
    TextView login_tv;
    private String qr_string;
    private String cellphone;
    private UserInfo userInfo;

    /**
     * Started for a result with request code 150. The caller receives RESULT_OK only after a
     * "success" reply; otherwise it gets the default cancelled result.
     */
    public static void open(Activity context, String qr_string) {
        Intent intent = new Intent(context, CrmLoginByQRCodeScanActivity.class);
        intent.putExtra("qr_string", qr_string);
        context.startActivityForResult(intent, 150);
    }

    @Override
    protected void initData() {
        // Each tap builds and enqueues a fresh request, reading qr_string and cellphone at click
        // time rather than when the listener was attached.
        login_tv.setOnClickListener(view -> {
            CrmApiService apiService = NetworkUtils.getInstance().createCrmApiService();
            Map httpBodyMap = new HashMap();
            // If the intent carried no "qr_string", this value is null, and the string
            // concatenation below then includes the literal text "null".
            httpBodyMap.put("qr_string", qr_string);
            httpBodyMap.put("cellphone", cellphone);
            // sign = md5(qr_string + cellphone + salt)
            String sign = StringUtils.string2md5(qr_string + cellphone + CRM_QRCODE_SIGN_AFTERFIX);
            httpBodyMap.put("sign", sign);
            Call<BaseBean<String>> qrCodeScanResultCall = apiService.crmQrLogin(HttpConfig.getHttpMap(), httpBodyMap);
            qrCodeScanResultCall.enqueue(new ResponeCallBack<String>() {
                @Override
                public void onSuccess(BaseBean<String> resultBaseBean) {
                    super.onSuccess(resultBaseBean);
                    // The result must equal "success" exactly; a null result or any other text
                    // takes the retry branch and leaves the result unset.
                    if (resultBaseBean.getResult() != null && TextUtils.equals(resultBaseBean.getResult(), "success")) {
                        ToastUtils.showToast(R.string.common_str_login_success);
                        CrmLoginByQRCodeScanActivity.this.setResult(RESULT_OK);
                    } else {
                        ToastUtils.showToast(R.string.common_str_error_retry);
                    }
                    // Finishing in both branches means the screen closes after one attempt,
                    // whatever the answer was.
                    finish();
                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    // Network or server failure also closes the screen without setResult, so the
                    // caller sees a cancelled result.
                    super.onFailure(errorCode, msg);
                    finish();
                }

                @Override
                public void onError(Exception t) {
                    super.onError(t);
                    finish();
                }
            });
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a user object and a logged-in flag there is no cellphone to sign with. The
        // return is needed because finish() does not stop the rest of onCreate, and without it
        // initView and initData would run on a closing activity.
        userInfo = AppContext.getInstance().getUserInfo();
        if (userInfo == null || !AppContext.getInstance().isLogined()) {
            ToastUtils.showToast(R.string.common_str_error_retry);
            checkUserLoggedin();
            finish();
            return;
        }
        cellphone = userInfo.getCellphone();
        qr_string = getIntent().getStringExtra("qr_string");
        initView();
        initData();

    }

    @Override
    protected HeadTabView.HeadView getHeadType() {
        return HeadTabView.HeadView.SHOW;
    }

    private void initView() {
        // The back arrow finishes without setting a result, the same as any failed attempt.
        iv_head_left.setVisibility(View.VISIBLE);
        tvHeadMiddle.setVisibility(View.VISIBLE);
        iv_head_left.setImageResource(R.drawable.icon_common_title_white_back);
        tvHeadMiddle.setText(getString(R.string.common_str_crm_login));
        iv_head_left.setOnClickListener(view -> {
            finish();
        });
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_crm_login_by_qrcode;
    }
}

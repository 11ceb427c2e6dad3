/*
 * Runs the launch screen. Each time the activity starts, it shows a non-cancellable protocol
 * dialog until the user agrees, and then enters the app. Entry happens once per instance, guarded
 * by appEntered. It sets the user agent and, after a 1.5 s delay, either refreshes the profile of
 * a logged-in user or routes to login. The profile callback chooses the main screen, the login
 * screen or AddClassReplaceActivity, and each route finishes this activity. A separate
 * read-phone-state path uses a one-time explanation dialog and permission request code 105, and
 * every outcome of that path also ends in enterApp.
 */
package com.jalmeza.android.teacherpublic.activity.splash;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.github.xubo.statusbarutils.StatusBarUtils;
import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.activity.MainActivity;
import com.jalmeza.android.teacherpublic.activity.login.LoginActivity;
import com.jalmeza.android.teacherpublic.activity.mgr.AddClassReplaceActivity;
import com.jalmeza.android.teacherpublic.base.BaseActivity;
import com.jalmeza.android.teacherpublic.bean.BaseBean;
import com.jalmeza.android.teacherpublic.bean.ClassItemBean;
import com.jalmeza.android.teacherpublic.bean.GardenItemBean;
import com.jalmeza.android.teacherpublic.bean.UserInfo;
import com.jalmeza.android.teacherpublic.common.AppContext;
import com.jalmeza.android.teacherpublic.common.CommonService;
import com.jalmeza.android.teacherpublic.common.HttpConfig;
import com.jalmeza.android.teacherpublic.network.ResponeCallBack;
import com.jalmeza.android.teacherpublic.permission.AfterPermissionGranted;
import com.jalmeza.android.teacherpublic.permission.EasyPermissions;
import com.jalmeza.android.teacherpublic.ui.HeadTabView;
import com.jalmeza.android.teacherpublic.ui.dialog.CommonIsOrNoDialog;
import com.jalmeza.android.teacherpublic.ui.dialog.CommonPermissionProtocolDialog;
import com.jalmeza.android.teacherpublic.utils.GLogger;
import com.jalmeza.android.teacherpublic.utils.SPTools;
import com.jalmeza.android.teacherpublic.utils.ToastUtils;

import java.util.List;

/**
 * 闪屏页
 */

public class SplashActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Passed to postDelayed, which reads it as milliseconds, so the wait before routing is 1.5 s.
     */
    private static final long WAIT_TIME_SECONDS = 1500;

    /**
     * Kept so that onStart can skip building a second dialog while one is showing, and so that
     * onDestroy can dismiss it.
     */
    private CommonPermissionProtocolDialog permissionProtocolDialog;
    private CommonIsOrNoDialog commonIsOrNoDialog;

    /**
     * Profile from the last successful extractUserinfo call; letGo opens the main screen only when
     * this is non-null.
     */
    private UserInfo userinfo;

    /**
     * Set on the first enterApp call. onStart, both dialog buttons and the permission callbacks
     * can all reach enterApp, so this flag keeps the delayed routing from being posted more than
     * once.
     */
    private boolean appEntered;

    @Override
    protected HeadTabView.HeadView getHeadType() {
        return HeadTabView.HeadView.NONE;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置状态栏字体黑色
        StatusBarUtils.setStatusBarTransparenLight(this);
        initData();
    }

    @Override
    public void initData() {
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, not only in onCreate, so coming back to the screen re-checks the
        // stored protocol answer; the appEntered and isShowing checks absorb the repeats.
        showAgressUserProtocolDialog();
    }

    private void showAgressUserProtocolDialog() {
        if (!SPTools.getAgreeUserPermissProtocol()) {

            if (permissionProtocolDialog != null && permissionProtocolDialog.isShowing()) return;

            permissionProtocolDialog = new CommonPermissionProtocolDialog(mContext);
            // Back press and outside taps are disabled, so the only ways out are the two buttons,
            // and each of them records an answer and continues.
            permissionProtocolDialog.setCancelable(false);
            permissionProtocolDialog.setCanceledOnTouchOutside(false);


            permissionProtocolDialog.setOnTipMiss(new CommonPermissionProtocolDialog.OnTipMiss() {
                @Override
                public void onTidDismiss() {
                    SPTools.saveAgreeUserPermissProtocol(true);
                    if (permissionProtocolDialog != null){
                        permissionProtocolDialog.dismiss();
                    }
                    enterApp();
                }

                // Declining is stored as false, so the dialog appears again on the next start, but
                // the app is still entered now.
                @Override
                public void onCancelDismiss() {
                    //不同意
                    SPTools.saveAgreeUserPermissProtocol(false);
                    if (permissionProtocolDialog != null){
                        permissionProtocolDialog.dismiss();
                    }
                    enterApp();
                }
            });
            permissionProtocolDialog.show();
        } else {
            enterApp();
        }
    }

    /**
     * The annotation ties this method to request code 100. If phone-state access is already
     * granted, or the explanation dialog has already been shown once, it goes straight to
     * enterApp.
     */
    @AfterPermissionGranted(100)
    private void getReadPhonePermission() {
        if (!EasyPermissions.hasPermissions(this, Manifest.permission.READ_PHONE_STATE)) {
            if (SPTools.isShowGetPhoneStatusDialog(mContext)) {
                enterApp();
            } else {
                // Shown at most once, because both buttons record that it was shown; only the OK
                // button goes on to the system permission request.
                commonIsOrNoDialog = new CommonIsOrNoDialog(this, "COMMON_GET_PHONE_STATUS_DIALOG");
                commonIsOrNoDialog.setOnTipMiss(new CommonIsOrNoDialog.OnTipMiss() {
                    @Override
                    public void onTidDismiss() {
                        //ok
                        SPTools.showGetPhoneStatusDialog(mContext);
                        getPhoneStatus();
                    }

                    @Override
                    public void onCancelDismiss() {
                        //cancel
                        SPTools.showGetPhoneStatusDialog(mContext);
                        enterApp();
                    }
                });
                commonIsOrNoDialog.show();
            }
        } else {
            enterApp();
        }
    }

    public void getPhoneStatus() {
        // Request code 105 is the code the two permission callbacks below switch on; they ignore
        // any other code.
        EasyPermissions.requestPermissions(this, getString(R.string.common_sys_str_permission_read_phone_status), 105, Manifest.permission.READ_PHONE_STATE);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A refusal only shows a toast; the app is entered either way.
        switch (requestCode) {
            case 105:
                ToastUtils.showToast(R.string.common_sys_str_permission_read_phone_status_fail);
                enterApp();
                break;
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        switch (requestCode) {
            case 105:
                enterApp();
                break;
        }
    }


    private void setUserAgent() {
        // Computed and stored on AppContext before enterApp triggers the token refresh or the
        // profile request.
        String userAgent = HttpConfig.getUserAgent(AppContext.getInstance());
        GLogger.dSuper(SplashActivity.class.getSimpleName() + " ", "useragent-->>" + userAgent);
        AppContext.getInstance().setUserAgentString(userAgent);
    }

    private void enterApp() {
        if (appEntered) return;
        appEntered = true;
        setUserAgent();
        // Logged-in users get their profile refreshed after the delay. Other users first get a
        // client token refresh with a null callback; after the delay, next re-checks the login
        // state.
        if (AppContext.getInstance().isLogined()) {
            getWindow().getDecorView().postDelayed(SplashActivity.this::extractUserinfo, WAIT_TIME_SECONDS);
        } else {
            AppContext.getInstance().refreshClienttToken(null);
            getWindow().getDecorView().postDelayed(SplashActivity.this::next, WAIT_TIME_SECONDS);
        }
    }

    /**
     * 初始化用户信息数据
     */
    private void extractUserinfo() {
        CommonService.getInstance().extractUserinfo(new ResponeCallBack<UserInfo>() {
            @Override
            public void onSuccess(BaseBean<UserInfo> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                userinfo = resultBaseBean.getResult();
                GardenItemBean currentGardenItem = AppContext.getInstance().getCurrentGardenItem();
                ClassItemBean currentClassInfo = AppContext.getInstance().getCurrentClassInfo();
                // All three values must be present: the fetched profile, plus the garden and class
                // already held in AppContext. If any of them is null, the user goes back to login
                // with a retry toast.
                if (userinfo != null && currentGardenItem != null && currentClassInfo != null) {
                    AppContext.getInstance().saveUserInfo(userinfo);
                    letGo();
                } else {
                    ToastUtils.showToast(R.string.common_str_error_retry);
                    goLogin();
                }
            }

            @Override
            public void onError(Exception exception) {
                super.onError(exception);
                goLogin();
            }

            @Override
            public void onFailure(int code, String message) {
                super.onFailure(code, message);
                if (code == 604072) {//班级不一致
                    // This failure code opens AddClassReplaceActivity instead of login; every
                    // other failure code goes to login.
                    AddClassReplaceActivity.open(SplashActivity.this);
                    finish();
                } else {
                    goLogin();
                }
            }

            @Override
            protected void onRetrieveRequest(boolean refreshTokenIsDead) {
                super.onRetrieveRequest(refreshTokenIsDead);
                // On a retry request, a dead refresh token hands off to checkUserLoggedin;
                // otherwise the same profile request is sent again with a new callback.
                if (refreshTokenIsDead) {
                    checkUserLoggedin();
                } else {
                    extractUserinfo();
                }
            }
        });
    }

    /**
     * 跳到首页
     */
    public void letGo() {
        // Finishes even when userinfo is null; in that case only a toast is shown and no next
        // screen opens.
        if (userinfo != null) {
            goMainAty();
        } else {
            ToastUtils.showToast(R.string.common_str_error_retry);
        }
        finish();
    }

    /**
     * 跳转到下一个Activity
     */
    private void next() {
        // Re-reads the login state when the delay ends, instead of relying on the value enterApp
        // saw.
        if (!AppContext.getInstance().isLogined()) {
            goLogin();
        } else {
            letGo();
        }
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * dialog消失
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the protocol dialog is dismissed here, so it does not outlive the activity's
        // window.
        if (permissionProtocolDialog != null)
            permissionProtocolDialog.dismiss();
    }

    /**
     * 跳转到首页
     */
    private void goMainAty() {
        // Finishing right after starting the next screen removes the splash from the back stack,
        // so pressing back never returns to it.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    /**
     * 跳转到登录页
     */
    private void goLogin() {
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }


}

/*
 * Dead-end screen. The re-login text and the system back key both run goLogin, and initData has
 * nothing to load.
 */
package com.jalmeza.android.teacherpublic.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.base.BaseActivity;
import com.jalmeza.android.teacherpublic.common.AppContext;

/**
 * 账号下没有任何班级(没有使用权限)时的提示页。
 * 点“重新登录”或返回都会退出登录并打开登录页。
 */
public class LoginNoJurisdictionActivity extends BaseActivity {

    TextView tv_login;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_login_no_jurisdiction;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goLogin();
            }
        });
    }

    @Override
    public void initData() {
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never returns to the previous screen; it always logs out.
        goLogin();
    }

    private void goLogin() {
        // The session is cleared before LoginActivity starts.
        AppContext.getInstance().logOut(mContext);
        Intent intent = new Intent(this, LoginActivity.class);
        // NEW_TASK with CLEAR_TASK removes every activity in the current task, so back from the
        // login screen cannot reach this screen or any earlier one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}

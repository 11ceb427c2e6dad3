/*
 * Shows the account menu: a header with a back arrow, four tappable rows and an optional version
 * label. onCreate calls initData, which wires every row and the back arrow to onClick. onClick
 * switches on the clicked view's id to finish, to open the user info, password or phone screens,
 * or to show an ExitDialog. The version label is filled from getAppVersionName and is hidden when
 * that yields nothing.
 */
package com.jalmeza.android.teacherpublic.activity.usercenter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.activeandroid.util.Log;
import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.base.BaseActivity;
import com.jalmeza.android.teacherpublic.ui.HeadTabView;
import com.jalmeza.android.teacherpublic.ui.dialog.ExitDialog;

public class AccountMgrActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.user_info_llay)
    LinearLayout user_info_llay;
    @BindView(R.id.modify_pwd_llay)
    LinearLayout modify_pwd_llay;
    @BindView(R.id.modify_cellphone_llay)
    LinearLayout modify_cellphone_llay;
    @BindView(R.id.modify_logout_llay)
    LinearLayout modify_logout_llay;
    @BindView(R.id.app_version_name_tv)
    TextView app_version_name_tv;
    public static void openActivity(Context context) {
        context.startActivity(new Intent(context, AccountMgrActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_account_mgr;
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
        tvHeadMiddle.setText(R.string.common_str_account_mgr);
        user_info_llay.setOnClickListener(this);
        modify_pwd_llay.setOnClickListener(this);
        modify_cellphone_llay.setOnClickListener(this);
        modify_logout_llay.setOnClickListener(this);
        // getAppVersionName returns null when the lookup fails, and TextUtils.isEmpty treats null
        // and "" alike. Both cases hide the label with GONE instead of leaving an empty line in
        // the layout.
        String appVersionName = getAppVersionName(mContext);
        if (!TextUtils.isEmpty(appVersionName)) {
            app_version_name_tv.setText(String.format(getString(R.string.common_str_app_versionname), appVersionName));
            app_version_name_tv.setVisibility(View.VISIBLE);
        } else {
            app_version_name_tv.setVisibility(View.GONE);
        }

    }
    /**
     * 获取版本号
     * @return 当前应用的版本号
     */
    public static String getAppVersionName(Context context) {
        // Reads versionName from this app's own PackageInfo, passing flags 0 because only the
        // basic fields are needed. Any exception is logged and turned into a null result instead
        // of being thrown, so callers must handle null.
        String versionName = null;
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
            versionName = null;
        }
        return versionName;
    }
    @Override
    public void onClick(View v) {
        // The back arrow and all four rows share this one listener. A new clickable view needs
        // both a setOnClickListener call in initData and a case here, because an unmatched id does
        // nothing.
        switch (v.getId()) {
            //点击返回
            case R.id.iv_head_left:
                finish();
                break;
            case R.id.user_info_llay:
                UserInfoActivity.openActivity(mContext);
                break;
            case R.id.modify_pwd_llay:
                SetPasswordActivity.openActivity(mContext);
                break;
            case R.id.modify_cellphone_llay:
                ModifyPhoneActivity.openActivity(mContext);
                break;
            case R.id.modify_logout_llay:
                new ExitDialog(this).show();
                break;
        }
    }
}

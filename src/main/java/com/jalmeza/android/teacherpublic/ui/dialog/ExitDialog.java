/*
 * Keeps the Activity it was built with, because logging out, starting the login screen and
 * finishing all go through it. Both buttons share one ButterKnife-bound handler.
 */
package com.jalmeza.android.teacherpublic.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.activity.login.LoginActivity;
import com.jalmeza.android.teacherpublic.common.AppContext;

/**
 * 退出登录确认框:确定后清除登录信息,打开登录页并关闭所在页面;取消只关闭对话框
 */
public class ExitDialog extends Dialog {

    private final Activity mActivity;

    public ExitDialog(Activity activity) {
        super(activity, R.style.center_dialog);
        this.mActivity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_exit);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(true);
    }

    @OnClick({R.id.confirm_tv, R.id.cancel_tv})
    public void onViewClicked(View view) {
        // Dismissed first so the dialog's window is gone before its Activity finishes.
        dismiss();
        if (view.getId() == R.id.confirm_tv) {
            AppContext.getInstance().logOut(mActivity);
            Intent intent = new Intent(mActivity, LoginActivity.class);
            // NEW_TASK with CLEAR_TASK removes every activity in the existing task, so Back from
            // the login screen cannot return to pages behind it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            mActivity.startActivity(intent);
            mActivity.finish();
        }
    }
}

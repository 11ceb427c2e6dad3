/*
 * Shows account settings: the cached phone number, whether a password is set, and entries to
 * change the password and to exit. The screen registers with EventBus in onCreate and unregisters
 * in onDestroy. While it is registered, a PwdChagneBean posted elsewhere updates the password
 * label on the main thread.
 */
package com.jalmeza.android.teacherpublic.activity.usercenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.base.BaseActivity;
import com.jalmeza.android.teacherpublic.bean.UserInfo;
import com.jalmeza.android.teacherpublic.common.AppContext;
import com.jalmeza.android.teacherpublic.event.PwdChagneBean;
import com.jalmeza.android.teacherpublic.ui.HeadTabView;
import com.jalmeza.android.teacherpublic.ui.dialog.ExitDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingActivity extends BaseActivity {
    @BindView(R.id.cellphone_tv)
    TextView mCellphoneTv;
    @BindView(R.id.password_state_tv)
    TextView mPasswordStateTv;

    /**
     * Read from AppContext once in onCreate. The label is set from it there and afterwards changes
     * only through events.
     */
    private UserInfo userInfo;

    public static void openActivity(Context context) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }

    @Override
    protected HeadTabView.HeadView getHeadType() {
        return HeadTabView.HeadView.WHITE;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration must be matched by the unregister in onDestroy; until then, posted
        // PwdChagneBean events reach onMessageEvent.
        EventBus.getDefault().register(this);
        userInfo = AppContext.getInstance().getUserInfo();
        mCellphoneTv.setText(userInfo.getCellphone());

        iv_head_left.setVisibility(View.VISIBLE);
        iv_head_left.setImageResource(R.drawable.icon_common_black_back);
        iv_head_left.setOnClickListener(v -> {
            finish();
        });
        tvHeadMiddle.setText(R.string.common_str_setting);
        tvHeadMiddle.setVisibility(View.VISIBLE);
        tvHeadMiddle.setTextColor(getResources().getColor(R.color.color_text_1));


        // An empty or null password reads as not set; anything else reads as set.
        if (TextUtils.isEmpty(userInfo.getPassword())) {
            mPasswordStateTv.setText(R.string.common_str_no_setting);
        } else {
            mPasswordStateTv.setText(R.string.common_str_over_setting);
        }

    }

    @Override
    public void initData() {


    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_setting;
    }

    @OnClick({R.id.password_state_tv, R.id.exit_tv,R.id.real_name_edit_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.password_state_tv:
            // The password label and the edit icon both open PasswordActivity.
            case R.id.real_name_edit_iv:

                PasswordActivity.openActivity(this);

                break;
            case R.id.exit_tv:
                // The exit entry only shows ExitDialog here.
                new ExitDialog(this).show();
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PwdChagneBean changedBean) {
        // Null events return here, so only a real event changes the label.
        if (changedBean == null)
            return;

        // false shows the not-set text and true the set text, matching the check in onCreate.
        if (!changedBean.isSeted()) {
            mPasswordStateTv.setText(R.string.common_str_no_setting);
        } else {
            mPasswordStateTv.setText(R.string.common_str_over_setting);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregistering stops further events from updating the label once the screen is destroyed.
        EventBus.getDefault().unregister(this);
    }
}

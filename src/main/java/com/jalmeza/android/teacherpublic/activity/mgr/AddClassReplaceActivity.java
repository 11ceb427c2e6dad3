/*
 * Add-class screen that shows only a titled header. Leaving by the header back arrow or the system
 * back key logs the teacher out and opens the login screen. It is opened for a result with request
 * code 150 but never sets a result itself.
 */
package com.jalmeza.android.teacherpublic.activity.mgr;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.activity.login.LoginActivity;
import com.jalmeza.android.teacherpublic.base.BaseActivity;
import com.jalmeza.android.teacherpublic.common.AppContext;
import com.jalmeza.android.teacherpublic.ui.HeadTabView;

public class AddClassReplaceActivity extends BaseActivity implements View.OnClickListener{


    public static void open(Activity context) {
        Intent intent = new Intent(context, AddClassReplaceActivity.class);
        context.startActivityForResult(intent, 150);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_add_class_replace_mgr;
    }

    @Override
    protected HeadTabView.HeadView getHeadType(){
        return HeadTabView.HeadView.SHOW;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initView() {
        iv_head_left.setImageDrawable(getResources().getDrawable(R.drawable.icon_common_title_white_back));
        iv_head_left.setVisibility(View.VISIBLE);
        iv_head_left.setOnClickListener(v -> {
            // Logs out before leaving, the same two steps onBackPressed takes.
            AppContext.getInstance().logOut(mContext);
            goLogin();
        });
        tvHeadMiddle.setTextColor(getResources().getColor(R.color.white));
        tvHeadMiddle.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
        tvHeadMiddle.setVisibility(View.VISIBLE);
        tvHeadMiddle.setText(R.string.common_str_add_class);
    }


    /**
     * System back is overridden to match the header arrow, so both exits log out and go to login
     * rather than back to the previous screen.
     */
    @Override
    public void onBackPressed() {
        AppContext.getInstance().logOut(mContext);
        goLogin();
    }

    private void goLogin(){
        // Starts the login screen, then finishes this one so that back from login does not return
        // here.
        Intent intent = new Intent(this,LoginActivity.class);
        startActivity(intent);
        finish();

    }


    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

}

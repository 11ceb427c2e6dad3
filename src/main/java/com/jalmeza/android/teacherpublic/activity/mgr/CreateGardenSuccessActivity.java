/*
 * Shows a result screen whose message and back-button visibility depend on the boolean "isCompany"
 * extra passed through open. onCreate reads the extra before initView so the right text and
 * listeners are chosen. Whichever button the user taps, the screen opens LoginActivity.
 */
package com.jalmeza.android.teacherpublic.activity.mgr;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.samuelnotes.takephoto_lib.app.TakePhotoActivity;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.activity.login.LoginActivity;
import com.jalmeza.android.teacherpublic.ui.HeadTabView;

/**
 * @desc: 创建园所成功之后的activity 或者管理员设置成功之后的结果
 */
public class CreateGardenSuccessActivity extends TakePhotoActivity implements View.OnClickListener {

    @BindView(R.id.pass_status_tv)
    TextView pass_status_tv;
    @BindView(R.id.back_tv)
    TextView back_tv;
    @BindView(R.id.add_class_tv)
    TextView add_class_tv;

    /**
     * Read once from the launching intent in onCreate; a missing extra gives false.
     */
    private boolean isCompany;

    /**
     * Puts the flag in the intent under the same key onCreate reads, and starts the screen for a
     * result.
     */
    public static void open(Activity context, boolean isCompany){
        Intent intent = new Intent(context,CreateGardenSuccessActivity.class);
        intent.putExtra("isCompany",isCompany);
        context.startActivityForResult(intent, 150);
    }
    @Override
    protected HeadTabView.HeadView getHeadType() {
        return HeadTabView.HeadView.NONE;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isCompany = getIntent().getBooleanExtra("isCompany",false);
        initView();
        initData();
    }

    /**
     * With the flag set, the back button is hidden and only the add-class button gets a listener.
     * Otherwise both buttons are shown and wired to onClick.
     */
    private void initView() {
        if(isCompany){
            pass_status_tv.setText(R.string.common_str_has_noticed_gardener_addclass);
            back_tv.setVisibility(View.GONE);
            add_class_tv.setOnClickListener(this);
        }else{
            pass_status_tv.setText(R.string.common_str_can_addclass);
            back_tv.setVisibility(View.VISIBLE);
            back_tv.setOnClickListener(this);
            add_class_tv.setOnClickListener(this);
        }
    }

    @Override
    public void initData() {

    }


    @Override
    public void onClick(View v) {
        // Both handled ids lead to LoginActivity.open, and the add-class case does the same
        // whatever the flag says.
        switch (v.getId()){
            case R.id.back_tv:
                LoginActivity.open(mContext);
                break;
            case R.id.add_class_tv:
                if(isCompany){
                    LoginActivity.open(mContext);
                }else{
                    LoginActivity.open(mContext);
                }
                break;
        }
    }


    @Override
    protected int provideContentViewId() {
        return R.layout.activity_register_create_garden_success;
    }
}

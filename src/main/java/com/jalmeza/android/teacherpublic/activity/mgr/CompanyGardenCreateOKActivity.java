/*
 * Shows a success screen after a company garden is created, with no header and a transparent,
 * light status bar. Its only working control, back_home_tv, acts like the system back key, and
 * initData and onClick have nothing to do.
 */
package com.jalmeza.android.teacherpublic.activity.mgr;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.github.xubo.statusbarutils.StatusBarUtils;
import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.base.BaseActivity;
import com.jalmeza.android.teacherpublic.ui.HeadTabView;

public class CompanyGardenCreateOKActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.back_home_tv)
    TextView back_home_tv;

    /**
     * Starts with a plain startActivity, so no result goes back to the caller.
     */
    public static void open(Context context){
        Intent intent = new Intent(context,CompanyGardenCreateOKActivity.class);
        context.startActivity(intent);
    }
    @Override
    protected HeadTabView.HeadView getHeadType() {
        // NONE hides the shared header, leaving the layout's own back_home_tv as the way out.
        return HeadTabView.HeadView.NONE;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_company_garden_create_ok;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set in onCreate, after super.onCreate, so the status bar style applies to the shown
        // window.
        StatusBarUtils.setStatusBarTransparenLight(this);

        initView();
        initData();
    }

    private void initView() {
        // The button only triggers the default back behaviour and does not open any other screen.
        back_home_tv.setOnClickListener(v -> onBackPressed());
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

        }
    }

}

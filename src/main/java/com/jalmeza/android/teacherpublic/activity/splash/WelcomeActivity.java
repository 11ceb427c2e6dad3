/*
 * Shows a welcome screen that greets the stored user by name and sends them on to class selection.
 * WelcomeActivity_ViewBinding fills in its two views, and open lets any context launch it.
 */
package com.jalmeza.android.teacherpublic.activity.splash;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.activity.common.ClassChooseActivity;
import com.jalmeza.android.teacherpublic.base.BaseActivity;
import com.jalmeza.android.teacherpublic.bean.UserInfo;
import com.jalmeza.android.teacherpublic.common.AppContext;
import com.jalmeza.android.teacherpublic.ui.HeadTabView;

public class WelcomeActivity extends BaseActivity  {

    /**
     * Left package-private because WelcomeActivity_ViewBinding assigns these fields directly.
     */
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.choose_class_tv)
    TextView choose_class_tv;

    public static void open(Context context) {
        context.startActivity(new Intent(context, WelcomeActivity.class));
    }

    @Override
    protected HeadTabView.HeadView getHeadType() {
        return HeadTabView.HeadView.NONE;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initView() {
        UserInfo userInfo = AppContext.getInstance().getUserInfo();
        // With no stored user, the title keeps its layout text; otherwise the user's name fills
        // the format string.
        if (userInfo != null) {
            title_tv.setText(String.format(getString(R.string.common_str_welcome_formate), userInfo.getName()));
        }
        choose_class_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClassChooseActivity.open(mContext);
                // Finishing here drops the welcome screen from the back stack once class selection
                // opens.
                finish();
            }
        });
    }

    @Override
    public void initData() {
    }

}

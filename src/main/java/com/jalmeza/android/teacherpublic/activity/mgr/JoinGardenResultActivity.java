/*
 * Shows the outcome of a request to join a garden, using the garden name and status that open puts
 * into the intent extras. onCreate reads the extras and initView picks the icon, texts and colours
 * for the status. When request_status is true, the screen shows a pending state and its button
 * returns to login. When it is false, the screen shows a rejection and the button goes back to
 * registration. Either way, the button finishes this screen after starting the next one.
 */
package com.jalmeza.android.teacherpublic.activity.mgr;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.github.xubo.statusbarutils.StatusBarUtils;
import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.activity.login.LoginActivity;
import com.jalmeza.android.teacherpublic.activity.login.RegisterActivity;
import com.jalmeza.android.teacherpublic.base.BaseActivity;
import com.jalmeza.android.teacherpublic.ui.HeadTabView;

/**
 *
 *
 * @Description 申请加入幼儿园的结果
 */
public class JoinGardenResultActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.join_result_iv)
    ImageView join_result_iv;

    @BindView(R.id.join_result_tv)
    TextView join_result_tv;

    @BindView(R.id.garden_name_tv)
    TextView garden_name_tv;

    @BindView(R.id.back_login_tv)
    TextView back_login_tv;

    @BindView(R.id.joined_status_tv)
    TextView joined_status_tv;

    @BindView(R.id.request_pass_status_tv)
    TextView request_pass_status_tv;

    /**
     * Read once from the garden_name extra in onCreate and shown as-is in garden_name_tv.
     */
    private String garden_name;

    // 申请是否通过
    private boolean request_status;

    /**
     * Both values travel as intent extras under the keys that onCreate reads.
     */
    public static void open(Context context, String garden_name, boolean request_status) {
        Intent intent = new Intent(context, JoinGardenResultActivity.class);
        intent.putExtra("garden_name", garden_name);
        intent.putExtra("request_status", request_status);
        context.startActivity(intent);
    }

    @Override
    protected HeadTabView.HeadView getHeadType() {
        return HeadTabView.HeadView.NONE;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarTransparenLight(this);
        garden_name = getIntent().getStringExtra("garden_name");
        // If the extra is missing, the default false makes the screen show the rejected state.
        request_status = getIntent().getBooleanExtra("request_status", false);
        initView();
        initData();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_company_join_garden_result;
    }

    private void initView() {
        back_login_tv.setOnClickListener(this);

        garden_name_tv.setText(garden_name);

        // true shows a pending state, not approval: both status texts use the pending string.
        if (request_status) {
            join_result_iv.setImageDrawable(getResources().getDrawable(R.drawable.icon_create_compgarden_ok));
            join_result_tv.setText(R.string.common_str_join_pending);
            join_result_tv.setTextColor(getResources().getColor(R.color.theme_color));

            joined_status_tv.setText(R.string.common_str_join_pending);
            joined_status_tv.setTextColor(getResources().getColor(R.color.theme_color));

            back_login_tv.setText(R.string.common_str_back_login_pager);
            request_pass_status_tv.setText(R.string.common_str_youer_join_garden_request_pending);
        } else {
            // On rejection, join_result_tv turns grey while joined_status_tv keeps the theme
            // colour.
            join_result_iv.setImageDrawable(getResources().getDrawable(R.drawable.icon_create_compgarden_failure));
            join_result_tv.setText(R.string.common_str_request_failure);
            join_result_tv.setTextColor(getResources().getColor(R.color.color_969FA2));

            joined_status_tv.setText(R.string.common_str_join_reject);
            joined_status_tv.setTextColor(getResources().getColor(R.color.theme_color));

            request_pass_status_tv.setText(R.string.common_str_youer_join_garden_request_reject);

            back_login_tv.setText(R.string.common_str_back_reregister);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.back_login_tv) {
            // 返回登录页，或返回重新填写页
            if (request_status) {
                // finish after starting the next screen, so back does not return to this result.
                LoginActivity.open(mContext);
                finish();
            } else {
                RegisterActivity.open(mContext);
                finish();
            }
        }
    }
}

/*
 * Lets a signed-in user send a complaint with a title and a body. The header's right text button
 * acts as submit: onClick routes it to submitComplaint, which checks the body length and then
 * calls submit to post the form through the shared API service. A successful post shows a
 * confirmation toast and closes the screen. A failed post shows an error toast and keeps the
 * screen open with the text intact, so the user can retry.
 */
package com.jalmeza.android.teacherpublic.activity.usercenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.base.BaseActivity;
import com.jalmeza.android.teacherpublic.bean.BaseBean;
import com.jalmeza.android.teacherpublic.common.AppContext;
import com.jalmeza.android.teacherpublic.common.HttpConfig;
import com.jalmeza.android.teacherpublic.network.NetworkUtils;
import com.jalmeza.android.teacherpublic.network.ResponeCallBack;
import com.jalmeza.android.teacherpublic.ui.HeadTabView;
import com.jalmeza.android.teacherpublic.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class ComplaintActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.app_complaint_content_et)
    EditText app_complaint_content_et;
    @BindView(R.id.app_complaint_title_et)
    EditText app_complaint_title_et;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_complaint;
    }

    @Override
    protected HeadTabView.HeadView getHeadType() {
        return HeadTabView.HeadView.SHOW;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Override
    protected void initData() {
        iv_head_left.setVisibility(View.VISIBLE);
        iv_head_left.setImageResource(R.drawable.icon_common_title_white_back);
        iv_head_left.setOnClickListener(this);
        tvHeadMiddle.setVisibility(View.VISIBLE);
        tvHeadMiddle.setText(R.string.common_str_complaint);
        tv_head_right_one.setVisibility(View.VISIBLE);
        tv_head_right_one.setText(R.string.common_str_submit);
        tv_head_right_one.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_head_left:
                finish();
                break;
            case R.id.tv_head_right_one:
                //提交投诉建议
                submitComplaint();
                break;

        }
    }

    private void submitComplaint() {
        String content = app_complaint_content_et.getText().toString();
        // The body must have at least 10 characters, counted as Java chars with spaces included. A
        // 9-character body is rejected with a toast, and a 10-character body passes. The title is
        // not checked and is sent even when empty.
        if (TextUtils.isEmpty(content) || content.length()<10) {
            ToastUtils.showToast(getString(R.string.common_app_feedback_str_inputlength));
            return;
        }

        submit();
    }

    public void submit(){
        Map<String,String> params = new HashMap<>();
        // The token is sent both in this form and in the access token map passed alongside it. The
        // contact field is the signed-in user's phone from AppContext, so user info must already
        // be loaded when submit runs.
        params.put("access_token", AppContext.getInstance().getAccessToken());
        params.put("type","99");
        params.put("title",app_complaint_title_et.getText().toString());
        params.put("content",app_complaint_content_et.getText().toString());
        params.put("contact", AppContext.getInstance().getUserInfo().getCellphone());
        NetworkUtils.getInstance().createApiService().feedbaceSave(HttpConfig.getAccessTokenMap(),params).enqueue(new ResponeCallBack<Integer>() {
            @Override
            public void onSuccess(BaseBean<Integer> resultBaseBean) {
                ToastUtils.showToast("您的投诉我们已经收到，我们将尽快处理，如有疑问，您还可以通过官方邮箱或者QQ与我们取得联系，谢谢");
                finish();
            }

            @Override
            public void onFailure(int code, String message) {
                 ToastUtils.showToast("提交失败");

            }
        });
    }
}

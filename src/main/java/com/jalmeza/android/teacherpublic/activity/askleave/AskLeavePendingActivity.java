/*
 * Shows one pending leave request for a teacher to approve or reject, then reports the outcome to
 * the screen that opened it. open() puts the request in the intent and starts this screen for
 * result with request code 150. onCreate reads the request back and stops if it is absent, then
 * wires the header and buttons and fills the detail views. Both buttons go through postAudit,
 * which posts the decision, shows a toast, sets RESULT_OK and finishes.
 */
package com.jalmeza.android.teacherpublic.activity.askleave;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.activity.clockin.ClockInReportActivity;
import com.jalmeza.android.teacherpublic.base.BaseActivity;
import com.jalmeza.android.teacherpublic.bean.BaseBean;
import com.jalmeza.android.teacherpublic.bean.askleave.AskLeaveStatusBean;
import com.jalmeza.android.teacherpublic.common.ApiService;
import com.jalmeza.android.teacherpublic.common.HttpConfig;
import com.jalmeza.android.teacherpublic.network.NetworkUtils;
import com.jalmeza.android.teacherpublic.network.ResponeCallBack;
import com.jalmeza.android.teacherpublic.ui.HeadTabView;
import com.jalmeza.android.teacherpublic.utils.DateUtils;
import com.jalmeza.android.teacherpublic.utils.ToastUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 显示待审批的请假条
 */
public class AskLeavePendingActivity extends BaseActivity {
    /**
     * The request under review, read once in onCreate from the "statusBean" extra; initData and
     * postAudit rely on it being non-null.
     */
    private AskLeaveStatusBean statusBean;

    /**
     * The key "statusBean" must match the one read in onCreate, and callers check request code 150
     * with RESULT_OK to know a decision was posted.
     */
    public static void open(Activity context, AskLeaveStatusBean statusBean){
        Intent intent = new Intent(context, AskLeavePendingActivity.class);
        intent.putExtra("statusBean", statusBean);
        context.startActivityForResult(intent, 150);
    }

    @Override
    protected HeadTabView.HeadView getHeadType() {
        return HeadTabView.HeadView.SHOW;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.common_askleave_pending;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        statusBean = (AskLeaveStatusBean) getIntent().getSerializableExtra("statusBean");
        // Without the request there is nothing to show or post, so the screen closes; the return
        // keeps initView and initData from dereferencing null.
        if (statusBean == null){
            ToastUtils.showToast(R.string.common_str_error_retry);
            finish();
            return;
        }
        initView();
        initData();
    }

    private void initView() {
        iv_head_left.setImageDrawable(getResources().getDrawable(R.drawable.icon_common_title_white_back));
        iv_head_left.setVisibility(View.VISIBLE);
        // Going back this way never calls setResult, so the opener gets no RESULT_OK unless a
        // decision succeeded.
        iv_head_left.setOnClickListener(view -> onBackPressed());
        reject_tv.setOnClickListener(v -> reject());
        agree_tv.setOnClickListener(v -> agree());

        tvHeadMiddle.setTextColor(getResources().getColor(R.color.white));
        tvHeadMiddle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tvHeadMiddle.setVisibility(View.VISIBLE);
        tvHeadMiddle.setText(R.string.common_str_askleave_pending_reply);
    }

    /**
     * 同意
     */
    private void agree() {
        postAudit(1);
    }

    /**
     * The callers pass status 1 (agree) or 2 (reject). Both values go into the form map as
     * strings, e.g. leave_id 42 and status 2 become "42" and "2". Only onSuccess is overridden
     * here; other outcomes are handled by ResponeCallBack.
     */
    private void postAudit(int status) {
        ApiService apiService = NetworkUtils.getInstance().createApiService();
        Map<String, String> mapValues = new HashMap<>();
        mapValues.put("leave_id", statusBean.getLeave_id()+"" );
        mapValues.put("status", status+"");
        apiService.postAudit(HttpConfig.getAccessTokenMap(), mapValues).enqueue(new ResponeCallBack<String>() {
            @Override
            public void onSuccess(BaseBean<String> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                String result = resultBaseBean.getResult();
                // The toast follows the server's result string rather than the button pressed: "1"
                // gives the agreed message, and anything else, including null, gives the refused
                // message.
                if (TextUtils.equals(result, "1")){
                    ToastUtils.showToast(getString(R.string.common_str_has_agress));
                } else {
                    ToastUtils.showToast(getString(R.string.common_str_has_refuse));
                }

                // RESULT_OK is set only after a successful post, so the opener can refresh its
                // list.
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    /**
     * 拒绝
     */
    private void reject() {
        postAudit(2);
    }

    @Override
    protected void initData() {

        baby_name_tv.setText(statusBean.getName());
        // ClockInReportActivity.getLeaveTyperes maps the leave_type code to a drawable resource.
        ask_leave_type_iv.setImageDrawable(getResources().getDrawable(ClockInReportActivity.getLeaveTyperes(statusBean.getLeave_type())));
        ask_leave_type_tv.setText(statusBean.getType_name());
        // The times arrive in seconds and are turned into milliseconds for Date, e.g. 1700000000
        // becomes 1700000000000. The L suffix keeps the product a long.
        long startTime = statusBean.getStart_time()*1000L;
        long endTime = statusBean.getEnd_time()*1000L;
        ask_leave_start_time_tv.setText(DateUtils.getGrowthDate(statusBean.getStart_time()*1000L));
        ask_leave_end_time_tv.setText(DateUtils.getGrowthDate(statusBean.getEnd_time()*1000L));

        // The day count comes from DateUtils.diffTwoDateForLeave and is shown with the 天 suffix,
        // e.g. 3 becomes "3天".
        int days = DateUtils.diffTwoDateForLeave(new Date(startTime), new Date(endTime));
        ask_leave_count_tv.setText(String.format("%d天", days));
        ask_leave_reason_tv.setText(statusBean.getReason());
    }


    /**
     * The view fields are package-visible so that AskLeavePendingActivity_ViewBinding, in the same
     * package, can assign them and clear them.
     */
    @BindView(R.id.baby_name_tv)
    TextView baby_name_tv;
    @BindView(R.id.ask_leave_type_iv)
    ImageView ask_leave_type_iv;
    @BindView(R.id.ask_leave_type_tv)
    TextView ask_leave_type_tv;
    @BindView(R.id.ask_leave_start_time_tv)
    TextView ask_leave_start_time_tv;
    @BindView(R.id.ask_leave_end_time_tv)
    TextView ask_leave_end_time_tv;
    @BindView(R.id.ask_leave_count_tv)
    TextView ask_leave_count_tv;
    @BindView(R.id.ask_leave_reason_tv)
    TextView ask_leave_reason_tv;

    @BindView(R.id.reject_tv)
    TextView reject_tv;
    @BindView(R.id.agree_tv)
    TextView agree_tv;
}

/*
 * Shows one leave request, handed over by the caller, as a read-only detail screen. open stores
 * the AskLeaveStatusBean as a serializable extra, and onCreate reads it back or closes with an
 * error toast when it is absent. initView sets the title from the status, and initData fills the
 * views. Start and end times come in seconds and are turned into milliseconds, both for display
 * and for counting the leave days.
 */
package com.jalmeza.android.teacherpublic.activity.askleave;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.activity.clockin.ClockInReportActivity;
import com.jalmeza.android.teacherpublic.base.BaseActivity;
import com.jalmeza.android.teacherpublic.bean.askleave.AskLeaveStatusBean;
import com.jalmeza.android.teacherpublic.ui.HeadTabView;
import com.jalmeza.android.teacherpublic.utils.DateUtils;
import com.jalmeza.android.teacherpublic.utils.ToastUtils;

import java.util.Date;

/**
 * 请假条详情
 */
public class AskLeaveDetailActivity extends BaseActivity {


    @BindView(R.id.baby_name_tv)
    TextView baby_name_tv;
    @BindView(R.id.ask_leave_type_iv)
    ImageView ask_leave_type_iv;
    @BindView(R.id.ask_leave_status_iv)
    ImageView ask_leave_status_iv;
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

    private AskLeaveStatusBean statusBean;

    /**
     * The bean is stored under the key statusBean, which is the key onCreate reads.
     */
    public static void open(Context context,AskLeaveStatusBean statusBean) {
        Intent intent = new Intent(context, AskLeaveDetailActivity.class);
        intent.putExtra("statusBean",statusBean);
        context.startActivity(intent);
    }



    @Override
    protected int provideContentViewId() {
        return R.layout.common_askleave_detail;
    }

    @Override
    protected HeadTabView.HeadView getHeadType() {
        return HeadTabView.HeadView.SHOW;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        statusBean = (AskLeaveStatusBean) getIntent().getSerializableExtra("statusBean");

        // Every view below is filled from this bean, so the screen closes before initView and
        // initData can run without it.
        if (statusBean == null) {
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
        iv_head_left.setOnClickListener(v -> onBackPressed());

        tvHeadMiddle.setTextColor(getResources().getColor(R.color.white));
        tvHeadMiddle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tvHeadMiddle.setVisibility(View.VISIBLE);
        // Status 0 gets the pending-reply title, and any other status gets the general detail
        // title.
        if (statusBean.getStatus() == 0) {
            tvHeadMiddle.setText(R.string.common_str_askleave_pending_reply);
        } else {
            tvHeadMiddle.setText(R.string.common_str_askleave_detail);

        }




    }



    @Override
    protected void initData() {

        baby_name_tv.setText(statusBean.getName());
        // ClockInReportActivity.getLeaveTyperes maps the leave type code to the drawable shown as
        // the type icon.
        ask_leave_type_iv.setImageDrawable(getResources().getDrawable(ClockInReportActivity.getLeaveTyperes(statusBean.getLeave_type())));
        ask_leave_type_tv.setText(statusBean.getType_name());
        // Multiplying by 1000L forces long arithmetic. A start of 1,700,000,000 seconds becomes
        // 1,700,000,000,000 ms, which is beyond the int range.
        long start_time = statusBean.getStart_time()*1000L;
        long end_time = statusBean.getEnd_time()*1000L;
        ask_leave_start_time_tv.setText(DateUtils.getGrowthDate(start_time));
        ask_leave_end_time_tv.setText(DateUtils.getGrowthDate(end_time));
        // DateUtils.diffTwoDateForLeave gives the day count for the two instants, and %d renders
        // it before the 天 suffix.
        int leave_cout = DateUtils.diffTwoDateForLeave(new Date(start_time),new Date(end_time));
        ask_leave_count_tv.setText(String.format("%d天",leave_cout));
        ask_leave_reason_tv.setText(statusBean.getReason());

        // Status 1 gets the agree stamp and status 2 the disagree stamp. Any other status keeps
        // the layout's image, and the view is made visible in every case.
        if (statusBean.getStatus()==1) {
            ask_leave_status_iv.setImageDrawable(getDrawable(R.drawable.icon_ask_leave_agree));
        }else if (statusBean.getStatus()==2) {
            ask_leave_status_iv.setImageDrawable(getDrawable(R.drawable.icon_ask_leave_disagress));
        }
        ask_leave_status_iv.setVisibility(View.VISIBLE);

    }





}

/*
 * Shows one child's attendance for one month. open puts child_id and month into the intent;
 * onCreate reads them and closes with a toast if either is empty, then sets up the header and
 * calls initData. initData sends both values with the common HTTP parameters and the access token.
 * On success, initDetailData fills the month label and summary, then shows either the
 * full-attendance panel or the detail panel with day counts per type, the signature image and the
 * confirmation time. If the callback reports that the refresh token is dead, checkUserLoggedin is
 * called.
 */
package com.jalmeza.android.teacherpublic.activity.askleave;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.base.BaseActivity;
import com.jalmeza.android.teacherpublic.bean.BaseBean;
import com.jalmeza.android.teacherpublic.bean.askleave.AskAttendanceDetailBean;
import com.jalmeza.android.teacherpublic.common.HttpConfig;
import com.jalmeza.android.teacherpublic.network.NetworkUtils;
import com.jalmeza.android.teacherpublic.network.ResponeCallBack;
import com.jalmeza.android.teacherpublic.ui.HeadTabView;
import com.jalmeza.android.teacherpublic.utils.DateUtils;
import com.jalmeza.android.teacherpublic.utils.GLogger;
import com.jalmeza.android.teacherpublic.utils.ImageLoadTool;
import com.jalmeza.android.teacherpublic.utils.ToastUtils;

import java.util.List;
import java.util.Map;

/**
 * 查看当月考勤详情类
 */
public class AskAttendanceDetailActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.time_tv)
    TextView time_tv;
    @BindView(R.id.attendance_summary_tv)
    TextView attendance_summary_tv;

    @BindView(R.id.attendance_normal_tv)
    TextView attendance_normal_tv;
    @BindView(R.id.attendance_detail_llay)
    LinearLayout attendance_detail_llay;
    @BindView(R.id.attendance_all_ok_llay)
    LinearLayout attendance_all_ok_llay;

    @BindView(R.id.attendance_thing_tv)
    TextView attendance_thing_tv;
    @BindView(R.id.attendance_sick_tv)
    TextView attendance_sick_tv;
    @BindView(R.id.attendance_free_tv)
    TextView attendance_free_tv;
    @BindView(R.id.attendance_none_tv)
    TextView attendance_none_tv;
    @BindView(R.id.sign_content_iv)
    ImageView sign_content_iv;
    @BindView(R.id.confirm_time_tv)
    TextView confirm_time_tv;

    /**
     * Both come only from the intent extras written by open and are sent unchanged as request
     * parameters.
     */
    private String child_id;
    private String month;

    public static void open(Context context, String child_id,String month) {
        Intent intent = new Intent(context, AskAttendanceDetailActivity.class);
        intent.putExtra("child_id", child_id);
        intent.putExtra("month", month);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        child_id = getIntent().getStringExtra("child_id");
        month = getIntent().getStringExtra("month");

        // TextUtils.isEmpty treats null and "" alike, so a missing extra ends the screen before
        // any request is made.
        if (TextUtils.isEmpty(child_id) || TextUtils.isEmpty(month)) {
            ToastUtils.showToast(R.string.common_str_error_retry);
            finish();
            return;
        }
        initView();
        initData();
    }

    /**
     * The header widgets come from the base class. The back arrow is routed to this activity's
     * onClick, which maps it to onBackPressed.
     */
    private void initView() {
        iv_head_left.setVisibility(View.VISIBLE);
        iv_head_left.setOnClickListener(this);
        iv_head_left.setImageResource(R.drawable.icon_common_title_white_back);

        tvHeadMiddle.setVisibility(View.VISIBLE);
        tvHeadMiddle.setText(R.string.common_str_attdance_detail);
    }


    @Override
    protected HeadTabView.HeadView getHeadType() {
        return HeadTabView.HeadView.SHOW;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_head_left:
                onBackPressed();
                break;
        }
    }


    @Override
    protected int provideContentViewId() {
        return R.layout.activity_attendance_detail;
    }

    @Override
    protected void initData() {
        // HttpConfig.getHttpMap supplies the shared parameters, and child_id and month are added
        // to them; the whole map is logged before the request is sent.
        Map<String, String> httpMap = HttpConfig.getHttpMap();
        httpMap.put("child_id", child_id);
        httpMap.put("month", month);
        GLogger.eSuper("list",httpMap.toString());
        NetworkUtils.getInstance().createApiService().getAttendanceDetail(HttpConfig.getAccessTokenMap(), httpMap)
                .enqueue(new ResponeCallBack<AskAttendanceDetailBean>() {
                    @Override
                    public void onSuccess(BaseBean<AskAttendanceDetailBean> resultBaseBean) {
                        super.onSuccess(resultBaseBean);
                        AskAttendanceDetailBean result = resultBaseBean.getResult();
                        // A null result leaves the layout as inflated and shows nothing.
                        if (result != null) {
                            initDetailData(result);
                        }
                    }

                    // Only a dead refresh token leads to checkUserLoggedin; in every other case
                    // only the base callback's handling runs.
                    @Override
                    protected void onRetrieveRequest(boolean refreshTokenIsDead) {
                        super.onRetrieveRequest(refreshTokenIsDead);
                        if (refreshTokenIsDead) {
                            checkUserLoggedin();
                        }
                    }
                });
    }


    private void initDetailData(AskAttendanceDetailBean detailBean) {
        time_tv.setText(detailBean.getMonthStr());//获取时间字符串

        attendance_summary_tv.setText(detailBean.getSummaryTxt());

        // After this branch exactly one of the two panels is visible. The day counts, signature
        // and confirmation time are filled only when the month is not full attendance.
        if (detailBean.isAllWorks()) {//全勤
            attendance_all_ok_llay.setVisibility(View.VISIBLE);
            attendance_detail_llay.setVisibility(View.GONE);

        } else {
            attendance_all_ok_llay.setVisibility(View.GONE);
            attendance_detail_llay.setVisibility(View.VISIBLE);

            AskAttendanceDetailBean.ContentBean content = detailBean.getContent();
            List<AskAttendanceDetailBean.ContentBean.AttendanceDataBean> attendance_data = content.getAttendance_data();
            // Type codes 1, 3, 5, 7 and 0 fill the normal, thing, sick, free and none views in
            // that order. Each line is the type's name, a colon, the day count and 天. A code with
            // no entry shows 0, so a missing code 5 gives its name followed by ":0天".
            if (attendance_data != null && attendance_data.size() > 0) {
                //各考勤类型的天数
               attendance_normal_tv.setText(mContext.getString(detailBean.getTypeNameResid(1))+":"+(content.getTypeBean(1)!=null?content.getTypeBean(1).getNum():"0")+"天");
               attendance_thing_tv.setText(mContext.getString(detailBean.getTypeNameResid(3))+":"+(content.getTypeBean(3)!=null?content.getTypeBean(3).getNum():"0")+"天");
               attendance_sick_tv.setText(mContext.getString(detailBean.getTypeNameResid(5))+":"+(content.getTypeBean(5)!=null?content.getTypeBean(5).getNum():"0")+"天");
               attendance_free_tv.setText(mContext.getString(detailBean.getTypeNameResid(7))+":"+(content.getTypeBean(7)!=null?content.getTypeBean(7).getNum():"0")+"天");
                attendance_none_tv.setText(mContext.getString(detailBean.getTypeNameResid(0))+":"+(content.getTypeBean(0)!=null?content.getTypeBean(0).getNum():"0")+"天");
            }

            // The signature image is loaded even when the day list is null or empty.
            ImageLoadTool.getInstance().loadSignPic(sign_content_iv, detailBean.getConfirm_img());
            // confirm_time is treated as seconds and multiplied by 1000 for DateUtils, so 1500
            // becomes 1500000. A value of 0 shows the not-yet-confirmed text instead.
            long confirm_time = detailBean.getConfirm_time();
            if (confirm_time != 0) {
                String stringTime = DateUtils.getGrowthDate2(confirm_time * 1000);
                confirm_time_tv.setText("确认时间：" + stringTime);
            } else {
                confirm_time_tv.setText("确认时间：暂未确认");
            }

        }
    }
}

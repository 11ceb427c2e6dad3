/*
 * Shows a notice screen with a back icon and two text entries, each of which opens
 * AddNoticeActivity with a different type. NoticeActivity_ViewBinding fills the two @BindView
 * fields. onCreate then wires the header and both entries to the single onClick, which dispatches
 * by view id.
 */
package com.jalmeza.android.teacherpublic.activity.notice;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.base.BaseActivity;
import com.jalmeza.android.teacherpublic.ui.HeadTabView;

public class NoticeActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tv_notice_default)
    TextView tv_notice_default;
    @BindView(R.id.tv_notice_feedback)
    TextView tv_notice_feedback;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_notice;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    @Override
    protected HeadTabView.HeadView getHeadType() {
        return HeadTabView.HeadView.SHOW;
    }

    @Override
    protected void initData() {
    }
    private void initView(){
        iv_head_left.setVisibility(View.VISIBLE);
        iv_head_left.setOnClickListener(this);
        iv_head_left.setBackgroundResource(R.drawable.icon_common_title_white_back);
        tvHeadMiddle.setText("通知");
        tvHeadMiddle.setVisibility(View.VISIBLE);
        tvHeadMiddle.setTextColor(getResources().getColor(R.color.white));

        // These fields are null until NoticeActivity_ViewBinding has assigned them, so the
        // listeners can only be attached after binding.
        tv_notice_default.setOnClickListener(this);
        tv_notice_feedback.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_head_left:
                this.finish();
                break;
            // The default entry passes type 2 and the feedback entry passes type 1.
            // AddNoticeActivity receives the value as the "type" extra.
            case R.id.tv_notice_default:
                AddNoticeActivity.open(this,2);
                break;
            case R.id.tv_notice_feedback:
                AddNoticeActivity.open(this,1);
                break;
        }
    }
}

/*
 * Shows a screen with a header bar: a back icon that closes it, a fixed title text, and a publish
 * label on the right. Other screens start it through open, passing a numeric notice type. onCreate
 * runs the base setup first and then configures the header; initData is left empty.
 */
package com.jalmeza.android.teacherpublic.activity.notice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.base.BaseActivity;
import com.jalmeza.android.teacherpublic.ui.HeadTabView;

public class AddNoticeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Starts this screen from the given context with an intent that carries the notice type.
     */
    public static void open(Context context,int type) {
        Intent intent=new Intent(context,AddNoticeActivity.class);
        intent.putExtra("type",type);
        context.startActivity(intent);
    }
    @Override
    protected int provideContentViewId() {
        return R.layout.activity_add_notice;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The header views used here are inherited from BaseActivity, so this call comes after
        // super.onCreate.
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
        // The back icon is drawn with the white back arrow and routed to onClick. The title is
        // shown in white.
        iv_head_left.setVisibility(View.VISIBLE);
        iv_head_left.setOnClickListener(this);
        iv_head_left.setBackgroundResource(R.drawable.icon_common_title_white_back);
        tvHeadMiddle.setText("新增");
        tvHeadMiddle.setVisibility(View.VISIBLE);
        tvHeadMiddle.setTextColor(getResources().getColor(R.color.white));

        // The right-hand text shows the publish label and also uses this activity as its click
        // listener.
        tv_head_right_one.setVisibility(View.VISIBLE);
        tv_head_right_one.setOnClickListener(this);
        tv_head_right_one.setText(R.string.common_str_publish);
    }

    @Override
    public void onClick(View v) {
        // Only the back icon's id has a case; it finishes the activity, so the user returns to the
        // screen that opened it.
        switch (v.getId()){
            case R.id.iv_head_left:
                this.finish();
                break;
        }
    }
}

/*
 * Shows a print guide screen whose text and header title depend on which kind of plan is being
 * printed. Callers start it through open with one of the three PRINT_TYPE constants, onCreate
 * reads that value back from the intent, and initView turns it into a formatted label and a
 * matching title. The label view is assigned by PrintGuideActivity_ViewBinding, and the header
 * views come from BaseActivity.
 */
package com.jalmeza.android.teacherpublic.activity.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.base.BaseActivity;
import com.jalmeza.android.teacherpublic.ui.HeadTabView;

/**
 * 打印引导页
 */
public class PrintGuideActivity extends BaseActivity {
    @BindView(R.id.print_type_tv)
    TextView print_type_tv;
    /**
     * Print type read from the intent; it is 0 when the extra is missing, which matches none of
     * the constants.
     */
    private int printType;

    /**
     * The values callers pass to open; initView compares the stored print type against exactly
     * these three.
     */
    public static final int PRINT_TYPE_THEME = 1;
    public static final int PRINT_TYPE_MONTH = 2;
    public static final int PRINT_TYPE_WEEK = 3;

    /**
     * The "printType" key must match the one read back in onCreate.
     */
    public static void open(Context mContext,int printType) {
        Intent intent = new Intent(mContext, PrintGuideActivity.class);
        intent.putExtra("printType",printType);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any value other than 1, 2 or 3 (including the default 0) skips every branch in initView,
        // so the label and title keep their layout values.
        printType = getIntent().getIntExtra("printType",0);
        initView();
        initData();
    }

    private void initView() {
        if(printType==PRINT_TYPE_THEME){
            // The template's placeholder receives the kind of plan; with print type 2, for
            // example, the month-plan string is substituted and the title becomes the month-plan
            // one.
            String txt= String.format(getString(R.string.common_str_print_type), getString(R.string.common_str_theme_course));
            print_type_tv.setText(txt);
            tvHeadMiddle.setText("主题打印");

        }else if(printType==PRINT_TYPE_MONTH){
            String txt= String.format(getString(R.string.common_str_print_type), getString(R.string.common_str_month_plan));
            print_type_tv.setText(txt);
            tvHeadMiddle.setText("月计划打印");
        }else if(printType==PRINT_TYPE_WEEK){
            String txt= String.format(getString(R.string.common_str_print_type), getString(R.string.common_str_week_plan));
            print_type_tv.setText(txt);
            tvHeadMiddle.setText("周计划打印");
        }
        // The back arrow is shown and wired to onBackPressed for every print type, even when no
        // branch above matched.
        iv_head_left.setImageResource(R.drawable.icon_common_title_white_back);
        iv_head_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        iv_head_left.setVisibility(View.VISIBLE);
        tvHeadMiddle.setVisibility(View.VISIBLE);
    }


    @Override
    protected HeadTabView.HeadView getHeadType() {
        return HeadTabView.HeadView.SHOW;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_print_guide_common;
    }

    /**
     * Has no body, so nothing is loaded after initView.
     */
    @Override
    protected void initData() {

    }
}

package com.jalmeza.android.teacherpublic.activity.mgr;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.base.BaseActivity;
import com.jalmeza.android.teacherpublic.ui.HeadTabView;

/**
 * 代替添加幼儿表单的页面:只显示说明,没有表单;返回时不带结果关闭,列表不会刷新。
 */
public class AddChildInfoReplaceActivity extends BaseActivity {

    public static void open(Activity context) {
        Intent intent = new Intent(context, AddChildInfoReplaceActivity.class);
        // 与 AddChildInfoActivity.open 使用相同的请求码 150
        context.startActivityForResult(intent, 150);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_add_child_info_replace_mgr;
    }

    @Override
    protected HeadTabView.HeadView getHeadType() {
        return HeadTabView.HeadView.SHOW;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initView() {
        iv_head_left.setImageDrawable(getResources().getDrawable(R.drawable.icon_common_title_white_back));
        iv_head_left.setVisibility(View.VISIBLE);
        iv_head_left.setOnClickListener(v -> finish());
        tvHeadMiddle.setTextColor(getResources().getColor(R.color.white));
        tvHeadMiddle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tvHeadMiddle.setVisibility(View.VISIBLE);
        tvHeadMiddle.setText(R.string.common_str_add_children);
    }

    @Override
    public void initData() {
    }
}

/*
 * Shows the user agreement screen. The header gets a back icon and a title. The agreement text
 * already in the layout's content TextView is rebuilt line by line, with each line passed through
 * StringUtils.addPrefix, and then written back.
 */
package com.jalmeza.android.teacherpublic.activity.usercenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.base.BaseActivity;
import com.jalmeza.android.teacherpublic.ui.HeadTabView;
import com.jalmeza.android.teacherpublic.utils.GLogger;
import com.jalmeza.android.teacherpublic.utils.StringUtils;

/**
 * 用户协议类：
 */

public class UserAgreementActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.content_tv)
    TextView contentTv;
    boolean doublePressedOnce = false;

    public static void openActivity(Context context) {
        Intent intent = new Intent(context, UserAgreementActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Override
    protected HeadTabView.HeadView getHeadType() {
        return HeadTabView.HeadView.WHITE;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_user_agreement;
    }

    @Override
    public void initData() {
        iv_head_left.setVisibility(View.VISIBLE);
        iv_head_left.setImageResource(R.drawable.icon_common_black_back);
        iv_head_left.setOnClickListener(this);
        tvHeadMiddle.setVisibility(View.VISIBLE);
        tvHeadMiddle.setText(R.string.common_str_user_agreement);
        String text = contentTv.getText().toString();
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        // Java's split drops trailing empty strings, so "a\nb\n\n" yields only "a" and "b"; blank
        // lines in the middle stay as empty entries and are still passed to addPrefix.
        String[] content = text.split("\\n");
        for (int i = 0; i < content.length; i++) {
            stringBuilder.append(StringUtils.addPrefix(content[i]));
            // A newline goes between lines but not after the last, so for "a" and "b" the result
            // is addPrefix("a") + "\n" + addPrefix("b").
            if (i < content.length - 1) {
                stringBuilder.append("\n");
            }
        }
        contentTv.setText(stringBuilder);
        setDividerVisibility(View.VISIBLE);

    }

    private void changeLogerOpen() {
        GLogger.IS_PRINT_LOG = !GLogger.IS_PRINT_LOG;
        Log.e("changeLogerOpen", "logger is  " + GLogger.IS_PRINT_LOG);
    }


    @Override
    public void onClick(View v) {
        // initData sets this listener only on the back icon, so every call closes the screen.
        finish();
    }
}

/*
 * Shows the privacy agreement text with a back button. initData, called from onCreate, sets up the
 * header and rebuilds the layout's text line by line, passing each line through
 * StringUtils.addPrefix.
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

public class PrivacyAgreementActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.content_tv)
    TextView contentTv;
    boolean doublePressedOnce = false;//两次连续点击

    public static void openActivity(Context context) {
        context.startActivity(new Intent(context, PrivacyAgreementActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_privacy_agreement;
    }

    @Override
    protected HeadTabView.HeadView getHeadType() {
        return HeadTabView.HeadView.WHITE;
    }

    @Override
    public void initData() {
        iv_head_left.setVisibility(View.VISIBLE);
        iv_head_left.setImageResource(R.drawable.icon_common_black_back);
        // The activity is its own click listener, and this icon is the only view given it, so
        // onClick simply closes the screen.
        iv_head_left.setOnClickListener(this);

        tvHeadMiddle.setVisibility(View.VISIBLE);
        tvHeadMiddle.setText(R.string.common_str_privacy);

        // Starts from the text the layout already holds, so the agreement's wording comes from the
        // layout resources.
        String s = contentTv.getText().toString();
        SpannableStringBuilder sb = new SpannableStringBuilder();
        // Lines are split on newline and joined again with no trailing newline. String.split drops
        // trailing empty strings, so "a\nb\n\n" yields two lines and is shown as addPrefix("a") +
        // "\n" + addPrefix("b").
        String[] content_privacys = s.split("\\n");
        for (int i = 0; i < content_privacys.length; i++) {
            sb.append(StringUtils.addPrefix(content_privacys[i]));
            if (i < content_privacys.length - 1) {
                sb.append("\n");
            }
        }
        contentTv.setText(sb);

        setDividerVisibility(View.VISIBLE);
    }

    //设置log是否打开
    private void changeLogerOpen() {

        GLogger.IS_PRINT_LOG = !GLogger.IS_PRINT_LOG;
        Log.e("changeLogerOpen", "logger is  " + GLogger.IS_PRINT_LOG);
    }

    @Override
    public void onClick(View v) {
        finish();
    }


}

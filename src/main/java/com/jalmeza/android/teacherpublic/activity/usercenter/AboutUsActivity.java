/*
 * Builds the about screen: a header with a back arrow and title, the about text from the layout
 * reformatted line by line, and the app version label. The version label is also a hidden switch.
 * A second tap within one second of the previous tap flips the global GLogger print flag. The
 * click listener and a delayed Runnable that clears it share that tap state through
 * doublePressedOnce.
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
import com.jalmeza.android.teacherpublic.utils.PackageUtil;
import com.jalmeza.android.teacherpublic.utils.StringUtils;

public class AboutUsActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.content_tv)
    TextView contentTv;
    @BindView(R.id.version_tv)
    TextView versionTv;
    public static void openActivity(Context context) {
        context.startActivity(new Intent(context, AboutUsActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected HeadTabView.HeadView getHeadType() {
        return HeadTabView.HeadView.WHITE;
    }

    @Override
    public void initData() {
        iv_head_left.setVisibility(View.VISIBLE);
        iv_head_left.setImageResource(R.drawable.icon_common_black_back);
        iv_head_left.setOnClickListener(this);
        tvHeadMiddle.setVisibility(View.VISIBLE);
        tvHeadMiddle.setText(R.string.common_str_about_us);
        // The text is read back from the layout, so this reformats whatever the layout supplies.
        // Each line goes through StringUtils.addPrefix, and the lines are rejoined with a newline
        // between them but none after the last. For "a\nb" the result is prefix(a), a newline,
        // then prefix(b). split drops trailing empty strings, so a trailing newline in the source
        // text is lost.
        String contentStr = contentTv.getText().toString();
        SpannableStringBuilder span = new SpannableStringBuilder();
        String[] lines = contentStr.split("\\n");
        for (int i = 0; i < lines.length; i++) {
            String line = lines[i];
            span.append(StringUtils.addPrefix(line));
            if (i < lines.length - 1)
                span.append("\n");
        }
        contentTv.setText(span);

        setDividerVisibility(View.VISIBLE);
        versionTv.setText(String.format(getResources().getString(R.string.common_str_version_text), PackageUtil.getAppVersionName(this)));
        // two taps on the version text within one second toggle logging
        versionTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (doublePressedOnce) {
                    changeLogerOpen();
                }
                doublePressedOnce = true;
                // A Handler made without a looper uses the calling thread's looper, here the main
                // thread. The reset therefore runs on the same thread as the clicks. Each tap
                // schedules its own reset one second later.
                android.os.Handler handler = new android.os.Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        doublePressedOnce = false;
                    }
                }, 1000);


            }
        });
    }

    boolean doublePressedOnce;

    private void changeLogerOpen() {
        GLogger.IS_PRINT_LOG = !GLogger.IS_PRINT_LOG;
        Log.e("changeLogerOpen", "logger is  " + GLogger.IS_PRINT_LOG);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}

/*
 * Shows a consent prompt with confirm and cancel buttons, whose message text from the layout gets
 * two tappable ranges that each open an in-app web page through WebActivity. initView wires the
 * buttons to the OnTipMiss listener, then rebuilds the message as a SpannableString carrying two
 * MyClickSpan ranges. MyClickSpan supplies only the drawing style, and each range's anonymous
 * subclass supplies the page to open.
 */
package com.jalmeza.android.teacherpublic.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.activity.common.WebActivity;
import com.jalmeza.android.teacherpublic.utils.GLogger;

public class CommonPermissionProtocolDialog extends Dialog {

    private TextView common_tips_title_tv;
    private TextView common_ok_tv;
    private TextView common_cancel_tv;

    private OnTipMiss onTipMiss;

    public void setOnTipMiss(OnTipMiss miss) {
        this.onTipMiss = miss;
    }

    public CommonPermissionProtocolDialog(@NonNull Context context) {
        super(context, R.style.Theme_CustomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.common_user_protocol_permiss_dialog);

        initView();
    }

    private void initView() {
        common_tips_title_tv = findViewById(R.id.common_tips_title_tv);
        common_ok_tv = findViewById(R.id.common_ok_tv);
        common_cancel_tv = findViewById(R.id.common_cancel_tv);
        common_ok_tv.setOnClickListener(v -> {
            if(onTipMiss != null) {
                onTipMiss.onTidDismiss();
            }
            dismiss();
        });
        common_cancel_tv.setOnClickListener(v -> {
            if(onTipMiss != null) {
                onTipMiss.onCancelDismiss();
            }
            dismiss();
        });
        // The spans are laid over the text already in the layout, so the offsets below depend on
        // that string. If the text is shorter than an end offset, setSpan throws
        // IndexOutOfBoundsException.
        SpannableString spannableString = new SpannableString(common_tips_title_tv.getText());
        //设置哪些文字添加点击事件  还可以设置点击的字体颜色和是否显示下划线等
        spannableString.setSpan(new MyClickSpan(Color.parseColor("#2FCD87"), false) {
            @Override
            public void onClick(@NonNull View view) {
                super.onClick(view);
                // Opens the web screen titled with the user agreement string; this span covers
                // characters 26 up to but not including 32 of the message.
                WebActivity.openWebActivity(getContext()
                        , getContext().getString(R.string.string_user_agreement),
                        "https://web-view.vendor.example/saas-teacher/views/agreement/about.html", true);
            }
        }, 26, 32, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Second range, characters 33 up to 39 exclusive, so character 32 between the two ranges
        // stays plain. Its handler opens the privacy policy page the same way.
        spannableString.setSpan(new MyClickSpan(Color.parseColor("#2FCD87"), false) {
            @Override
            public void onClick(@NonNull View view) {
                super.onClick(view);
                WebActivity.openWebActivity(getContext()
                        , getContext().getString(R.string.string_privacy_policy),
                        "https://web-view.vendor.example/orange/views/agreement/policy.html", true);
            }
        }, 33, 39, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView does not pass taps to ClickableSpan, so the
        // ranges would draw styled but do nothing.
        common_tips_title_tv.setMovementMethod(LinkMovementMethod.getInstance());
        // Set after both spans are attached, so the view shows the spanned text in place of the
        // plain layout text.
        common_tips_title_tv.setText(spannableString);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        GLogger.eSuper("onWindowFocusChanged", "hasFocus-->" + hasFocus);

    }

    public interface OnTipMiss {
        void onTidDismiss();

        void onCancelDismiss();
    }

    /**
     * Inner, non-static class used only through the two anonymous subclasses above. Its own
     * onClick does nothing, so their super.onClick calls add no behaviour.
     */
    public class MyClickSpan extends ClickableSpan {
        @Override
        public void onClick(@NonNull View view) {

        }

        /**
         * Holds a color value, not a resource id, since it goes straight to TextPaint.setColor;
         * both callers pass Color.parseColor output.
         */
        private int colorId;
        private boolean isUnderline;

        public MyClickSpan(int colorId, boolean isUnderline) {
            this.colorId = colorId;
            this.isUnderline = isUnderline;
        }

        /**
         * Replaces ClickableSpan's default look, which uses the link color and an underline, with
         * the stored color and underline choice.
         */
        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            /**设置字体颜色*/
            ds.setColor(colorId);
            /**是否设置下划线*/
            ds.setUnderlineText(isUnderline);
        }
    }
}

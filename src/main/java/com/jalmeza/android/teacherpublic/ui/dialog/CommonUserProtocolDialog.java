/*
 * A consent dialog whose body text contains two tappable ranges, each opening `WebActivity` on a
 * fixed page with a localized title. `onCreate` inflates the layout and calls `initView`.
 * `initView` wires the OK and cancel buttons to the optional `OnTipMiss` listener followed by
 * `dismiss()`, then builds a `SpannableString` from a string resource. It attaches a `MyClickSpan`
 * subclass to each range. `MyClickSpan` controls only how a range is drawn (colour, underline),
 * while the anonymous subclasses supply the click behaviour.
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

public class CommonUserProtocolDialog extends Dialog {
    private OnTipMiss onTipMiss;

    public void setOnTipMiss(OnTipMiss onTipMiss) {
        this.onTipMiss = onTipMiss;
    }

    public CommonUserProtocolDialog(Context context) {
        super(context, R.style.Theme_CustomDialog);
    }

    private TextView common_tips_title_tv;
    private TextView common_ok_tv;
    private TextView common_cancel_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_user_protocol_dialog);
        // Unlike the buttons, an outside tap closes the dialog without calling either listener
        // method.
        setCanceledOnTouchOutside(true);
        initView();
    }

    private void initView() {
        common_tips_title_tv = (TextView) findViewById(R.id.common_tips_title_tv);
        common_ok_tv = (TextView) findViewById(R.id.common_ok_tv);
        common_cancel_tv = (TextView) findViewById(R.id.common_cancel_tv);
        common_ok_tv.setOnClickListener(view -> {
            if (onTipMiss !=null){
                onTipMiss.onTidDismiss();
            }
            dismiss();
        });
        common_cancel_tv.setOnClickListener(view -> {
            if (onTipMiss !=null){
                onTipMiss.onCancelDismiss();
            }
            dismiss();
        });
        // The span offsets below are fixed character indexes into this resource. The resource text
        // in every locale must be at least 90 characters and place the link words at those
        // positions. Otherwise `setSpan` throws `IndexOutOfBoundsException` or highlights the
        // wrong text.
        String allStr = getContext().getString(R.string.common_str_user_protocl);
        SpannableString spannableString = new SpannableString(allStr);
        // Covers characters 77 through 82 (end index 83 is exclusive) and opens the user agreement
        // page. Passing false draws the range in the parsed colour without an underline.
        spannableString.setSpan(new MyClickSpan(Color.parseColor("#2FCD87"), false) {
            @Override
            public void onClick(View widget) {
                // The base `onClick` is empty, so this call only keeps the subclass chain intact.
                super.onClick(widget);
                WebActivity.openWebActivity(getContext(),getContext().getString(R.string.string_user_agreement),
                        "https://web-view.company.example/saas-teacher/views/agreement/about.html", true);
            }
        }, 77, 83, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Covers characters 84 through 89 and opens the privacy policy page, styled the same way
        // as the first range.
        spannableString.setSpan(new MyClickSpan(Color.parseColor("#2FCD87"), false) {
            @Override
            public void onClick(View widget) {
                super.onClick(widget);
                WebActivity.openWebActivity(getContext(),getContext().getString(R.string.string_privacy_policy),
                        "https://web-view.company.example/orange/views/agreement/policy.html", true);
            }
        }, 84, 90, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without `LinkMovementMethod` the spans are still drawn coloured, but taps on them never
        // reach `ClickableSpan.onClick`.
        common_tips_title_tv.setMovementMethod(LinkMovementMethod.getInstance());
        common_tips_title_tv.setText(spannableString);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        GLogger.eSuper(
                "onWindowFocusChanged",
                "hasFocus-->" + hasFocus);
    }

    public interface OnTipMiss {
        void onTidDismiss();
        void onCancelDismiss();
    }
    /**
     * Non-static inner class, so each span holds a reference to the dialog. `colorId` receives an
     * ARGB colour value, such as the result of `Color.parseColor`, and is passed straight to
     * `setColor`.
     */
    public class MyClickSpan extends ClickableSpan {
        private int colorId;
        private boolean isUnderline;

        public MyClickSpan(int colorId, boolean isUnderline) {
            this.colorId = colorId;
            this.isUnderline = isUnderline;
        }

        @Override
        public void onClick(@NonNull View widget) {

        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // Overrides the default link styling from `ClickableSpan`, which would otherwise apply
            // the theme's link colour and an underline.
            ds.setColor(colorId);
            ds.setUnderlineText(isUnderline);

        }
    }
}

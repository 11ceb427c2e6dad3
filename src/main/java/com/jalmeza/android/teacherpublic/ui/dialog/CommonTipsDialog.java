/*
 * Shows a tip panel that closes when its empty_tips_llay area is tapped or when the user taps
 * outside it. Unlike the two-button dialogs here, its tap handler only calls dismiss() and does
 * not go through the OnTipMiss listener.
 */
package com.jalmeza.android.teacherpublic.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.utils.GLogger;

public class CommonTipsDialog extends Dialog {

    public CommonTipsDialog(@NonNull Context context) {
        super(context, R.style.Theme_CustomDialog);
    }

    private OnTipMiss onTipMiss;

    public void setOnTipMiss(OnTipMiss miss) {
        this.onTipMiss = miss;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.common_tips_dialog);
        // Outside taps cancel the dialog, giving a second way to close it besides the panel.
        setCanceledOnTouchOutside(true);
        initView();
    }

    private void initView() {
        // The layout must contain empty_tips_llay; otherwise findViewById returns null and this
        // call throws during creation.
        findViewById(R.id.empty_tips_llay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        GLogger.eSuper("onWindowFocusChanged", "hasFocus-->" + hasFocus);

    }

    /**
     * Same two-callback shape as the other dialogs in this package.
     */
    public interface OnTipMiss {
        void onTidDismiss();

        void onCancelDismiss();
    }
}

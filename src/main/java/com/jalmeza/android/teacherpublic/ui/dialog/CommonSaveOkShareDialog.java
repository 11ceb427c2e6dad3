/*
 * Shows a fixed two-button prompt from its layout, with no text supplied by the caller. The
 * confirm button reports onTidDismiss and the cancel button reports onCancelDismiss to the
 * listener set through setOnTipMiss, and each then closes the dialog. With no listener set, both
 * buttons simply close it.
 */
package com.jalmeza.android.teacherpublic.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.utils.GLogger;

public class CommonSaveOkShareDialog extends Dialog {

    private TextView common_tips_title_tv;
    private TextView common_ok_tv;
    private TextView common_cancel_tv;

    private OnTipMiss onTipMiss;

    public void setOnTipMiss(OnTipMiss miss) {
        this.onTipMiss = miss;
    }

    public CommonSaveOkShareDialog(@NonNull Context context) {
        super(context, R.style.Theme_CustomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.common_save_ok_share_dialog);
        // An outside tap closes the dialog without either callback, so callers can't count on
        // receiving one.
        setCanceledOnTouchOutside(true);
        initView();
    }

    private void initView() {

        common_tips_title_tv = findViewById(R.id.common_tips_title_tv);
        common_ok_tv = findViewById(R.id.common_ok_tv);
        common_cancel_tv = findViewById(R.id.common_cancel_tv);

        // The callback runs before dismiss(), while the dialog is still showing.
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
}

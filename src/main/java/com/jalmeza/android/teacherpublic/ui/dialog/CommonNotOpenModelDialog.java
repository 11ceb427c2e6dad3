/*
 * Shows a notice with a single confirm button, built on the default dialog theme rather than the
 * custom style the sibling dialogs use. Tapping the button calls onTidDismiss on the registered
 * listener, if any, and closes the dialog; nothing in this class calls onCancelDismiss.
 */
package com.jalmeza.android.teacherpublic.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.utils.GLogger;

public class CommonNotOpenModelDialog extends Dialog {

    private View not_opened_ok_btn;

    public CommonNotOpenModelDialog(@NonNull Context context) {
        super(context);
    }

    private OnTipMiss onTipMiss;

    public void setOnTipMiss(OnTipMiss miss) {
        this.onTipMiss = miss;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.common_not_opened_model);
        // An outside tap closes the dialog without reaching the listener.
        setCanceledOnTouchOutside(true);
        initView();
    }

    private void initView() {
        not_opened_ok_btn = findViewById(R.id.not_opened_ok_btn);

        // The view is found after setContentView in onCreate. The layout must contain this id, or
        // findViewById returns null and setting the listener throws.
        not_opened_ok_btn.setOnClickListener(v -> {
            if(onTipMiss != null) {
                onTipMiss.onTidDismiss();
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

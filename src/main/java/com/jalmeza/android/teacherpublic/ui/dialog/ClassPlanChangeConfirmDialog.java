/*
 * Confirmation dialog with OK and cancel actions and a checkbox for not showing it again; OK
 * stores whether it should keep appearing, and both buttons report through OnTipMiss before
 * closing.
 */
package com.jalmeza.android.teacherpublic.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.utils.SPTools;

public class ClassPlanChangeConfirmDialog extends Dialog {
    private TextView common_tips_title_tv;
    private TextView common_ok_tv;
    private TextView common_cancel_tv;
    private CheckBox neverShowCb;

    private OnTipMiss onTipMiss;

    public void setOnTipMiss(OnTipMiss onTipMiss) {
        this.onTipMiss = onTipMiss;
    }

    public ClassPlanChangeConfirmDialog(Context context) {
        super(context, R.style.Theme_CustomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_class_plan_change_confirm_show);
        // Touching outside closes the dialog without calling either OnTipMiss callback and without
        // storing anything.
        setCanceledOnTouchOutside(true);
        initView();
    }

    private void initView() {
        common_tips_title_tv = findViewById(R.id.common_tips_title_tv);
        common_ok_tv = findViewById(R.id.common_ok_tv);
        neverShowCb = findViewById(R.id.never_notify_cb);
        common_ok_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the opposite of the checkbox: ticked stores false, so the dialog is not
                // to be shown again; unticked stores true.
                SPTools.saveClassPlanChangeConfirmShowFlag(!neverShowCb.isChecked());
                if (null != onTipMiss) {
                    onTipMiss.onTidDismiss();
                }
                dismiss();
            }
        });

        common_cancel_tv = findViewById(R.id.common_cancel_tv);
        common_cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onTipMiss) {
                    onTipMiss.onCancelDismiss();
                }
                dismiss();
            }
        });
    }


    public interface OnTipMiss{
        void onTidDismiss();
        void onCancelDismiss();
    }


}

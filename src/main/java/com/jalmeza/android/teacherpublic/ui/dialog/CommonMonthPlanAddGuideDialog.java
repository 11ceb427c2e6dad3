/*
 * Runs a full-screen, tap-through guide that swaps layouts on each tap and closes itself after the
 * last one. onCreate makes the window fill the screen and starts the step counter at 4. Every tap
 * on guide_flay picks the next layout from the current step, lowers the step and binds the tap
 * handler again on the new layout. When the step reaches 0, the listener's onTidDismiss runs and
 * the dialog closes.
 */
package com.jalmeza.android.teacherpublic.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.utils.GLogger;

public class CommonMonthPlanAddGuideDialog extends AppCompatDialog {

    private View guide_flay;

    public CommonMonthPlanAddGuideDialog(@NonNull Context context) {
        super(context, R.style.Dialog_NoTitleBar_Fullscreen);
    }

    private OnTipMiss onTipMiss;

    public void setOnTipMiss(OnTipMiss miss) {
        this.onTipMiss = miss;
    }

    /**
     * Counts remaining taps: 4 before the first tap, down to 0 when the guide finishes.
     */
    private int step;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.common_month_plan_add_guide_dialog);
        // Outside taps don't close the guide, so stepping through it is the way to end it.
        setCanceledOnTouchOutside(false);

        Window window = getWindow();
        if(window != null) {
            window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }

        // Starting at 4 means four taps are needed to finish.
        step = 4;
        initView();
    }

    private void initView() {
        guide_flay = findViewById(R.id.guide_flay);

        // Trace: step 4 shows the edit guide and becomes 3; step 3 shows the teaching guide and
        // becomes 2; step 2 shows the detail guide and becomes 1; step 1 changes no layout,
        // becomes 0 and closes. That makes four taps in all.
        guide_flay.setOnClickListener(v -> {

            if(step == 4) {
                setContentView(R.layout.common_month_plan_detail_guide_edit_dialog);
            } else if (step == 3) {
                setContentView(R.layout.common_month_plan_teach_imp_guide_dialog);
            } else if (step == 2) {
                setContentView(R.layout.common_month_plan_detail_guide_dialog);
            }

            step = step - 1;

            // setContentView replaces the view tree, so guide_flay must be looked up and given
            // this handler again or the new layout would ignore taps. Each guide layout therefore
            // has to contain a guide_flay view.
            initView();

            if(step == 0) {
                if(onTipMiss != null) {
                    onTipMiss.onTidDismiss();
                }
                dismiss();
            }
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

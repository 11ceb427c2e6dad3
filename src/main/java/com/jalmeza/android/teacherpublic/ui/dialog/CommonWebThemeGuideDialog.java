/*
 * A full-screen overlay dialog that closes when its guide area is tapped. The constructor applies
 * a no-title full-screen style. `onCreate` inflates the layout, widens the window to fill the
 * screen and hides the status bar, then wires the tap in `initView`. The tap calls `onTidDismiss`
 * on the optional listener before dismissing.
 */
package com.jalmeza.android.teacherpublic.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.utils.GLogger;

public class CommonWebThemeGuideDialog extends AppCompatDialog {
    private OnTipMiss onTipMiss;

    public void setOnTipMiss(OnTipMiss onTipMiss) {
        this.onTipMiss = onTipMiss;
    }

    public CommonWebThemeGuideDialog(Context context) {
        super(context, R.style.Dialog_NoTitleBar_Fullscreen);
    }

    private View guide_llay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_web_theme_guide_dialog);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            // The window type and flags are applied only when a window exists. They must be set
            // before the dialog is shown to take effect on first display.
            window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
            // The mask equals the flag, so only `FLAG_FULLSCREEN` is switched on, hiding the
            // status bar, and no other flag is changed.
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // The window fills the screen in both directions.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
        initView();
    }

    private void initView() {
        guide_llay = findViewById(R.id.guide_llay);
        // The whole `guide_llay` area acts as the close target. An outside tap also closes the
        // dialog, but it bypasses the listener.
        guide_llay.setOnClickListener(view -> {
            if (onTipMiss !=null){
                onTipMiss.onTidDismiss();
            }
            dismiss();
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Logs each focus change, the same way the other dialogs in this package do.
        GLogger.eSuper(
                "onWindowFocusChanged",
                "hasFocus-->" + hasFocus);
    }

    public interface OnTipMiss {
        void onTidDismiss();
        void onCancelDismiss();
    }

}

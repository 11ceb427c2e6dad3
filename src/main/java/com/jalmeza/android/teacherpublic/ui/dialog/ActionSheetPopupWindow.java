/*
 * A bottom sheet dialog with a title, one action button and a cancel button. The constructor
 * stores the two texts and the listener. onCreate inflates the layout, pins the window to the
 * bottom at full display width, fills in the texts and routes both button clicks to onClick.
 * onClick dismisses the dialog, then reports action_done or action_cancel to the listener when one
 * is set.
 */
package com.jalmeza.android.teacherpublic.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.jalmeza.android.teacherpublic.R;

/**
 * 底部弹出的操作选择框：标题、操作按钮、取消按钮
 */
public class ActionSheetPopupWindow extends Dialog implements View.OnClickListener {
    /**
     * Codes passed to OnPopwindowClickListener.action: 1 after the action button, 2 after the
     * cancel button.
     */
    public static final int action_done = 1;
    public static final int action_cancel = 2;
    private final String title;
    private final String acitonstr;
    private TextView toolbar_bottom_tv;
    private TextView toolbar_cancel_tv;
    private OnPopwindowClickListener onPopwindowClickListener;
    private TextView dialog_title_tv;

    public ActionSheetPopupWindow(Context context, String title, String actionstr, OnPopwindowClickListener onPopwindowClickListener) {
        super(context, R.style.bottom_dialog);
        this.title = title;
        this.acitonstr = actionstr;
        setOnPopwindowClickListener(onPopwindowClickListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.action_sheet_select_operation_pop);
        getWindow().setGravity(Gravity.BOTTOM);
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Taking the width from the display makes the sheet span the whole screen, for example
        // 1080 px on a display 1080 px wide.
        lp.width = display.getWidth();
        getWindow().setAttributes(lp);
        // An outside tap closes the dialog without calling the listener, because only onClick
        // reports an action code.
        setCanceledOnTouchOutside(true);

        dialog_title_tv = findViewById(R.id.dialog_title_tv);
        dialog_title_tv.setText(title);
        toolbar_bottom_tv = findViewById(R.id.toolbar_bottom_tv);
        toolbar_bottom_tv.setText(acitonstr);
        toolbar_bottom_tv.setOnClickListener(this);
        toolbar_cancel_tv = findViewById(R.id.toolbar_cancel_tv);
        toolbar_cancel_tv.setOnClickListener(this);

        setOnPopwindowClickListener(onPopwindowClickListener);


    }

    @Override
    public void onClick(View v) {
        // In both branches dismiss runs before the callback, so the listener already sees the
        // sheet closed.
        switch (v.getId()) {
            case R.id.toolbar_bottom_tv:
                dismiss();
                if (onPopwindowClickListener != null) {
                    onPopwindowClickListener.action(ActionSheetPopupWindow.action_done);
                }
                break;
            case R.id.toolbar_cancel_tv:
                dismiss();
                if (onPopwindowClickListener != null) {
                    onPopwindowClickListener.action(ActionSheetPopupWindow.action_cancel);
                }

                break;
            default:
                break;
        }
    }

    /**
     * With a null listener, both buttons still close the sheet.
     */
    public void setOnPopwindowClickListener(OnPopwindowClickListener onPopwindowClickListener) {
        this.onPopwindowClickListener = onPopwindowClickListener;
    }

    public interface OnPopwindowClickListener {
        void action(int type);
    }
}

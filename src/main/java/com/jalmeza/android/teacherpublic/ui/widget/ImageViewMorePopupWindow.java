/*
 * Dialog in the plan_calendar_dialog style that shows the more-operations layout at the bottom of
 * the screen at full screen width. Taps on save and delete are passed to the listener as action
 * codes; cancel and any other click only close the dialog.
 */
package com.jalmeza.android.teacherpublic.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.jalmeza.android.teacherpublic.R;

/**
 * 查看大图时的“更多”操作:底部全宽对话框,保存图片、删除、取消三行
 */
public class ImageViewMorePopupWindow extends Dialog implements View.OnClickListener {

    /** 传给 OnPopwindowClickListener.action 的操作码 */
    public final static int action_save = 1;
    /**
     * Codes passed to the listener; cancel has none, because it never reaches the listener.
     */
    public final static int action_delete = 2;

    private OnPopwindowClickListener onPopwindowClickListener;

    public interface OnPopwindowClickListener {
        void action(int action);
    }

    public ImageViewMorePopupWindow(Context context, OnPopwindowClickListener onPopwindowClickListener) {
        super(context, R.style.plan_calendar_dialog);
        this.onPopwindowClickListener = onPopwindowClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imageview_more_operation_pop);

        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // Screen width in pixels, so the dialog spans the full width whatever the style gives it.
        p.width = getContext().getResources().getDisplayMetrics().widthPixels;
        getWindow().setAttributes(p);
        // A tap outside the dialog closes it.
        setCanceledOnTouchOutside(true);

        TextView saveTv = findViewById(R.id.toolbar_more_save_tv);
        TextView deleteTv = findViewById(R.id.toolbar_more_delete_tv);
        TextView cancelTv = findViewById(R.id.toolbar_more_cancel_tv);
        saveTv.setOnClickListener(this);
        deleteTv.setOnClickListener(this);
        cancelTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.toolbar_more_save_tv) {
            // Save closes the dialog before the listener runs.
            dismiss();
            if (onPopwindowClickListener != null) {
                onPopwindowClickListener.action(action_save);
            }
        } else if (id == R.id.toolbar_more_delete_tv) {
            // 删除时由调用方先关闭本窗口再弹出确认框
            if (onPopwindowClickListener != null) {
                onPopwindowClickListener.action(action_delete);
            }
        } else {
            // Cancel, and any other view using this listener, only closes the dialog.
            dismiss();
        }
    }
}

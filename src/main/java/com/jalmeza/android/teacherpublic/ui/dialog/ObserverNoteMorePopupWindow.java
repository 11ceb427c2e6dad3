/*
 * Bottom-aligned, full-width dialog offering publish, delete and cancel, each reported to an
 * OnPopwindowClickListener as an action_ code. The constructor stores the publish flag and the
 * listener. onCreate inflates the layout, attaches this class as the click handler, and shows or
 * hides the publish row and its divider according to the flag. The class extends Dialog, so
 * callers open it with show() and close it with dismiss().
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

public class ObserverNoteMorePopupWindow extends Dialog implements View.OnClickListener{
    /**
     * Codes passed to OnPopwindowClickListener.action: 1 publish, 2 delete, 3 cancel.
     */
    public final static int action_publish = 1;
    public final static int action_delete = 2;
    public final static int action_cancel = 3;


    /**
     * Fixed at construction and read only in onCreate to decide whether publish can be seen.
     */
    private boolean showpublish;
    private TextView toolbar_more_publish_tv;
    private TextView toolbar_more_delete_tv;
    private TextView toolbar_more_cancel_tv;

    /**
     * The listener may be null; a tap then only dismisses the dialog.
     */
    public ObserverNoteMorePopupWindow(Context context, boolean showpublish, OnPopwindowClickListener onPopwindowClickListener) {
        super(context, R.style.plan_calendar_dialog);
        this.showpublish = showpublish;
        setOnPopwindowClickListener(onPopwindowClickListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.observernote_more_operation_pop);

        // 设置窗口的布局等属性
        getWindow().setGravity(Gravity.BOTTOM);

        // 设置宽度为全屏
        WindowManager m = getWindow().getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
        // Full display width; together with the bottom gravity, the dialog spans the bottom edge.
        p.width = d.getWidth(); // 宽度设置为屏幕宽度
        getWindow().setAttributes(p);

        // A touch outside cancels the dialog without reaching onClick, so the listener hears
        // nothing.
        setCanceledOnTouchOutside(true);

        toolbar_more_delete_tv = findViewById(R.id.toolbar_more_delete_tv);
        toolbar_more_delete_tv.setOnClickListener(this);


        // Both branches attach the click handler; only visibility differs. With GONE, the row and
        // divider take no space and cannot be tapped.
        if (showpublish) {
            toolbar_more_publish_tv = findViewById(R.id.toolbar_more_publish_tv);
            toolbar_more_publish_tv.setOnClickListener(this);
            toolbar_more_publish_tv.setVisibility(View.VISIBLE);
            findViewById(R.id.toolbar_more_publish_line_view).setVisibility(View.VISIBLE);
        } else {
            toolbar_more_publish_tv = findViewById(R.id.toolbar_more_publish_tv);
            toolbar_more_publish_tv.setOnClickListener(this);
            toolbar_more_publish_tv.setVisibility(View.GONE);
            findViewById(R.id.toolbar_more_publish_line_view).setVisibility(View.GONE);
        }

        toolbar_more_cancel_tv = findViewById(R.id.toolbar_more_cancel_tv);
        toolbar_more_cancel_tv.setOnClickListener(this);
        setOnPopwindowClickListener(onPopwindowClickListener);
    }

    @Override
    public void onClick(View v) {
        // Publish and cancel dismiss before calling back, but delete calls back first, so a delete
        // handler runs while the dialog is still showing.
        switch (v.getId()) {
            case R.id.toolbar_more_publish_tv:
                dismiss();
                if (onPopwindowClickListener != null) {
                    onPopwindowClickListener.action(action_publish);
                }
                break;
            case R.id.toolbar_more_delete_tv:
                if (onPopwindowClickListener != null) {
                    onPopwindowClickListener.action(action_delete);
                }
                dismiss();
                break;

            case R.id.toolbar_more_cancel_tv:
                dismiss();
                if (onPopwindowClickListener != null) {
                    onPopwindowClickListener.action(action_cancel);
                }
                break;

            default:
                break;
        }

    }

    /**
     * Set by the constructor through the setter and read only in onClick.
     */
    private OnPopwindowClickListener onPopwindowClickListener;

    public interface OnPopwindowClickListener {
        public void action(int type);
    }

    /**
     * Replaces any earlier listener; passing null silences all three actions.
     */
    public void setOnPopwindowClickListener(OnPopwindowClickListener onPopwindowClickListener) {
        this.onPopwindowClickListener = onPopwindowClickListener;
    }

}

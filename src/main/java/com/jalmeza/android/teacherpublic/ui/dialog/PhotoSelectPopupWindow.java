/*
 * Bottom dialog offering three choices: a top row that maps to action_take, a bottom text that
 * maps to action_select, and cancel. The result goes to an OnPopwindowClickListener. A flag chosen
 * at construction decides whether the photo_video_tv description stays visible. onCreate inflates
 * the layout, sizes the window to full width at the bottom, wires the three click targets, and
 * onClick turns each target's id into an action code.
 */
package com.jalmeza.android.teacherpublic.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalmeza.android.teacherpublic.R;

public class PhotoSelectPopupWindow extends Dialog implements View.OnClickListener{
    /**
     * Codes passed to OnPopwindowClickListener.action: 1 for the top row, 2 for the bottom text, 3
     * for cancel.
     */
    public final static int action_take = 1;
    public final static int action_select = 2;
    public final static int action_cancel = 3;


    /**
     * Defaults to true, so the two-argument constructor keeps the description visible; only
     * passing false hides it.
     */
    private boolean isShowDes = true;
    private LinearLayout toolbar_more_take_llay;
    private TextView toolbar_more_from_gallery_tv;
    private TextView toolbar_more_cancel_tv;

    private TextView photo_video_tv;

    /**
     * The listener may be null, in which case every tap only dismisses.
     */
    public PhotoSelectPopupWindow(Context context, OnPopwindowClickListener onPopwindowClickListener) {
        super(context, R.style.bottom_dialog);
        setOnPopwindowClickListener(onPopwindowClickListener);
    }

    public PhotoSelectPopupWindow(Context context, OnPopwindowClickListener onPopwindowClickListener, boolean isShowDes) {
        super(context, R.style.bottom_dialog);
        setOnPopwindowClickListener(onPopwindowClickListener);
        this.isShowDes = isShowDes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_select_opt_pop);

        // 设置窗口的布局等属性
        getWindow().setGravity(Gravity.BOTTOM);

        // 设置宽度为全屏
        WindowManager m = getWindow().getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
        // Full display width; with the bottom gravity, the dialog sits along the bottom edge.
        p.width = d.getWidth(); // 宽度设置为屏幕宽度
        getWindow().setAttributes(p);

        // An outside touch cancels without reaching onClick, so no action code is sent.
        setCanceledOnTouchOutside(true);

        // Holds the view with id toolbar_bottom_tv, whose tap reports action_select.
        toolbar_more_from_gallery_tv = findViewById(R.id.toolbar_bottom_tv);
        toolbar_more_from_gallery_tv.setOnClickListener(this);


        // The top row is a LinearLayout listening as a whole, so a tap anywhere in it reports
        // action_take.
        toolbar_more_take_llay = findViewById(R.id.toolbar_top_llay);
        photo_video_tv = findViewById(R.id.photo_video_tv);
        // GONE also removes the description's space from the layout.
        if (!isShowDes)
            photo_video_tv.setVisibility(View.GONE);
        toolbar_more_take_llay.setOnClickListener(this);
        // The row and divider are forced visible whatever the layout declares.
        toolbar_more_take_llay.setVisibility(View.VISIBLE);
        TextView toolbar_take_tv = toolbar_more_take_llay.findViewById(R.id.toolbar_take_tv);
        findViewById(R.id.toolbar_more_publish_line_view).setVisibility(View.VISIBLE);

        toolbar_more_cancel_tv = findViewById(R.id.toolbar_cancel_tv);
        toolbar_more_cancel_tv.setOnClickListener(this);
        setOnPopwindowClickListener(onPopwindowClickListener);
    }

    @Override
    public void onClick(View v) {
        // The top row and cancel dismiss before calling back, while the bottom text calls back
        // first; e.g. the bottom text gives action(2), then dismiss().
        switch (v.getId()) {
            case R.id.toolbar_top_llay:
                dismiss();
                if (onPopwindowClickListener != null) {
                    onPopwindowClickListener.action(action_take);
                }
                break;
            case R.id.toolbar_bottom_tv:
                if (onPopwindowClickListener != null) {
                    onPopwindowClickListener.action(action_select);
                }
                dismiss();
                break;

            case R.id.toolbar_cancel_tv:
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
     * Set through the constructors and read only in onClick.
     */
    private OnPopwindowClickListener onPopwindowClickListener;

    public interface OnPopwindowClickListener {
        public void action(int type);
    }

    public void setOnPopwindowClickListener(OnPopwindowClickListener onPopwindowClickListener) {
        this.onPopwindowClickListener = onPopwindowClickListener;
    }

}

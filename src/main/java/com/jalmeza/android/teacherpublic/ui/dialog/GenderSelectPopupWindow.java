/*
 * Shows a bottom, full-width dialog with two choice rows and a cancel row, marking the current
 * choice with a check image. The constructor stores the starting choice code and the listener, and
 * onCreate finds the views and draws the matching marks. A tap on either choice redraws the marks,
 * dismisses, and then reports action_male or action_female to the listener. Cancel dismisses and
 * reports action_cancel. showTitleParent relies on views found in onCreate, so it only works after
 * the dialog has been created.
 */
package com.jalmeza.android.teacherpublic.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalmeza.android.teacherpublic.R;

public class GenderSelectPopupWindow extends Dialog implements View.OnClickListener {

    private TextView toolbar_take_tv, toolbar_female_tv, toolbar_cancel_tv,dialogTitleTv;
    /**
     * Starting choice: 1 marks the first row, 2 marks the second, and any other value leaves both
     * unmarked.
     */
    private int currentChoose = -1;

    private OnPopwindowClickListener onPopwindowClickListener;
    private ImageView toolbar_iv, toolbar_bottom_iv;
    private LinearLayout titleParent;
    public GenderSelectPopupWindow(Context context,int currentChoose, OnPopwindowClickListener onPopwindowClickListener) {
        super(context, R.style.bottom_dialog);
        this.currentChoose = currentChoose;
        setOnPopwindowClickListener(onPopwindowClickListener);
    }

    /**
     * These codes are both reported to the listener and accepted as currentChoose; given as a
     * starting choice, action_cancel shows no mark.
     */
    public static final int action_male = 1;
    public static final int action_female = 2;
    public static final int action_cancel = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gender_select_operation_pop);
        getWindow().setGravity(Gravity.BOTTOM);
        //初始化弹出窗口的大小
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = d.getWidth();
        getWindow().setAttributes(p);
        setCanceledOnTouchOutside(true);
        toolbar_take_tv = (TextView) findViewById(R.id.toolbar_take_tv);
        toolbar_take_tv.setOnClickListener(this);
        titleParent = findViewById(R.id.title_parent);
        dialogTitleTv = findViewById(R.id.dialog_title_tv);
        toolbar_iv = findViewById(R.id.toolbar_iv);
        toolbar_bottom_iv = findViewById(R.id.toolbar_bottom_iv);
        // The second row, toolbar_bottom_tv, is the female choice, and onClick matches it by this
        // id.
        toolbar_female_tv = (TextView) findViewById(R.id.toolbar_bottom_tv);
        toolbar_female_tv.setOnClickListener(this);
        findViewById(R.id.toolbar_more_publish_line_view).setVisibility(View.VISIBLE);
        toolbar_cancel_tv = (TextView) findViewById(R.id.toolbar_cancel_tv);
        toolbar_cancel_tv.setOnClickListener(this);

        // The marks can only be drawn here, once the image views exist. For example, currentChoose
        // 2 puts the check image on toolbar_bottom_iv and the blank image on toolbar_iv.
        if(currentChoose == GenderSelectPopupWindow.action_male){
            chooseMale();
        }else if(currentChoose == GenderSelectPopupWindow.action_female){
            choosefeMale();
        }else{
            chooseNothing();
        }
        setOnPopwindowClickListener(onPopwindowClickListener);
    }


    /**
     * Index 0 sets the baby-gender title and takes both row labels from string resources. Any
     * other index sets only the plain gender title and keeps the layout's labels. Both cases then
     * show the title block. Called before onCreate, the views are still null and this throws.
     */
    public void showTitleParent(int index){
        if(0 == index){
            dialogTitleTv.setText("选择宝宝性别");
            toolbar_take_tv.setText(R.string.common_str_boy_text);
            toolbar_female_tv.setText(R.string.common_str_girl_text);
        }else{
            dialogTitleTv.setText("选择性别");
        }
        titleParent.setVisibility(View.VISIBLE);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_take_tv:
                chooseMale();
                // The mark is redrawn before dismissing, and the listener is called only after
                // dismiss.
                dismiss();
                if (onPopwindowClickListener != null) {
                    onPopwindowClickListener.action(action_male);
                }
                break;
            case R.id.toolbar_bottom_tv:
                choosefeMale();
                dismiss();
                if (onPopwindowClickListener != null) {
                    onPopwindowClickListener.action(action_female);
                }
                break;
            case R.id.toolbar_cancel_tv:
                // Cancel leaves the marks as they were and only reports action_cancel.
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
     * Shows the blank image in both mark slots.
     */
    private void chooseNothing() {
        Drawable drawable = getContext().getResources().getDrawable(R.drawable.empty_white_25);
        toolbar_iv.setImageDrawable(drawable);
        Drawable drawable2 = getContext().getResources().getDrawable(R.drawable.empty_white_25);
        toolbar_bottom_iv.setImageDrawable(drawable2);
    }

    /**
     * 选择男
     */
    private void chooseMale() {
        // Check image in the first slot and blank image in the second; choosefeMale does the
        // mirror image of this.
        Drawable drawable = getContext().getResources().getDrawable(R.drawable.icon_common_choosed);
        toolbar_iv.setImageDrawable(drawable);
        Drawable drawable2 = getContext().getResources().getDrawable(R.drawable.empty_white_25);
        toolbar_bottom_iv.setImageDrawable(drawable2);
    }

    /**
     * 选择女
     */
    private void choosefeMale() {
        Drawable drawable = getContext().getResources().getDrawable(R.drawable.empty_white_25);
        toolbar_iv.setImageDrawable(drawable);
        Drawable drawable2 = getContext().getResources().getDrawable(R.drawable.icon_common_choosed);
        toolbar_bottom_iv.setImageDrawable(drawable2);
    }

    public void setOnPopwindowClickListener(OnPopwindowClickListener listener) {
        onPopwindowClickListener = listener;
    }

    /**
     * code is action_male, action_female or action_cancel, as sent by onClick.
     */
    public interface OnPopwindowClickListener {
        void action(int code);
    }


}

/*
 * Shows a bottom, full-width dialog with two action rows and a close icon. Each tap dismisses the
 * dialog and then reports a code to the listener. The optional title and actionstr replace the two
 * row labels; a null or empty value keeps the text from the layout.
 */
package com.jalmeza.android.teacherpublic.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalmeza.android.teacherpublic.R;

public class HomePlusPopupWindow extends Dialog implements View.OnClickListener {

    private TextView add_observer_note_tv,add_teach_plan_tv;
    private ImageView close_dialog_iv;
    private OnPopwindowClickListener onPopwindowClickListener;
    private final String title;
    private final String acitonstr;

    public HomePlusPopupWindow(Context context, OnPopwindowClickListener onPopwindowClickListener) {
        // Delegates with null for both strings, which onCreate treats as no override.
        this(context,null,null,onPopwindowClickListener);

    }

    public HomePlusPopupWindow(Context context,String title,String actionstr, OnPopwindowClickListener onPopwindowClickListener) {
        super(context, R.style.bottom_dialog2);
        this.title = title;
        this.acitonstr = actionstr;
        setOnPopwindowClickListener(onPopwindowClickListener);
    }

    /**
     * Codes reported per tap: action_top for the first row, action_done for the second,
     * action_cancel for the close icon.
     */
    public static final int action_top = 0;
    public static final int action_done = 1;
    public static final int action_cancel = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_plus_dialog);
        getWindow().setGravity(Gravity.BOTTOM);
        //初始化弹出窗口的大小
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = d.getWidth();
        getWindow().setAttributes(p);
        setCanceledOnTouchOutside(true);
        add_observer_note_tv = (TextView) findViewById(R.id.add_observer_note_tv);
        // TextUtils.isEmpty is true for both null and "", so either one leaves the layout's label
        // in place.
        if(!TextUtils.isEmpty(title)){
            add_observer_note_tv.setText(title);
        }
        add_observer_note_tv.setOnClickListener(this);
        add_teach_plan_tv = (TextView) findViewById(R.id.add_teach_plan_tv);
        if(!TextUtils.isEmpty(acitonstr)){
            add_teach_plan_tv.setText(acitonstr);
        }
        add_teach_plan_tv.setOnClickListener(this);
        close_dialog_iv = (ImageView) findViewById(R.id.close_dialog_iv);
        close_dialog_iv.setOnClickListener(this);
        setOnPopwindowClickListener(onPopwindowClickListener);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_observer_note_tv:
               // In every case dismiss comes before the callback; clicks on any other id fall to
               // default and do nothing.
               dismiss();
                if(onPopwindowClickListener != null){
                    onPopwindowClickListener.action(action_top);
                }
                break;
            case R.id.add_teach_plan_tv:
                dismiss();
                if(onPopwindowClickListener != null){
                    onPopwindowClickListener.action(action_done);
                }
                break;
            case R.id.close_dialog_iv:
                dismiss();
                if(onPopwindowClickListener != null){
                    onPopwindowClickListener.action(action_cancel);
                }
                break;
            default:
                break;
        }
    }




    public void setOnPopwindowClickListener(OnPopwindowClickListener listener){
        onPopwindowClickListener = listener;
    }
    public interface OnPopwindowClickListener {
        void action(int actionCode);
    }

}

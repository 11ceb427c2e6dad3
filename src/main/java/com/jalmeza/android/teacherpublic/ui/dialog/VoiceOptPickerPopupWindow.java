/*
 * Bottom sheet that offers play, convert-to-text and delete actions for a voice memo and reports
 * the choice to a listener as an int code. The constructor stores the position, the player and the
 * listener. onCreate inflates the layout, sizes the window to full width and registers the dialog
 * itself as the click handler of the three text views. onClick maps the delete and translate views
 * to action_delete and action_translate, calls the listener when one is present, and dismisses;
 * the play view only dismisses.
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
import com.jalmeza.android.teacherpublic.utils.VoicePlayer;

/**
 * 语音备忘录操作弹框
 */

public class VoiceOptPickerPopupWindow extends Dialog implements View.OnClickListener {

    /**
     * Codes passed to OnPopwindowClickListener.action. onClick below emits only action_translate
     * and action_delete.
     */
    public static final int action_stop = 0;//停止播放动作
    public static final int action_play = 1;//播放动作
    public static final int action_translate = 2;//转换为文字
    public static final int action_delete = 3;//删除

    private TextView voice_record_play_tv;
    private TextView voice_record_translate_tv;
    private TextView voice_record_delete_tv;

    private OnPopwindowClickListener onPopwindowClickListener;
    private int position;
    private VoicePlayer voiceplayer;

    public VoiceOptPickerPopupWindow(Context context, int position, VoicePlayer voiceplayer, OnPopwindowClickListener onPopwindowClickListener) {
        super(context, R.style.plan_calendar_dialog);
        this.position = position;
        this.voiceplayer = voiceplayer;
        setOnPopwindowClickListener(onPopwindowClickListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.voiceplay_picker_pop);
        getWindow().setGravity(Gravity.BOTTOM);
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = d.getWidth();
        getWindow().setAttributes(attributes);
        setCanceledOnTouchOutside(true);

        voice_record_play_tv = (TextView) this.findViewById(R.id.voice_record_play_tv);
        voice_record_play_tv.setOnClickListener(this);

        voice_record_translate_tv = (TextView) this.findViewById(R.id.voice_record_translate_tv);
        voice_record_translate_tv.setOnClickListener(this);

        voice_record_delete_tv = (TextView) this.findViewById(R.id.voice_record_delete_tv);
        voice_record_delete_tv.setOnClickListener(this);

        setOnPopwindowClickListener(this.onPopwindowClickListener);
    }

    @Override
    public void onClick(View v) {
        // Views are told apart by ID; any other ID falls through with no action and no dismissal.
        switch (v.getId()) {
            case R.id.voice_record_delete_tv:
                if (onPopwindowClickListener != null) {
                    onPopwindowClickListener.action(action_delete);
                }
                dismiss();
                break;
            case R.id.voice_record_play_tv:
                dismiss();
                //播放动作
                break;
            case R.id.voice_record_translate_tv:
                if (onPopwindowClickListener != null) {
                    onPopwindowClickListener.action(action_translate);
                }
                dismiss();
                break;
        }
    }

    public void setOnPopwindowClickListener(OnPopwindowClickListener onPopwindowClickListener) {
        this.onPopwindowClickListener = onPopwindowClickListener;
    }

    /**
     * Receives one of the action_* codes.
     */
    public interface OnPopwindowClickListener {
        void action(int action);
    }
}

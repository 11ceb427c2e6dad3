/*
 * A full-width dialog pinned to the bottom of the screen with three text rows: the play row, the
 * delete row and a cancel row. The type given to the constructor decides in onCreate which text
 * and colours those rows show. Clicks reach onViewClicked through the ButterKnife binding. The
 * play and delete rows call the optional listener, and every click then closes the dialog.
 */
package com.jalmeza.android.teacherpublic.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalmeza.android.teacherpublic.R;

/**
 *删除对话框
 */
public class BottomDialog extends Dialog {
    /**
     * Type codes for the second constructor; onCreate matches mType against them to choose the
     * texts.
     */
    public static final int TYPE_DELETE = 1;

    //删除视频
    public static final int TYPE_VIDEO_DELETE = 2;

    //删除动态
    public static final int TYPE_DYNAMIC_DELETE = 3;

    //删除回复
    public static final int TYPE_REPLY_DELETE = 4;

    //回调说明
    public static final int TYPE_NOTE_CALL_BACK = 5;

    //删除音频
    public static final int TYPE_AUDIO_DELETE = 6;

    //删除记录
    public static final int TYPE_RECORD_DELETE = 7;

    @BindView(R.id.play_tv)
    TextView mPlayTv;
    @BindView(R.id.del_tv)
    TextView mDelTv;
    @BindView(R.id.cancel_tv)
    TextView mCancelTv;

    /**
     * Can stay null; a click then only closes the dialog.
     */
    private IBottomDialogListener mListener;
    /**
     * Stays 0 with the one-argument constructor, and no branch in onCreate matches 0. The rows
     * then keep the text and colours set in the layout.
     */
    private int mType;

    public BottomDialog(Context context) {
        super(context, R.style.bottom_dialog);
    }

    public BottomDialog(Context context,int type) {
        super(context, R.style.bottom_dialog);
        mType = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_audio_play);
        // Must come after setContentView, because the binding looks the views up in the window's
        // decor view and throws if a required view is missing.
        ButterKnife.bind(this);

        // Gravity BOTTOM together with the full display width turns the dialog into a sheet that
        // spans the screen at its foot.
        getWindow().setGravity(Gravity.BOTTOM);
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        getWindow().getAttributes().width = display.getWidth();
        setCanceledOnTouchOutside(true);

        //设置参数
        if (mType == TYPE_DELETE){
            mDelTv.setText(getContext().getString(R.string.common_str_sure_delete));
            mDelTv.setTextColor(getContext().getResources().getColor(R.color.color_FF5151));
            mPlayTv.setText(getContext().getString(R.string.common_str_sure_delete_is));
            mPlayTv.setTextColor(getContext().getResources().getColor(R.color.color_text_3));
            mCancelTv.setTextColor(getContext().getResources().getColor(R.color.color_text_1));
            mCancelTv.setText(getContext().getString(R.string.common_str_cancel));
        } else if (mType == TYPE_VIDEO_DELETE){
            mDelTv.setText(getContext().getString(R.string.common_str_delete_video));
            mDelTv.setTextColor(getContext().getResources().getColor(R.color.color_FF5151));
            mPlayTv.setText(getContext().getString(R.string.common_str_play_video));
            mPlayTv.setTextColor(getContext().getResources().getColor(R.color.color_text_2));
            mCancelTv.setTextColor(getContext().getResources().getColor(R.color.color_text_1));
            mCancelTv.setText(getContext().getString(R.string.common_str_cancel));
        } else if (mType == TYPE_DYNAMIC_DELETE){
            mDelTv.setText(getContext().getString(R.string.common_str_sure_delete));
            mDelTv.setTextColor(getContext().getResources().getColor(R.color.color_FF5151));
            mPlayTv.setText(getContext().getString(R.string.common_str_true_delete_this_dynamic));
            mPlayTv.setTextColor(getContext().getResources().getColor(R.color.color_text_2));
            mCancelTv.setTextColor(getContext().getResources().getColor(R.color.color_text_1));
            mCancelTv.setText(getContext().getString(R.string.common_str_cancel));
        } else if (mType == TYPE_REPLY_DELETE){
            mDelTv.setText(getContext().getString(R.string.common_str_sure_delete));
            mDelTv.setTextColor(getContext().getResources().getColor(R.color.color_FF5151));
            mPlayTv.setText(getContext().getString(R.string.common_str_true_delete_this_reply));
            mPlayTv.setTextColor(getContext().getResources().getColor(R.color.color_text_2));
            mCancelTv.setTextColor(getContext().getResources().getColor(R.color.color_text_1));
            mCancelTv.setText(getContext().getString(R.string.common_str_cancel));
        } else if (mType == TYPE_NOTE_CALL_BACK){
            mDelTv.setText(getContext().getString(R.string.common_str_confirm_callback));
            mDelTv.setTextColor(getContext().getResources().getColor(R.color.color_FF5151));
            mPlayTv.setText(getContext().getString(R.string.common_str_confirm_callback_note));
            mPlayTv.setTextColor(getContext().getResources().getColor(R.color.color_text_2));
            mCancelTv.setTextColor(getContext().getResources().getColor(R.color.color_text_1));
            mCancelTv.setText(getContext().getString(R.string.common_str_cancel));
        } else if (mType == TYPE_AUDIO_DELETE){
            mPlayTv.setText(R.string.common_str_delete_audio_confirm);
            mPlayTv.setTextColor(getContext().getResources().getColor(R.color.color_969FA2));
            mCancelTv.setText(getContext().getString(R.string.common_str_cancel));
            mDelTv.setText(getContext().getString(R.string.common_str_confirm));
        } else if (mType == TYPE_RECORD_DELETE){
            mDelTv.setText(getContext().getString(R.string.common_str_sure_delete));
            mDelTv.setTextColor(getContext().getResources().getColor(R.color.color_FF5151));
            mPlayTv.setText(getContext().getString(R.string.common_str_confirm_delete_this_note));
            mPlayTv.setTextColor(getContext().getResources().getColor(R.color.color_text_2));
            mCancelTv.setTextColor(getContext().getResources().getColor(R.color.color_text_1));
            mCancelTv.setText(getContext().getString(R.string.common_str_cancel));
        }
    }

    /**
     * The three row ids share one handler, and the switch picks the listener call. The play row
     * calls onPlayClick even in the delete types, where it only shows the question text.
     */
    @OnClick({R.id.play_tv, R.id.del_tv, R.id.cancel_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.play_tv:
                if (mListener != null)mListener.onPlayClick();
                break;
            case R.id.del_tv:
                if (mListener != null)mListener.onDeleteClick();
                break;
            // Cancel calls nothing, but it still reaches the dismiss below.
            case R.id.cancel_tv:
                break;
        }
        // Runs after every branch, whether or not a listener is set.
        dismiss();
    }

    /**
     * Can be called before or after show, because the listener is only read when a row is clicked.
     */
    public void setListener(IBottomDialogListener listener) {
        mListener = listener;
    }

    public interface IBottomDialogListener{
        void onPlayClick();
        void onDeleteClick();
    }
}

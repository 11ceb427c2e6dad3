/*
 * Bottom-anchored confirmation dialog for a delete action. Its title is a string formatted with a
 * bean's title, or else a given message, or else the layout's own text. The delete text calls
 * IAudioDialogListener.onDeleteClick, and both delete and cancel close the dialog.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.bean.activity.ObserverNodeByAbilityBean;

/**
 * 音频的删除dialog
 *
 */
public class AudioDeleteConfirmDialog extends Dialog {

    @BindView(R.id.title_tv)
    TextView mTitleTv;
    private IAudioDialogListener mListener;
    private ObserverNodeByAbilityBean mBean;

    private String mTitle;

    public AudioDeleteConfirmDialog(Context context) {
        super(context, R.style.bottom_dialog);
    }

    public AudioDeleteConfirmDialog(Context context, ObserverNodeByAbilityBean bean) {
        super(context, R.style.bottom_dialog);
        this.mBean = bean;
    }

    public AudioDeleteConfirmDialog(Context context,String msg) {
        super(context, R.style.bottom_dialog);
        this.mTitle=msg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_audio_delete_confirm);
        ButterKnife.bind(this);

        // Pins the window to the bottom edge and sets the width on its attributes to the display
        // width.
        getWindow().setGravity(Gravity.BOTTOM);
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = d.getWidth();
        setCanceledOnTouchOutside(true);

        // A bean takes priority over a plain message; with neither, the title from the layout is
        // kept.
        if (mBean != null) {
            String msg = String.format(getContext().getString(R.string.common_str_delete_observer_node), mBean.getTitle());
            mTitleTv.setText(msg);
        } else if (mTitle != null) {
            mTitleTv.setText(mTitle);
        }
    }

    /**
     * Both buttons end in dismiss. Delete calls the listener first, so the listener runs while the
     * dialog is still showing.
     */
    @OnClick({R.id.cancel_tv, R.id.del_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel_tv:
                break;
            case R.id.del_tv:
                if (mListener != null) {
                    mListener.onDeleteClick();
                }
                break;
        }
        dismiss();
    }

    public interface IAudioDialogListener {
        void onDeleteClick();
    }

    /**
     * Optional; with no listener set, delete only closes the dialog.
     */
    public void setListener(IAudioDialogListener listener) {
        this.mListener = listener;
    }
}

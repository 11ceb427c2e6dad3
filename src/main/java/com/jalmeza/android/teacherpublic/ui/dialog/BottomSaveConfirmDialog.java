/*
 * A full-width confirm sheet at the bottom of the screen with an optional title, a save row and a
 * cancel row. The title given to the constructor is applied in onCreate after ButterKnife binds
 * the views. A click on save calls the optional listener, and a click on either row then closes
 * the dialog.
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
 *保存确认对话框
 */
public class BottomSaveConfirmDialog extends Dialog {

    @BindView(R.id.title_tv)
    TextView mTitleTv;

    /**
     * Null with the one-argument constructor, which keeps the layout's own title.
     */
    private String mTitle;

    private IAudioDialogListener mListener;

    public BottomSaveConfirmDialog(Context context) {
        super(context, R.style.bottom_dialog);
    }

    public BottomSaveConfirmDialog(Context context,String title) {
        super(context, R.style.bottom_dialog);
        mTitle = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_save_confirm);
        ButterKnife.bind(this);

        getWindow().setGravity(Gravity.BOTTOM);
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        getWindow().getAttributes().width = display.getWidth();
        setCanceledOnTouchOutside(true);

        // Skipped when no title was passed, so the text set in the layout stays.
        if (mTitle != null)mTitleTv.setText(mTitle);
    }

    /**
     * Only save calls the listener. Cancel, or save with no listener set, just closes the dialog.
     */
    @OnClick({R.id.save_tv, R.id.cancel_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.save_tv:
                if (mListener != null)mListener.onSaveClick();
                break;
            case R.id.cancel_tv:
                break;
        }
        dismiss();
    }

    public void setListener(IAudioDialogListener listener) {
        mListener = listener;
    }

    public interface IAudioDialogListener{
        void onSaveClick();
    }
}

/*
 * Delete confirmation dialog. ButterKnife routes both buttons to one handler, which calls the
 * listener only for confirm and then dismisses.
 */
package com.jalmeza.android.teacherpublic.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalmeza.android.teacherpublic.R;

/**
 * 删除照片的确认框:确定时回调 IConfirmListener,两个按钮都会关闭对话框
 */
public class ConfirmDelPhotoDialog extends Dialog {

    private IConfirmListener mListener;

    public ConfirmDelPhotoDialog(Context context) {
        super(context, R.style.center_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm_del_photo);
        // Binding must follow setContentView, since the click bindings look up the buttons in the
        // inflated layout.
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(true);
    }

    public void setListener(IConfirmListener listener) {
        mListener = listener;
    }

    @OnClick({R.id.confirm_tv, R.id.cancel_tv})
    public void onViewClicked(View view) {
        // A missing listener is allowed; confirm then only closes the dialog. The listener runs
        // before dismiss.
        if (view.getId() == R.id.confirm_tv && mListener != null) {
            mListener.onConfirmClick();
        }
        dismiss();
    }

    public interface IConfirmListener {
        void onConfirmClick();
    }
}

/*
 * A confirm-or-cancel dialog that shows a caller-supplied title and, optionally, custom labels for
 * its two buttons. The constructor stores the strings, and `onCreate` inflates the layout.
 * `initView` then looks up the views and wires the clicks, and `initData` copies the strings into
 * them. Each button first notifies the `OnTipMiss` listener, if one is set, and then dismisses the
 * dialog. The listener is read at click time, so `setOnTipMiss` may be called before or after
 * `show()`.
 */
package com.jalmeza.android.teacherpublic.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.utils.GLogger;

public class CommonUploadNoteDialog extends Dialog {
    private String resshowtitle;
    private String okstr;
    private String cancelStr;
    private OnTipMiss onTipMiss;

    public void setOnTipMiss(OnTipMiss onTipMiss) {
        this.onTipMiss = onTipMiss;
    }

    public CommonUploadNoteDialog(Context context,String show_title) {
        // Empty labels make `initData` keep whatever button text the layout already defines.
        this(context,show_title,"","");
    }
    public CommonUploadNoteDialog(Context context,String show_title,String okStr,String cancelStr) {
        super(context, R.style.Theme_CustomDialog);
        this.resshowtitle=show_title;
        this.okstr=okStr;
        this.cancelStr=cancelStr;
    }
    private TextView common_tips_title_tv;
    private TextView common_ok_tv;
    private TextView common_cancel_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_note_is_or_not_dialog);
        // Outside touches are ignored, so the dialog ends through a button or a back-key cancel. A
        // back-key cancel calls neither listener method.
        setCanceledOnTouchOutside(false);
        // `initView` must run first, because `initData` writes into the `TextView` fields that
        // `initView` assigns.
        initView();
        initData();
    }

    private void initView() {
        common_tips_title_tv = (TextView) findViewById(R.id.common_tips_title_tv);
        common_cancel_tv = (TextView) findViewById(R.id.common_cancel_tv);
        common_ok_tv = (TextView) findViewById(R.id.common_ok_tv);
        common_ok_tv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The listener is optional. When it is null, the click only dismisses the dialog.
                if (onTipMiss!=null){
                    onTipMiss.onTidDismiss();
                }
                // Dismissal happens after the callback, so the listener runs while the dialog is
                // still showing.
                dismiss();
            }
        });
        common_cancel_tv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (onTipMiss!=null){
                    onTipMiss.onCancelDismiss();
                }
                dismiss();
            }
        });
    }

    private void initData() {
        common_tips_title_tv.setText(resshowtitle);
        // `TextUtils.isEmpty` treats null and "" alike, so a null label also leaves the layout's
        // default text.
        if (!TextUtils.isEmpty(okstr)) common_ok_tv.setText(okstr);
        if (!TextUtils.isEmpty(cancelStr)) common_cancel_tv.setText(cancelStr);
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Logs every focus gain and loss of the dialog window through `GLogger`.
        GLogger.eSuper(
                "onWindowFocusChanged",
                "hasFocus-->" + hasFocus);
    }

    /**
     * `onTidDismiss` is fired by the OK button and `onCancelDismiss` by the cancel button.
     */
    public interface OnTipMiss {
        void onTidDismiss();
        void onCancelDismiss();
    }
}

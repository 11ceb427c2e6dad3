/*
 * Shows a bottom-sheet share panel for an invite code. It offers a text share through ShareTools,
 * SMS through a caller-supplied listener, and copy to clipboard. While the dialog is visible it
 * subscribes to EventBus ShareEvent results: it registers in onCreate, re-registers in onStart if
 * needed and unregisters in onStop. On a successful share it shows a toast and closes.
 */
package com.jalmeza.android.teacherpublic.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.event.ShareEvent;
import com.jalmeza.android.teacherpublic.utils.ShareTools;
import com.jalmeza.android.teacherpublic.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 分享对话框
 */
public class ShareDialog extends Dialog {
    /**
     * TYPE_CLASS selects the class invite text; any other type value, including TYPE_KINDERGARTEN,
     * gets the garden invite text.
     */
    public static final int TYPE_CLASS = 1;
    public static final int TYPE_KINDERGARTEN = 0;

    private int mType;
    private String mCode;
    private ISMSSendListener mListener;

    public void setSMSListener(ISMSSendListener listener) {
        mListener = listener;
    }

    private Activity mContext;

    public ShareDialog(Activity context, int type, String code) {
        super(context, R.style.bottom_dialog);
        mType = type;
        mCode = code;
        mContext = context;
    }

    public interface ISMSSendListener {
        void onSendSMS();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);
        getWindow().setGravity(Gravity.BOTTOM);
        // Registering here covers the first show, since onStart registers only when not already
        // registered; registering the same subscriber twice makes EventBus throw.
        EventBus.getDefault().register(this);
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = display.getWidth();
        getWindow().setAttributes(params);
        setCanceledOnTouchOutside(true);
        TextView codeTv = findViewById(R.id.code_tv);
        View wechat_ll = findViewById(R.id.wechat_ll);
        View smsLl = findViewById(R.id.sms_ll);
        View copyLl = findViewById(R.id.copy_ll);

        codeTv.setText(String.format(mType == TYPE_CLASS ? getContext().getString(R.string.common_str_send_class_invite_code) :
                getContext().getString(R.string.common_str_send_garden_invite_code), mCode));

        /**
         * 微信好友
         */
        wechat_ll.setOnClickListener(v -> {
            // Sends the raw code, not the formatted invite text.
            ShareTools.getInstance(mContext).sendTxt(0, mCode);
        });

        smsLl.setOnClickListener(v -> {
            // SMS sending is left to the listener; with none set, the tap does nothing.
            if (mListener != null) mListener.onSendSMS();
        });
        copyLl.setOnClickListener(v -> {
            ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // Copies only the bare code under the clip label "text", then confirms with a toast.
            cmb.setPrimaryClip(ClipData.newPlainText("text", mCode));
            ToastUtils.showToast(R.string.common_str_copy_success);
        });
    }


    @Override
    protected void onStart() {
        super.onStart();
        // On later shows onCreate does not run again, so this restores the subscription dropped by
        // onStop.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, where the toast and dismiss must run. A null event is ignored;
     * a failure shows a toast but leaves the dialog open for another try.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ShareEvent changedBean) {
        if (changedBean != null) {
            if (changedBean.isSuccess()) {
                //分享成功结果
                ToastUtils.showToast(R.string.common_str_share_success);
                dismiss();
            } else {
                ToastUtils.showToast(R.string.common_str_share_failure);
            }
        }
    }

}

/*
 * Bottom-sheet dialog with three actions: send shareUrl as a web page through ShareTools in one of
 * two modes, or ask the caller to save a picture through OnCallBackListener. Each action dismisses
 * the dialog immediately, and both share buttons use the same bundled drawable as the thumbnail.
 * Like the other share dialogs, it subscribes to EventBus from onCreate until onStop and turns
 * ShareEvent results into toasts, dismissing on success.
 */
package com.jalmeza.android.teacherpublic.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.event.ShareEvent;
import com.jalmeza.android.teacherpublic.utils.ShareTools;
import com.jalmeza.android.teacherpublic.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShareReportNewDialog extends Dialog {

    private Activity mContext;
    private String shareUrl;
    /**
     * Null when the two-argument constructor is used; it is passed to sendWebPager as is.
     */
    private String mTitle;

    /**
     * Optional; when unset, the save button only closes the dialog.
     */
    private OnCallBackListener onCallBackListener;

    public ShareReportNewDialog(Activity mContext, String surl) {
        super(mContext, R.style.bottom_dialog);
        this.mContext = mContext;
        this.shareUrl = surl;
    }

    public ShareReportNewDialog(Activity mContext, String surl,String title) {
        super(mContext, R.style.bottom_dialog);
        this.mContext = mContext;
        this.shareUrl = surl;
        this.mTitle=title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share_new_report);
        getWindow().setGravity(Gravity.BOTTOM);
        // Registered before onStart, whose isRegistered check then prevents a second registration.
        EventBus.getDefault().register(this);

        Display d = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // Matches the window width to the display so the sheet spans the screen.
        p.width = d.getWidth();
        getWindow().setAttributes(p);
        setCanceledOnTouchOutside(true);

        View wechatLl = findViewById(R.id.wechat_ll);
        View wxCircleLl = findViewById(R.id.wx_circle_ll);
        View saveLl = findViewById(R.id.save_pic_ll);

        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        wechatLl.setOnClickListener(v -> {
            Bitmap bitmap=BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon_wx_share_with_icon);
            // The two share buttons differ only in the first sendWebPager argument: 0 here, 1 in
            // the next handler.
            ShareTools.getInstance(mContext).sendWebPager(0,shareUrl,mTitle,"",bitmap);
            // Dismisses right after sending rather than waiting for a ShareEvent.
            dismiss();
        });
        wxCircleLl.setOnClickListener(v -> {
            Bitmap bitmap=BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon_wx_share_with_icon);
            ShareTools.getInstance(mContext).sendWebPager(1,shareUrl,mTitle,"",bitmap);
            dismiss();
        });

        saveLl.setOnClickListener(v -> {
            // The callback runs before dismiss, while the dialog is still showing.
            if(onCallBackListener!=null){
                onCallBackListener.onSavePic();
            }
            dismiss();
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        // Unregisters before super.onStop, pairing with the registration made in onCreate or
        // onStart.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Main-thread handler: success shows a toast and dismisses, failure only shows a toast, null
     * is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ShareEvent changedBean) {
        if (changedBean != null) {
            if (changedBean.isSuccess()) {
                ToastUtils.showToast(R.string.common_str_share_success);
                dismiss();
            } else {
                ToastUtils.showToast(R.string.common_str_share_failure);
            }
        }
    }

   /**
    * Hook for the save-picture action; the dialog saves nothing itself.
    */
   public interface OnCallBackListener{
        void onSavePic();
    }

    /**
     * The listener is read when the button is clicked, so it can be set before or after show.
     */
    public void setOnCallBackListener(OnCallBackListener onCallBackListener) {
        this.onCallBackListener = onCallBackListener;
    }
}

/*
 * Bottom-sheet dialog for the semester growth report, offering a web-page share of one link and a
 * clipboard copy of a separate print link. The constructor only stores strings. onCreate lays out
 * a full-width window at the bottom, hides each row whose link is empty and wires the clicks. The
 * share uses a bundled drawable as its thumbnail, and both actions dismiss immediately. An
 * EventBus subscription from onCreate until onStop turns ShareEvent results into toasts.
 */
package com.jalmeza.android.teacherpublic.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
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

/**
 * 本学期成长弹窗
 */
public class ShareSummaryEveluatorReportDialog extends Dialog {

    private String mCover;
    private Activity mContext;
    private String shareUrl;
    /**
     * shareUrl is what gets shared and mPrintUrl is what gets copied; each controls only its own
     * row.
     */
    private String mPrintUrl,mTitle;

    /**
     * 本学期成长弹窗
     */
    public ShareSummaryEveluatorReportDialog(Activity mContext, String mUrl, String pdfurl,String mTitle) {
        super(mContext, R.style.bottom_dialog);
        this.shareUrl = mUrl;
        this.mContext = mContext;
        this.mPrintUrl=pdfurl;
        this.mTitle=mTitle;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share_summary_eveluation_report);
        getWindow().setGravity(Gravity.BOTTOM);
        // Registered before onStart, so the guard in onStart avoids registering twice on first
        // show.
        EventBus.getDefault().register(this);

        Display d = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // Full display width, so the sheet covers the bottom edge of the screen.
        p.width = d.getWidth();
        getWindow().setAttributes(p);
        setCanceledOnTouchOutside(true);

        View wechatLl = findViewById(R.id.wechat_ll);
        View copyLl = findViewById(R.id.copy_ll);

        // An empty or null shareUrl hides the share row; an empty mPrintUrl hides the copy row
        // below.
        if (TextUtils.isEmpty(shareUrl)) {
            wechatLl.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(mPrintUrl)) {
            copyLl.setVisibility(View.GONE);
        }


        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        wechatLl.setOnClickListener(v -> {
            Bitmap bitmap=BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon_wx_share_with_icon);
            // The first argument is 0 and the description is empty, with the bundled drawable as
            // the thumbnail.
            ShareTools.getInstance(mContext).sendWebPager(0,shareUrl,mTitle,"",bitmap);
            dismiss();
        });
        copyLl.setOnClickListener(v -> {
            // Puts mPrintUrl on the clipboard under the label "text", confirms with a toast and
            // closes.
            ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // 将文本内容放到系统剪贴板里。
            cm.setPrimaryClip(ClipData.newPlainText("text", mPrintUrl));
            ToastUtils.showToast(R.string.common_str_copy_link_success);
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
        // Unregisters before super.onStop, pairing with the registration from onCreate or onStart.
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

}

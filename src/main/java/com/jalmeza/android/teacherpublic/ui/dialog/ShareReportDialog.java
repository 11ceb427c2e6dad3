/*
 * Bottom-sheet dialog that offers two ways to pass on a report link: send mPdfUrl as a web page
 * through ShareTools with a thumbnail, or copy it to the clipboard. The constructors only store
 * strings. onCreate builds a full-width window at the bottom, hides each row whose string is
 * empty, and wires the clicks. The share click may first load the cover image asynchronously and
 * falls back to a bundled drawable on any error. The dialog listens on EventBus from onCreate
 * until onStop, and a ShareEvent decides whether it closes.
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
import android.widget.TextView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.event.ShareEvent;
import com.jalmeza.android.teacherpublic.network.CommonStatusListener;
import com.jalmeza.android.teacherpublic.utils.ImageLoadTool;
import com.jalmeza.android.teacherpublic.utils.ShareTools;
import com.jalmeza.android.teacherpublic.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShareReportDialog extends Dialog {

    Activity mContext;
    private String shareUrl;
    /**
     * mPdfUrl is both the link sent in the web-page share and the text copied to the clipboard;
     * mTitle is set only by the five-argument constructor and stays null otherwise.
     */
    String mPdfUrl,mTitle;
    /**
     * Remote thumbnail address; when null or empty, the share skips loading and decodes the
     * bundled default image instead.
     */
    private String mCover;

    /**
     * 打印链接分享
     * @param mContext
     * @param code
     * @param pdfurl
     */
    public ShareReportDialog(Activity mContext, String code, String pdfurl) {
        // This form leaves mTitle and mCover null, so a share started from it always takes the
        // default-thumbnail branch.
        super(mContext, R.style.bottom_dialog);
        this.shareUrl = code;
        this.mContext = mContext;
        this.mPdfUrl=pdfurl;
    }

    /**
     * 带标题的webpager 微信分享
     * @param mContext
     * @param campId
     * @param pdfurl
     */
    public ShareReportDialog(Activity mContext, String campId, String pdfurl, String title,String cover) {
        super(mContext, R.style.bottom_dialog);
        this.shareUrl = campId;
        this.mContext = mContext;
        this.mPdfUrl=pdfurl;
        this.mTitle=title;
        this.mCover=cover;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share_report);
        getWindow().setGravity(Gravity.BOTTOM);
        // Registered here, before onStart runs, which is why onStart checks isRegistered: EventBus
        // refuses a second register of the same subscriber.
        EventBus.getDefault().register(this);

        Display d = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // Sets the window width to the full display width so the bottom sheet spans the screen.
        p.width = d.getWidth();
        getWindow().setAttributes(p);
        setCanceledOnTouchOutside(true);

        TextView codeTv = (TextView) findViewById(R.id.code_tv);

        View wechatLl = findViewById(R.id.wechat_ll);
        View copyLl = findViewById(R.id.copy_ll);

        // The share row's visibility depends on shareUrl, while its click handler sends mPdfUrl.
        if (TextUtils.isEmpty(shareUrl)) {
            wechatLl.setVisibility(View.GONE);
        }

        // With no link the copy row is hidden, so its handler cannot be reached with an empty
        // mPdfUrl.
        if (TextUtils.isEmpty(mPdfUrl)) {
            copyLl.setVisibility(View.GONE);
        }


        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // This handler does not dismiss; the dialog closes on a successful ShareEvent, on cancel,
        // or on a touch outside.
        wechatLl.setOnClickListener(v -> {
            if(!TextUtils.isEmpty(mCover)){
                // Both onError and onFailure fall back to the default thumbnail, so a cover that
                // fails to load still produces a share.
                ImageLoadTool.getInstance().loadBitmap(mCover, new CommonStatusListener<Bitmap>(){
                    @Override
                    public void onSuccess(Bitmap commonresp) {
                        ShareTools.getInstance(mContext).sendWebPager(0,mPdfUrl,mTitle,"",commonresp);
                    }
                    @Override
                    public void onError(Exception e) {
                        shareWithDefaultThumb();
                    }
                    @Override
                    public void onFailure(int errorCode, String errorReason) {
                        shareWithDefaultThumb();
                    }
                });
            }else{
                Bitmap bitmap=BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon_default_share);
                ShareTools.getInstance(mContext).sendWebPager(0,mPdfUrl,mTitle,"",bitmap);
            }
        });
        // Copies mPdfUrl under the label "text", confirms with a toast and closes at once.
        copyLl.setOnClickListener(v -> {
            ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // 将文本内容放到系统剪贴板里。
            cm.setPrimaryClip(ClipData.newPlainText("text", mPdfUrl));
            ToastUtils.showToast(R.string.common_str_copy_link_success);
            dismiss();
        });
    }

    /**
     * Common fallback for both loader failure callbacks, making the same call as the no-cover
     * branch.
     */
    private void shareWithDefaultThumb() {
        Bitmap bitmap=BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon_default_share);
        ShareTools.getInstance(mContext).sendWebPager(0,mPdfUrl,mTitle,"",bitmap);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // On first show onCreate has already registered, so this skips; after a stop and reshow it
        // registers again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Unregisters while the dialog is stopped so ShareEvents are not delivered to it then.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Runs on the main thread because it shows toasts and dismisses. Success closes the dialog;
     * failure leaves it open for another try; a null event is ignored.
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

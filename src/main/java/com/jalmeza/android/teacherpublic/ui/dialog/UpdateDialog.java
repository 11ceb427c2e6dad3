/*
 * Shows a centered, full-width update prompt that either links to a download URL or, when isNew is
 * set, only reports that the app is already current. The constructor stores the texts and flags.
 * onCreate inflates the layout, binds the views through ButterKnife, sizes the window and then
 * calls initView, which picks the texts and which controls are visible. isMust decides whether the
 * close icon and the back key can dismiss the dialog and whether the update button closes it; when
 * isMust is set, the close icon and back key show a toast instead and the dialog stays on screen.
 */
package com.jalmeza.android.teacherpublic.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.utils.ToastUtils;
import com.jalmeza.android.teacherpublic.utils.Utils;

/**
 * 应用更新的弹窗
 */

public class UpdateDialog extends Dialog {
    private Context context;

    @BindView(R.id.tv_update_content)
    TextView tv_update_content;

    @BindView(R.id.tv_update_title)
    TextView tv_update_title;

    @BindView(R.id.btn_update)
    TextView btn_update;

    @BindView(R.id.update_cancel_iv)
    ImageView update_cancel_iv;

    /**
     * Mirrors whether the dialog may be cancelled. initView sets it from isMust, and onKeyDown
     * returns it as the result of a back-key press.
     */
    private boolean canCancel = true;
    private boolean isMust;//是否强制更新
    private boolean isNew;//是否已是最新版本,true 只做提示，不进行应用更新
    private String httpUrl;
    private String title;
    private String content;

    /**
     * The isMuse argument is stored as isMust. Views are not touched here because they are bound
     * only in onCreate.
     */
    public UpdateDialog(Context context, String httpUrl, String title, String content, boolean isMuse, boolean isNew) {
        super(context, R.style.center_dialog);
        this.context = context;
        this.httpUrl = httpUrl;
        this.title = title;
        this.content = content;
        this.isMust = isMuse;
        this.isNew = isNew;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_dialog);
        // Must follow setContentView so the bound views exist; initView below dereferences all
        // four of them.
        ButterKnife.bind(this);

        getWindow().setGravity(Gravity.CENTER);
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // The width is set to the full display width, so the centered dialog spans the screen
        // horizontally.
        attributes.width = d.getWidth();
        getWindow().setAttributes(attributes);
        // The dialog starts non-cancelable; initView then decides cancelability again from isMust.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        initView();
    }


    private void initView() {
        // With isNew set, the title becomes a fixed message and the content and update button are
        // hidden, so the title and content arguments are not shown.
        if (isNew) {
            tv_update_title.setText("已经是最新版了");
            tv_update_content.setVisibility(View.GONE);
            btn_update.setVisibility(View.GONE);
        } else {
            tv_update_title.setText(title);
            tv_update_content.setText(content);
            btn_update.setVisibility(View.VISIBLE);
        }
        // For a mandatory update the close icon is hidden and both back-key and outside-touch
        // cancellation are turned off; otherwise both are enabled.
        if (isMust) {
            update_cancel_iv.setVisibility(View.GONE);
            canCancel = false;
            setCancelable(false);
            setCanceledOnTouchOutside(canCancel);
        } else {
            update_cancel_iv.setVisibility(View.VISIBLE);
            canCancel = true;
            setCancelable(true);
            setCanceledOnTouchOutside(canCancel);
        }
        btn_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                // The view intent is started only when Utils.isIntentExisting reports that
                // something can handle it, so a URL with no matching app does nothing here.
                Uri content_url = Uri.parse(httpUrl);
                intent.setData(content_url);
                if (Utils.isIntentExisting(getContext(), intent)) {
                    getContext().startActivity(intent);
                }
                // For a mandatory update the dialog stays open after the browser is launched.
                if (!isMust) {
                    dismiss();
                }
            }
        });
        update_cancel_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UpdateDialog.this.isMust) {
                    dismiss();
                } else {
                    ToastUtils.showToast("系统有重大更新，请升级为最新版本");
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is handled here instead of in Dialog: a non-mandatory dialog dismisses
        // itself, and a mandatory one shows a toast. The return value is canCancel.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!this.isMust) {
                dismiss();
            } else {
                ToastUtils.showToast("系统有重大更新，请升级为最新版本");
            }
            return canCancel;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching from the window also dismisses the dialog.
        dismiss();
    }
}

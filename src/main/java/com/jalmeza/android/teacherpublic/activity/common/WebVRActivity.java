/*
 * Web page with its own header bar instead of the base header, used for panorama pages. The static
 * opener puts the extras under WebActivity's keys, and onCreate reads them, sets the title, wires
 * the back icon, configures the WebView and loads the URL. The plain WebViewClient keeps every
 * navigation inside the WebView, and back follows the page history unless the close flag is set.
 */
package com.jalmeza.android.teacherpublic.activity.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.base.BaseActivity;

/**
 * 全景(VR)网页:自带标题栏,加载 "_web_url" 的地址,标题为 "_web_title"。
 * "_web_close" 为 true 时返回直接关闭,否则先在网页内后退。
 */
public class WebVRActivity extends BaseActivity {

    /**
     * These four views are used in onCreate without null checks, so they must already be bound
     * when super.onCreate returns.
     */
    FrameLayout head_bar_flay;
    ImageView back_iv;
    TextView tv_head_middle;
    WebView mWebView;

    private String mUrl;
    private boolean mCloseOnBack;

    public static void openWebActivity(Context context, String title, String url, boolean close) {
        Intent intent = new Intent(context, WebVRActivity.class);
        intent.putExtra(WebActivity.EXTRA_URL, url);
        intent.putExtra(WebActivity.EXTRA_TITLE, title);
        intent.putExtra(WebActivity.EXTRA_CLOSE, close);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_web_vr;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        mUrl = intent.getStringExtra(WebActivity.EXTRA_URL);
        mCloseOnBack = intent.getBooleanExtra(WebActivity.EXTRA_CLOSE, false);
        // A missing title extra passes null, and the header then shows empty text.
        tv_head_middle.setText(intent.getStringExtra(WebActivity.EXTRA_TITLE));
        back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // A plain WebViewClient makes links load inside this WebView rather than being handed to
        // another app.
        mWebView.setWebViewClient(new WebViewClient());
        initData();
    }

    @Override
    public void initData() {
        if (!TextUtils.isEmpty(mUrl)) {
            mWebView.loadUrl(mUrl);
        }
    }

    @Override
    public void onBackPressed() {
        // With close false, each back press pops one page of WebView history, and the activity
        // finishes only when none is left.
        if (!mCloseOnBack && mWebView.canGoBack()) {
            mWebView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Loading is stopped and the WebView destroyed before super.onDestroy releases the
        // activity.
        if (mWebView != null) {
            mWebView.stopLoading();
            mWebView.destroy();
        }
        super.onDestroy();
    }
}

/*
 * Full-screen web page. Either static opener packs the extras into an Intent, and onCreate reads
 * the URL and the close flag, then sets up the header and the WebView in initView, then loads the
 * page in initData. JavaScript and DOM storage are enabled, http and https navigations stay inside
 * the WebView, and the page's own title fills the header only when the caller gave none. Back
 * walks the WebView history unless the close flag is set, and onDestroy stops and destroys the
 * WebView.
 */
package com.jalmeza.android.teacherpublic.activity.common;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.base.BaseActivity;
import com.jalmeza.android.teacherpublic.ui.HeadTabView;

/**
 * 通用网页页面:加载 Intent 中 "_web_url" 的地址,标题为 "_web_title"。
 * "_web_close" 为 true 时返回键直接关闭页面,否则先在网页内后退。
 */
public class WebActivity extends BaseActivity {

    /**
     * WebVRActivity puts and reads its URL, title and close flag under these same keys.
     */
    public static final String EXTRA_URL = "_web_url";
    public static final String EXTRA_TITLE = "_web_title";
    public static final String EXTRA_CLOSE = "_web_close";
    public static final String EXTRA_PDF_URL = "_web_pdf_url";
    public static final String EXTRA_SHARE_TITLE = "_web_share_title";
    public static final String EXTRA_COVER = "_web_cover";

    private WebView mWebView;
    private String mUrl;
    private boolean mCloseOnBack;

    public static void openWebActivity(Context context, String title, String url, boolean close) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_CLOSE, close);
        // Starting an activity from a context that is not an Activity (an application or service
        // context) requires FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 带报告 PDF 地址、分享标题和封面的网页
     */
    public static void openWebActivity(Context context, String title, String url, String pdfUrl,
                                       String shareTitle, String cover, boolean close) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_CLOSE, close);
        intent.putExtra(EXTRA_PDF_URL, pdfUrl);
        intent.putExtra(EXTRA_SHARE_TITLE, shareTitle);
        intent.putExtra(EXTRA_COVER, cover);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_web;
    }

    @Override
    protected HeadTabView.HeadView getHeadType() {
        return HeadTabView.HeadView.SHOW;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        mUrl = intent.getStringExtra(EXTRA_URL);
        // A missing extra defaults to false, so back navigates the page history before it closes
        // the screen.
        mCloseOnBack = intent.getBooleanExtra(EXTRA_CLOSE, false);
        // The title goes straight into initView; initData runs afterwards because it needs the
        // WebView that initView looks up.
        initView(intent.getStringExtra(EXTRA_TITLE));
        initData();
    }

    private void initView(String title) {
        // The header views come from BaseActivity and are checked for null, so a layout without
        // them still opens.
        if (iv_head_left != null) {
            iv_head_left.setVisibility(View.VISIBLE);
            iv_head_left.setOnClickListener(v -> onBackPressed());
        }
        if (tvHeadMiddle != null) {
            tvHeadMiddle.setVisibility(View.VISIBLE);
            tvHeadMiddle.setText(title);
        }
        mWebView = findViewById(R.id.webView);
        WebSettings settings = mWebView.getSettings();
        // Both settings are turned on for the loaded pages; with wide viewport and overview mode,
        // a page wider than the screen is zoomed out to fit.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // http(s) 链接留在本页打开
                return !(url.startsWith("http://") || url.startsWith("https://"));
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                super.onReceivedTitle(view, pageTitle);
                // The header is filled only while it is empty, so a title passed by the caller is
                // never replaced. Example: opened with a null title, the header shows the page's
                // own title once it arrives.
                if (tvHeadMiddle != null && TextUtils.isEmpty(tvHeadMiddle.getText()) && !TextUtils.isEmpty(pageTitle)) {
                    tvHeadMiddle.setText(pageTitle);
                }
            }
        });
    }

    @Override
    public void initData() {
        // A null or empty URL loads nothing and leaves the WebView blank.
        if (!TextUtils.isEmpty(mUrl)) {
            mWebView.loadUrl(mUrl);
        }
    }

    @Override
    public void onBackPressed() {
        // Example: with close false, after following two links the first two back presses go back
        // inside the page and the third finishes the activity.
        if (!mCloseOnBack && mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // Loading is stopped and the WebView destroyed before super.onDestroy, while the
            // activity is still alive.
            mWebView.stopLoading();
            mWebView.destroy();
        }
        super.onDestroy();
    }
}

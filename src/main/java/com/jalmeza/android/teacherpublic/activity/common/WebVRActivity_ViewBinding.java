/*
 * Binds WebVRActivity's header frame, back icon, title text and WebView fields to the views with
 * matching ids, and nulls them on unbind. The one-argument constructor searches the window's decor
 * view, so the content view must already be set. Each lookup casts to the field type and fails
 * when the id is absent, naming the field in its message.
 */
package com.jalmeza.android.teacherpublic.activity.common;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class WebVRActivity_ViewBinding implements Unbinder {
    private WebVRActivity target;

    public WebVRActivity_ViewBinding(WebVRActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public WebVRActivity_ViewBinding(WebVRActivity target, View source) {
        this.target = target;

        target.head_bar_flay = Utils.findRequiredViewAsType(source, R.id.head_bar_flay, "field 'head_bar_flay'", FrameLayout.class);
        target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", ImageView.class);
        target.tv_head_middle = Utils.findRequiredViewAsType(source, R.id.tv_head_middle, "field 'tv_head_middle'", TextView.class);
        // The layout id is webView while the field is mWebView; the message names the field.
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
    }

    @Override
    public void unbind() {
        WebVRActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes a second unbind call throw.
        this.target = null;

        target.head_bar_flay = null;
        target.back_iv = null;
        target.tv_head_middle = null;
        target.mWebView = null;
    }
}

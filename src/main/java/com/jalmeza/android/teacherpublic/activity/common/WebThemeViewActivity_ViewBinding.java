/*
 * Binds WebThemeViewActivity's web view and reference link to the views with matching ids, and
 * clears them on unbind. The one-argument constructor searches the window's decor view, so the
 * content view must already be set. findRequiredViewAsType casts each view to the field type and
 * fails when the id is absent.
 */
package com.jalmeza.android.teacherpublic.activity.common;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.jsbridge.BridgeWebView;

/**
 * PackageName : com.jalmeza.android.teacherpublic.activity.common
 */
public class WebThemeViewActivity_ViewBinding implements Unbinder {
    private WebThemeViewActivity target;

    public WebThemeViewActivity_ViewBinding(WebThemeViewActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public WebThemeViewActivity_ViewBinding(WebThemeViewActivity target, View source) {
        this.target = target;

        target.bridgewebview = Utils.findRequiredViewAsType(source, R.id.bridgewebview, "field 'bridgewebview'", BridgeWebView.class);
        target.refs_theme_tv = Utils.findRequiredViewAsType(source,R.id.refs_theme_tv,"field 'refs_theme_tv'", TextView.class);
    }

    @Override
    public void unbind() {
        WebThemeViewActivity target = this.target;
        // Nulling target first makes unbind single-use, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bridgewebview = null;
        target.refs_theme_tv = null;
    }
}

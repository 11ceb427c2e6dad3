/*
 * Connects the activity's three bound view fields to views found by id under a root view, and
 * clears them again on unbind.
 */
package com.jalmeza.android.teacherpublic.activity.common;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.jsbridge.BridgeWebView;

public class JsWebActivity_ViewBinding implements Unbinder {
    private JsWebActivity target;

    public JsWebActivity_ViewBinding(JsWebActivity target) {
        // Uses the window's decor view as the root, so the ids are looked up across the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    public JsWebActivity_ViewBinding(JsWebActivity target, View source) {
        this.target = target;

        // A view that is missing or of the wrong type makes binding fail with an error naming the
        // field in the given description.
        target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", ImageView.class);
        target.tv_head_middle = Utils.findRequiredViewAsType(source, R.id.tv_head_middle, "field 'tv_head_middle'", TextView.class);
        target.bridgewebview = Utils.findRequiredViewAsType(source, R.id.bridgewebview, "field 'bridgewebview'", BridgeWebView.class);

    }

    @Override
    public void unbind() {
        JsWebActivity target = this.target;
        // The target is cleared first, so a second unbind call throws instead of clearing the
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back_iv = null;
        target.tv_head_middle = null;
        target.bridgewebview = null;

    }
}

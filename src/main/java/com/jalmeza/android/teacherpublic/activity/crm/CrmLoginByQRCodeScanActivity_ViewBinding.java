/*
 * ButterKnife view binding for the CRM QR login screen: it looks up login_tv in the activity's
 * view tree and assigns it into the activity field, and unbind() clears that field so that a
 * second unbind fails.
 */
package com.jalmeza.android.teacherpublic.activity.crm;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class CrmLoginByQRCodeScanActivity_ViewBinding implements Unbinder {
    private CrmLoginByQRCodeScanActivity target;

    public CrmLoginByQRCodeScanActivity_ViewBinding(CrmLoginByQRCodeScanActivity target) {
        // Uses the window's decor view as the root, so the content layout must already be set when
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    public CrmLoginByQRCodeScanActivity_ViewBinding(CrmLoginByQRCodeScanActivity target, View source) {
        this.target = target;

        // Throws if the layout has no view with this id or it is not a TextView.
        target.login_tv = Utils.findRequiredViewAsType(source, R.id.login_tv, "field 'login_tv'", TextView.class);
    }

    @Override
    public void unbind() {
        CrmLoginByQRCodeScanActivity target = this.target;
        // Dropping target before clearing fields makes any later unbind() call throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.login_tv = null;
    }
}

/*
 * Implements ButterKnife's Unbinder for InfoCenterActivity, populating six of its view fields: the
 * list, the empty-state layout, the cleared-message text, the loading image, the retry text and
 * the swipe-refresh container. The constructor resolves each by id under a root view. unbind nulls
 * the same six fields so the activity no longer holds its views. It must be called only once.
 */
package com.jalmeza.android.teacherpublic.activity.msgs;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class InfoCenterActivity_ViewBinding implements Unbinder {
    private InfoCenterActivity target;

    public InfoCenterActivity_ViewBinding(InfoCenterActivity target) {
        // Defaults the search root to the activity's decor view, which only contains these ids
        // once the layout has been inflated into the window.
        this(target, target.getWindow().getDecorView());
    }

    public InfoCenterActivity_ViewBinding(InfoCenterActivity target, View source) {
        this.target = target;

        // Each lookup throws, quoting the given field description, when the id is missing or the
        // view cannot be cast to the requested class, so a layout change that drops one of these
        // ids fails here immediately.
        target.infocenter_lv = Utils.findRequiredViewAsType(source, R.id.infocenter_lv, "field 'infocenter_lv'", ListView.class);
        target.infocenter_empty_llay = Utils.findRequiredViewAsType(source, R.id.infocenter_empty_llay, "field 'infocenter_empty_llay'", LinearLayout.class);
        target.infocenter_msgcleared_tv = Utils.findRequiredViewAsType(source, R.id.infocenter_msgcleared_tv, "field 'infocenter_msgcleared_tv'", TextView.class);
        target.observer_contact_node_loading_iv = Utils.findRequiredViewAsType(source, R.id.observer_contact_node_loading_iv, "field 'observer_contact_node_loading_iv'", ImageView.class);
        target.infocenter_retry_tv = Utils.findRequiredViewAsType(source, R.id.infocenter_retry_tv, "field 'infocenter_retry_tv'", TextView.class);
        target.infocenter_pull_srl = Utils.findRequiredViewAsType(source, R.id.infocenter_pull_srl, "field 'infocenter_pull_srl'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        InfoCenterActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields are nulled, so a repeated call hits the check above
        // and throws instead of running again.
        this.target = null;

        target.infocenter_lv = null;
        target.infocenter_empty_llay = null;
        target.infocenter_msgcleared_tv = null;
        target.observer_contact_node_loading_iv = null;
        target.infocenter_retry_tv = null;
        target.infocenter_pull_srl = null;
    }
}

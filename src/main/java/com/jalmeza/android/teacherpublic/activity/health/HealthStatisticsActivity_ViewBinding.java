/*
 * Fills HealthStatisticsActivity's empty-state layout and XRecyclerView by resource id and empties
 * both on unbind; the one-argument constructor searches the window's decor view, so the content
 * view must already be set.
 */
package com.jalmeza.android.teacherpublic.activity.health;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class HealthStatisticsActivity_ViewBinding implements Unbinder {
    private HealthStatisticsActivity target;

    public HealthStatisticsActivity_ViewBinding(HealthStatisticsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public HealthStatisticsActivity_ViewBinding(HealthStatisticsActivity target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException naming the field if the id is absent or the
        // view has another class.
        target.loading_empty_llay = Utils.findRequiredViewAsType(source, R.id.loading_empty_llay, "field 'loading_empty_llay'", LinearLayout.class);
        target.hs_list_xrv = Utils.findRequiredViewAsType(source, R.id.hs_list_xrv, "field 'hs_list_xrv'", XRecyclerView.class);
    }

    @Override
    public void unbind() {
        HealthStatisticsActivity target = this.target;
        // Guards against a second unbind of the same binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.loading_empty_llay = null;
        target.hs_list_xrv = null;
    }
}

/*
 * Looks up the five views that ClockInActivity uses under a root view, stores them in that
 * activity's fields, and sets those fields back to null on unbind. The one-argument constructor
 * uses the window's decor view as the root. unbind may be called only once.
 */
package com.jalmeza.android.teacherpublic.activity.clockin;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class ClockInActivity_ViewBinding implements Unbinder {
    private ClockInActivity target;

    public ClockInActivity_ViewBinding(ClockInActivity target) {
        // Uses the whole window as the search root, so every id below must exist somewhere in the
        // activity's content.
        this(target, target.getWindow().getDecorView());
    }

    public ClockInActivity_ViewBinding(ClockInActivity target, View source) {
        this.target = target;

        // The ButterKnife lookup throws if the id is missing or the view has another type, so a
        // layout change fails here at bind time and not later.
        target.header_bar = Utils.findRequiredViewAsType(source, R.id.header_bar, "field 'header_bar'", RelativeLayout.class);
        target.rv_clock_rv = Utils.findRequiredViewAsType(source, R.id.rv_clock_rv, "field 'rv_clock_rv'", RecyclerView.class);
        target.tv_no_clockin = Utils.findRequiredViewAsType(source, R.id.tv_no_clockin, "field 'tv_no_clockin'", TextView.class);
        target.tv_clockin = Utils.findRequiredViewAsType(source, R.id.tv_clockin, "field 'tv_clockin'", TextView.class);
        target.ll_has_no_data = Utils.findRequiredViewAsType(source, R.id.ll_has_no_data, "field 'll_has_no_data'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ClockInActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Target is cleared before the fields, so a second unbind sees null and throws instead of
        // silently doing nothing.
        this.target = null;

        target.header_bar = null;
        target.rv_clock_rv = null;
        target.tv_no_clockin = null;
        target.tv_clockin = null;
        target.ll_has_no_data = null;
    }
}

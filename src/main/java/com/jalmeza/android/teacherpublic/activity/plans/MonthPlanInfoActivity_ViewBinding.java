/*
 * Looks up the four views of MonthPlanInfoActivity by id, assigns them to its annotated fields,
 * and clears them again on unbind.
 */
package com.jalmeza.android.teacherpublic.activity.plans;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class MonthPlanInfoActivity_ViewBinding implements Unbinder {
    private MonthPlanInfoActivity target;

    public MonthPlanInfoActivity_ViewBinding(MonthPlanInfoActivity target) {
        // Uses the window's decor view as the root for the view lookups.
        this(target, target.getWindow().getDecorView());
    }

    public MonthPlanInfoActivity_ViewBinding(MonthPlanInfoActivity target, View source) {
        this.target = target;

        // Each lookup fails, citing the field named in the message, when the id is absent or the
        // view has another type.
        target.month_info_list_rv = Utils.findRequiredViewAsType(source, R.id.month_info_list_rv, "field 'month_info_list_rv'", RecyclerView.class);
        target.bottom_llay = Utils.findRequiredViewAsType(source, R.id.bottom_llay, "field 'bottom_llay'", LinearLayout.class);
        target.save_llay = Utils.findRequiredViewAsType(source, R.id.save_llay, "field 'save_llay'", LinearLayout.class);
        target.publish_tv = Utils.findRequiredViewAsType(source, R.id.publish_tv, "field 'publish_tv'", TextView.class);
    }

    @Override
    public void unbind() {
        MonthPlanInfoActivity target = this.target;
        // The target is cleared on the first call, so a second unbind throws instead of clearing
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.month_info_list_rv = null;
        target.bottom_llay = null;
        target.save_llay = null;
        target.publish_tv = null;
    }
}

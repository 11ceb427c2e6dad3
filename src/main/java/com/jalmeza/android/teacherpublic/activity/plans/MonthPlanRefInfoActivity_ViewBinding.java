/*
 * Looks up the two views that MonthPlanRefInfoActivity needs by id and writes them into its
 * fields, then sets them back to null on unbind.
 */
package com.jalmeza.android.teacherpublic.activity.plans;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class MonthPlanRefInfoActivity_ViewBinding implements Unbinder {
    private MonthPlanRefInfoActivity target;

    /**
     * Uses the window's decor view as the root, so any view in the activity's layout can be found.
     */
    public MonthPlanRefInfoActivity_ViewBinding(MonthPlanRefInfoActivity target) {
        this(target, target.getWindow()
            .getDecorView());
    }

    public MonthPlanRefInfoActivity_ViewBinding(MonthPlanRefInfoActivity target, View source) {
        this.target = target;

        // A required lookup fails with an error naming the field if the id is missing or the view
        // has another type.
        target.month_info_list_rv = Utils.findRequiredViewAsType(source, R.id.month_info_list_rv, "field 'month_info_list_rv'",
            RecyclerView.class);
        target.ref_tv = Utils.findRequiredViewAsType(source, R.id.ref_tv, "field 'ref_tv'", TextView.class);
    }

    @Override
    public void unbind() {
        MonthPlanRefInfoActivity target = this.target;
        // Clearing target first means a second call to unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.month_info_list_rv = null;
        target.ref_tv = null;
    }
}

/*
 * Fills HealthListSortAgeActivity's list view and empty-state layout by resource id and empties
 * both on unbind; the one-argument constructor searches the window's decor view, so the content
 * view must be set first.
 */
package com.jalmeza.android.teacherpublic.activity.health;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class HealthListSortAgeActivity_ViewBinding implements Unbinder {
    private HealthListSortAgeActivity target;

    public HealthListSortAgeActivity_ViewBinding(HealthListSortAgeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public HealthListSortAgeActivity_ViewBinding(HealthListSortAgeActivity target, View source) {
        this.target = target;

        // A missing id or a view of another class throws IllegalStateException naming the field.
        target.aslstview_grade_list = Utils.findRequiredViewAsType(source, R.id.aslstview_grade_list, "field 'aslstview_grade_list'", ListView.class);
        target.loading_empty_llay = Utils.findRequiredViewAsType(source, R.id.loading_empty_llay, "field 'loading_empty_llay'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        HealthListSortAgeActivity target = this.target;
        // Unbinding twice fails here, since the target was cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.aslstview_grade_list = null;
        target.loading_empty_llay = null;
    }
}

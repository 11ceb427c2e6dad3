/*
 * Binds AttendanceListSortAgeActivity's list view and empty-state layout to their layout ids,
 * using the window's decor view when no root is given, and nulls both fields in unbind(). A
 * missing id or a wrong view type fails the lookup, and a second unbind() throws.
 */
package com.jalmeza.android.teacherpublic.activity.askleave;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class AttendanceListSortAgeActivity_ViewBinding implements Unbinder {
    /**
     * A null value marks the bindings as already cleared.
     */
    private AttendanceListSortAgeActivity target;

    public AttendanceListSortAgeActivity_ViewBinding(AttendanceListSortAgeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AttendanceListSortAgeActivity_ViewBinding(AttendanceListSortAgeActivity target, View source) {
        this.target = target;

        target.aslstview_grade_list = Utils.findRequiredViewAsType(source, R.id.aslstview_grade_list, "field 'aslstview_grade_list'", ListView.class);
        target.loading_empty_llay = Utils.findRequiredViewAsType(source, R.id.loading_empty_llay, "field 'loading_empty_llay'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        AttendanceListSortAgeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared first, so any later unbind() call throws.
        this.target = null;

        target.aslstview_grade_list = null;
        target.loading_empty_llay = null;
    }
}

/*
 * Butter Knife view binding for ChildListFragment. The constructor finds the list view and the
 * empty-state layout by id and stores them in the fragment's fields. unbind nulls both fields and
 * can run only once, because a second call throws IllegalStateException.
 */
package com.jalmeza.android.teacherpublic.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class ChildListFragment_ViewBinding implements Unbinder {
    private ChildListFragment target;

    public ChildListFragment_ViewBinding(ChildListFragment target, View source) {
        this.target = target;

        // Throws if either view is missing from the layout or has a different type, so a mismatch
        // fails while binding.
        target.aslstview_grade_list = Utils.findRequiredViewAsType(source, R.id.aslstview_grade_list, "field 'aslstview_grade_list'", ListView.class);
        target.loading_empty_llay = Utils.findRequiredViewAsType(source, R.id.loading_empty_llay, "field 'loading_empty_llay'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ChildListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.aslstview_grade_list = null;
        target.loading_empty_llay = null;
    }
}

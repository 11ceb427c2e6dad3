/*
 * Binds the fragment's list view and empty-state layout from the inflated view by id, and clears
 * both fields again on unbind.
 */
package com.jalmeza.android.teacherpublic.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class EvaluationChildListFragment_ViewBinding implements Unbinder {

    private EvaluationChildListFragment target;

    public EvaluationChildListFragment_ViewBinding(EvaluationChildListFragment target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is missing from the layout or the view has
        // another type, so the layout and the field types must match.
        target.aslstview_grade_list = Utils.findRequiredViewAsType(source, R.id.aslstview_grade_list, "field 'aslstview_grade_list'", ListView.class);
        target.loading_empty_llay = Utils.findRequiredViewAsType(source, R.id.loading_empty_llay, "field 'loading_empty_llay'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        EvaluationChildListFragment target = this.target;
        // A second unbind throws, because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.aslstview_grade_list = null;
        target.loading_empty_llay =null;
    }
}

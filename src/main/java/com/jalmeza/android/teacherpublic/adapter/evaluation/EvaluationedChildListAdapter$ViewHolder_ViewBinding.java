/*
 * Connects the report row holder of the evaluated-child list to its inflated layout: the
 * constructor finds each view by id and stores it in the holder, and unbind nulls those fields
 * again. Calling unbind a second time throws IllegalStateException.
 */
package com.jalmeza.android.teacherpublic.adapter.evaluation;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class EvaluationedChildListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private EvaluationedChildListAdapter.ViewHolder target;

    @UiThread
    public EvaluationedChildListAdapter$ViewHolder_ViewBinding(EvaluationedChildListAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each id must exist in the report row layout with the stated type, or the lookup throws
        // an exception naming the field.
        target.content_llay = Utils.findRequiredViewAsType(source, R.id.content_llay, "field 'content_llay'", LinearLayout.class);
        target.evaluationed_rlay = Utils.findRequiredViewAsType(source, R.id.evaluationed_rlay, "field 'evaluationed_rlay'", RelativeLayout.class);
        target.evaluationed_tv = Utils.findRequiredViewAsType(source, R.id.evaluationed_tv, "field 'evaluationed_tv'", TextView.class);
        target.evaluation_status_tv = Utils.findRequiredViewAsType(source, R.id.evaluation_status_tv, "field 'evaluation_status_tv'", TextView.class);
        target.time_tv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'time_tv'", TextView.class);
        // Dividers are bound as plain View with no type check.
        target.v_detail_line_one = Utils.findRequiredView(source, R.id.v_detail_line_one, "field 'v_detail_line_one'");
        target.v_detail_line_two = Utils.findRequiredView(source, R.id.v_detail_line_two, "field 'v_detail_line_two'");
    }

    @Override
    @CallSuper
    public void unbind() {
        EvaluationedChildListAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the reference first makes any repeat unbind fail at the null check.
        this.target = null;

        target.content_llay = null;
        target.evaluationed_rlay = null;
        target.evaluationed_tv = null;
        target.evaluation_status_tv = null;
        target.time_tv = null;
        target.v_detail_line_one = null;
        target.v_detail_line_two = null;
    }
}

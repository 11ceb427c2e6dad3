/*
 * Connects the group row holder of the evaluated-child list to its inflated layout: the
 * constructor looks up each view by id and stores it in the matching holder field, and unbind sets
 * all those fields back to null. The binding keeps its holder reference only until unbind, so a
 * second unbind call throws IllegalStateException.
 */
package com.jalmeza.android.teacherpublic.adapter.evaluation;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class EvaluationedChildListAdapter$GroupViewHolder_ViewBinding implements Unbinder {
    private EvaluationedChildListAdapter.GroupViewHolder target;

    @UiThread
    public EvaluationedChildListAdapter$GroupViewHolder_ViewBinding(EvaluationedChildListAdapter.GroupViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the field when the id is missing from
        // the layout or the view has another type, so each id here must exist in the group row
        // layout.
        target.tv_item_head = Utils.findRequiredViewAsType(source, R.id.tv_item_head, "field 'tv_item_head'", TextView.class);
        target.iv_child_head = Utils.findRequiredViewAsType(source, R.id.iv_child_head, "field 'iv_child_head'", ImageView.class);
        target.iv_child_gender = Utils.findRequiredViewAsType(source, R.id.iv_child_gender, "field 'iv_child_gender'", ImageView.class);
        target.tv_child_name = Utils.findRequiredViewAsType(source, R.id.tv_child_name, "field 'tv_child_name'", TextView.class);
        target.tv_child_old = Utils.findRequiredViewAsType(source, R.id.tv_child_old, "field 'tv_child_old'", TextView.class);
        // The divider lines are bound as plain View, so only their presence is checked, not their
        // type.
        target.v_detail_line_one = Utils.findRequiredView(source, R.id.v_detail_line_one, "field 'v_detail_line_one'");
        target.v_detail_line_two = Utils.findRequiredView(source, R.id.v_detail_line_two, "field 'v_detail_line_two'");
        target.enter_iv = Utils.findRequiredViewAsType(source, R.id.enter_iv, "field 'enter_iv'", ImageView.class);
        target.checkbox_cb = Utils.findRequiredViewAsType(source, R.id.checkbox_cb, "field 'checkbox_cb'", CheckBox.class);
        // The field content_llay is looked up under the id content_rlay, the same id its BindView
        // annotation names in the holder.
        target.content_llay = Utils.findRequiredViewAsType(source, R.id.content_rlay, "field 'content_llay'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EvaluationedChildListAdapter.GroupViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference before the fields makes any later unbind call fail at the check
        // above.
        this.target = null;

        target.tv_item_head = null;
        target.iv_child_head = null;
        target.iv_child_gender = null;
        target.tv_child_name = null;
        target.tv_child_old = null;
        target.v_detail_line_one = null;
        target.v_detail_line_two = null;
        target.enter_iv = null;
        target.checkbox_cb = null;
        target.content_llay = null;
    }
}

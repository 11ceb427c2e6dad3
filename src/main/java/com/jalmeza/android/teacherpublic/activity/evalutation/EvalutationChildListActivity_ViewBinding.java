/*
 * Binds the evaluated-children list activity's expandable list and empty-state layout from a view
 * tree into its fields, and releases them on unbind. A missing view or a view of the wrong type
 * makes the lookup fail with an exception naming the field, and a second unbind call throws
 * instead of clearing again.
 */
package com.jalmeza.android.teacherpublic.activity.evalutation;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class EvalutationChildListActivity_ViewBinding implements Unbinder {
  private EvalutationChildListActivity target;

  public EvalutationChildListActivity_ViewBinding(EvalutationChildListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EvalutationChildListActivity_ViewBinding(EvalutationChildListActivity target, View source) {
    this.target = target;
    target.expanded_lv = Utils.findRequiredViewAsType(source, R.id.expanded_lv, "field 'expanded_lv'", ExpandableListView.class);
    target.loading_empty_llay = Utils.findRequiredViewAsType(source, R.id.loading_empty_llay, "field 'loading_empty_llay'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    EvalutationChildListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the exception above.
    this.target = null;

    target.expanded_lv = null;
    target.loading_empty_llay = null;
  }
}

/*
 * Attaches the child-status fragment's grid and empty view from the given root view by ID, and
 * clears both on unbind. A second unbind throws, because the target reference is cleared on the
 * first call.
 */
package com.jalmeza.android.teacherpublic.fragment.evaluation;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class EveluatorBabyStatusFragment_ViewBinding implements Unbinder {
  private EveluatorBabyStatusFragment target;

  public EveluatorBabyStatusFragment_ViewBinding(EveluatorBabyStatusFragment target, View source) {
    this.target = target;

    target.baby_status_gv = Utils.findRequiredViewAsType(source, R.id.baby_status_gv, "field 'baby_status_gv'", GridView.class);
    // The empty view is looked up without a type check because its field is a plain View. It must
    // still exist in the layout.
    target.empty_view = Utils.findRequiredView(source, R.id.empty_view, "field 'empty_view'");
  }

  @Override
  public void unbind() {
    EveluatorBabyStatusFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.baby_status_gv = null;
    target.empty_view = null;
  }
}

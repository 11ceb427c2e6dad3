/*
 * Binds three views of an observer item (answer RadioGroup, child name text view, child head
 * image) into EvaluationQstItemAdapter.ViewHolder, throwing if any id is absent or of another
 * type. unbind nulls all three fields and the held target.
 */
package com.jalmeza.android.teacherpublic.adapter.evaluation;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class EvaluationQstItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private EvaluationQstItemAdapter.ViewHolder target;

  @UiThread
  public EvaluationQstItemAdapter$ViewHolder_ViewBinding(EvaluationQstItemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.answer_rg = Utils.findRequiredViewAsType(source, R.id.answer_rg, "field 'answer_rg'", RadioGroup.class);
    target.child_name_tv = Utils.findRequiredViewAsType(source, R.id.child_name_tv, "field 'child_name_tv'", TextView.class);
    target.child_head_civ = Utils.findRequiredViewAsType(source, R.id.child_head_civ, "field 'child_head_civ'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaluationQstItemAdapter.ViewHolder target = this.target;
    // Clearing target first makes any later unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.answer_rg = null;
    target.child_name_tv = null;
    target.child_head_civ = null;
  }
}

/*
 * Binds the title text view and the FlexboxLayout of an item view to the two fields of
 * EvaluationQstAllClassMateItemAdapter.ViewHolder, throwing if either id is missing or has another
 * type. unbind sets both fields and the held target to null, so calling it twice throws
 * IllegalStateException.
 */
package com.jalmeza.android.teacherpublic.adapter.evaluation;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.jalmeza.android.teacherpublic.R;

public class EvaluationQstAllClassMateItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private EvaluationQstAllClassMateItemAdapter.ViewHolder target;

  @UiThread
  public EvaluationQstAllClassMateItemAdapter$ViewHolder_ViewBinding(
      EvaluationQstAllClassMateItemAdapter.ViewHolder target, View source) {
    this.target = target;

    target.qst_ans_item_title_tv = Utils.findRequiredViewAsType(source, R.id.qst_ans_item_title_tv, "field 'qst_ans_item_title_tv'", TextView.class);
    target.filter_fflay = Utils.findRequiredViewAsType(source, R.id.filter_fflay, "field 'filter_fflay'", FlexboxLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaluationQstAllClassMateItemAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qst_ans_item_title_tv = null;
    target.filter_fflay = null;
  }
}

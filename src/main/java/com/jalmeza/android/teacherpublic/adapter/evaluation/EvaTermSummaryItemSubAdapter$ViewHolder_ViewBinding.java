/*
 * Puts the text view with id eve_term_content_tv from an item view into the ViewHolder field when
 * the binding is built, and sets that field back to null in unbind. unbind also drops the held
 * ViewHolder, so each binding can be released only once.
 */
package com.jalmeza.android.teacherpublic.adapter.evaluation;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class EvaTermSummaryItemSubAdapter$ViewHolder_ViewBinding implements Unbinder {
  private EvaTermSummaryItemSubAdapter.ViewHolder target;

  @UiThread
  public EvaTermSummaryItemSubAdapter$ViewHolder_ViewBinding(
      EvaTermSummaryItemSubAdapter.ViewHolder target, View source) {
    this.target = target;

    target.eve_term_content_tv = Utils.findRequiredViewAsType(source, R.id.eve_term_content_tv, "field 'eve_term_content_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaTermSummaryItemSubAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.eve_term_content_tv = null;
  }
}

/*
 * Fills a summary row's title text, its nested NewRecyclerView and its empty-state text from the
 * row's root view, then nulls all three on unbind. Each view must exist under its id with the
 * expected type, or the constructor fails and names the field in the message. A second unbind
 * throws IllegalStateException.
 */
package com.jalmeza.android.teacherpublic.adapter.evaluation;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.ui.widget.NewRecyclerView;

public class EvaTermSummaryItemAdapter$EvaTermItemHolder_ViewBinding implements Unbinder {
  private EvaTermSummaryItemAdapter.EvaTermItemHolder target;

  @UiThread
  public EvaTermSummaryItemAdapter$EvaTermItemHolder_ViewBinding(
      EvaTermSummaryItemAdapter.EvaTermItemHolder target, View source) {
    this.target = target;

    target.eve_term_title_tv = Utils.findRequiredViewAsType(source, R.id.eve_term_title_tv, "field 'eve_term_title_tv'", TextView.class);
    target.eva_term_summary_sub_item_nrv = Utils.findRequiredViewAsType(source, R.id.eva_term_summary_sub_item_nrv, "field 'eva_term_summary_sub_item_nrv'", NewRecyclerView.class);
    target.eve_term_empty_tv = Utils.findRequiredViewAsType(source, R.id.eve_term_empty_tv, "field 'eve_term_empty_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaTermSummaryItemAdapter.EvaTermItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields marks the binding as used up, while the local copy still
    // lets the holder's views be nulled.
    this.target = null;

    target.eve_term_title_tv = null;
    target.eva_term_summary_sub_item_nrv = null;
    target.eve_term_empty_tv = null;
  }
}

/*
 * Fills the five views of a term row from the row's root view by id and type: two texts, the
 * content layout, the nested list and the count text. unbind nulls them all again. Each lookup is
 * required, so a layout missing any of these ids fails when the binding is built rather than later
 * during binding of data. A second unbind throws IllegalStateException because the first one
 * cleared the target reference.
 */
package com.jalmeza.android.teacherpublic.adapter.evaluation;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class EvaTermStartAdapter$EvaTermItemHolder_ViewBinding implements Unbinder {
  private EvaTermStartAdapter.EvaTermItemHolder target;

  @UiThread
  public EvaTermStartAdapter$EvaTermItemHolder_ViewBinding(EvaTermStartAdapter.EvaTermItemHolder target,
      View source) {
    this.target = target;

    target.eve_term_title_tv = Utils.findRequiredViewAsType(source, R.id.eve_term_title_tv, "field 'eve_term_title_tv'", TextView.class);
    target.eve_term_content_tv = Utils.findRequiredViewAsType(source, R.id.eve_term_content_tv, "field 'eve_term_content_tv'", TextView.class);
    target.activity_content_rlay = Utils.findRequiredViewAsType(source, R.id.activity_content_rlay, "field 'activity_content_rlay'", RelativeLayout.class);
    target.eve_term_activites_rv = Utils.findRequiredViewAsType(source, R.id.eve_term_activites_rv, "field 'eve_term_activites_rv'", RecyclerView.class);
    target.activity_count_tv = Utils.findRequiredViewAsType(source, R.id.activity_count_tv, "field 'activity_count_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target into a local before clearing the field, so the holder's views can still be
    // nulled after the binding has dropped its reference.
    EvaTermStartAdapter.EvaTermItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.eve_term_title_tv = null;
    target.eve_term_content_tv = null;
    target.activity_content_rlay = null;
    target.eve_term_activites_rv = null;
    target.activity_count_tv = null;
  }
}

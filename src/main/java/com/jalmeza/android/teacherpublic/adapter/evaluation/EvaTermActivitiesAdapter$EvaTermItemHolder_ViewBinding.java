/*
 * Binds the five view fields of EvaTermActivitiesAdapter.EvaTermItemHolder to views looked up by
 * id under the source view: the heading, the numbered content text, the nested image list, the
 * tips container and the tips text. Each lookup fails if the view is missing or has another type.
 * unbind nulls every field and the stored holder reference.
 */
package com.jalmeza.android.teacherpublic.adapter.evaluation;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.ui.widget.NewRecyclerView;

public class EvaTermActivitiesAdapter$EvaTermItemHolder_ViewBinding implements Unbinder {
  private EvaTermActivitiesAdapter.EvaTermItemHolder target;

  public EvaTermActivitiesAdapter$EvaTermItemHolder_ViewBinding(EvaTermActivitiesAdapter.EvaTermItemHolder target,
      View source) {
    this.target = target;

    target.eve_term_title_tv = Utils.findRequiredViewAsType(source, R.id.eve_term_title_tv, "field 'eve_term_title_tv'", TextView.class);
    target.eve_term_content_tv = Utils.findRequiredViewAsType(source, R.id.eve_term_content_tv, "field 'eve_term_content_tv'", TextView.class);
    target.img_nrv = Utils.findRequiredViewAsType(source, R.id.img_nrv, "field 'img_nrv'", NewRecyclerView.class);
    target.eve_term_activities_tips_llay = Utils.findRequiredViewAsType(source, R.id.eve_term_activities_tips_llay, "field 'eve_term_activities_tips_llay'", LinearLayout.class);
    target.tips_content_tv = Utils.findRequiredViewAsType(source, R.id.tips_content_tv, "field 'tips_content_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    EvaTermActivitiesAdapter.EvaTermItemHolder target = this.target;
    // The stored target doubles as the bound flag: once it is null, a second unbind throws instead
    // of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.eve_term_title_tv = null;
    target.eve_term_content_tv = null;
    target.img_nrv = null;
    target.eve_term_activities_tips_llay = null;
    target.tips_content_tv = null;
  }
}

/*
 * Binds the head image, name and score views of one baby-status row to an
 * EveluationBabyStatusAdapter.ViewHolder, and clears them again on unbind. All three lookups run
 * in the constructor and fail if the layout lacks an id or has the wrong view type at it.
 */
package com.jalmeza.android.teacherpublic.adapter.evaluation;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class EveluationBabyStatusAdapter$ViewHolder_ViewBinding implements Unbinder {
  private EveluationBabyStatusAdapter.ViewHolder target;

  public EveluationBabyStatusAdapter$ViewHolder_ViewBinding(EveluationBabyStatusAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.child_head_iv = Utils.findRequiredViewAsType(source, R.id.child_head_iv, "field 'child_head_iv'", ImageView.class);
    target.child_name_tv = Utils.findRequiredViewAsType(source, R.id.child_name_tv, "field 'child_name_tv'", TextView.class);
    target.score_tv = Utils.findRequiredViewAsType(source, R.id.score_tv, "field 'score_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    EveluationBabyStatusAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.child_head_iv = null;
    target.child_name_tv = null;
    target.score_tv = null;
  }
}

/*
 * Fills the seven view fields of ClassPlanAdapter.ClassPlanHolder from a row view and later
 * releases them. The constructor looks each field up by id through ButterKnife's Utils, which
 * throws with the quoted field name when a view is missing or has the wrong type. unbind clears
 * every field so the holder no longer refers to the row's views.
 */
package com.jalmeza.android.teacherpublic.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class ClassPlanAdapter$ClassPlanHolder_ViewBinding implements Unbinder {
  private ClassPlanAdapter.ClassPlanHolder target;

  public ClassPlanAdapter$ClassPlanHolder_ViewBinding(ClassPlanAdapter.ClassPlanHolder target,
      View source) {
    this.target = target;

    target.month_tv = Utils.findRequiredViewAsType(source, R.id.month_tv, "field 'month_tv'", TextView.class);
    target.week_tv = Utils.findRequiredViewAsType(source, R.id.week_tv, "field 'week_tv'", TextView.class);
    target.left_parent = Utils.findRequiredViewAsType(source, R.id.left_parent, "field 'left_parent'", LinearLayout.class);
    target.collective_flay = Utils.findRequiredViewAsType(source, R.id.collective_flay, "field 'collective_flay'", FrameLayout.class);
    target.outdoor_flay = Utils.findRequiredViewAsType(source, R.id.outdoor_flay, "field 'outdoor_flay'", FrameLayout.class);
    target.group_flay = Utils.findRequiredViewAsType(source, R.id.group_flay, "field 'group_flay'", FrameLayout.class);
    target.personal_flay = Utils.findRequiredViewAsType(source, R.id.personal_flay, "field 'personal_flay'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ClassPlanAdapter.ClassPlanHolder target = this.target;
    // The target is cleared just below, so only the first unbind gets past this check and a second
    // call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.month_tv = null;
    target.week_tv = null;
    target.left_parent = null;
    target.collective_flay = null;
    target.outdoor_flay = null;
    target.group_flay = null;
    target.personal_flay = null;
  }
}

/*
 * Binds the four @BindView fields of WeekPlanInfoActivity by looking up their ids under a root
 * view, and clears them again on unbind. The one-argument constructor uses the window's decor view
 * as that root; a missing or wrongly typed view makes findRequiredViewAsType throw while binding.
 */
package com.jalmeza.android.teacherpublic.activity.plans;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class WeekPlanInfoActivity_ViewBinding implements Unbinder {
  private WeekPlanInfoActivity target;

  public WeekPlanInfoActivity_ViewBinding(WeekPlanInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WeekPlanInfoActivity_ViewBinding(WeekPlanInfoActivity target, View source) {
    this.target = target;

    target.week_info_list_rv = Utils.findRequiredViewAsType(source, R.id.week_info_list_rv, "field 'week_info_list_rv'", RecyclerView.class);
    target.bottom_llay = Utils.findRequiredViewAsType(source, R.id.bottom_llay, "field 'bottom_llay'", LinearLayout.class);
    target.save_llay = Utils.findRequiredViewAsType(source, R.id.save_llay, "field 'save_llay'", LinearLayout.class);
    target.publish_tv = Utils.findRequiredViewAsType(source, R.id.publish_tv, "field 'publish_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    WeekPlanInfoActivity target = this.target;
    // unbind works once: target is nulled after the first call, so a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.week_info_list_rv = null;
    target.bottom_llay = null;
    target.save_llay = null;
    target.publish_tv = null;
  }
}

/*
 * Looks up course_list_rv for MonthPlanLessChooseActivity and nulls it on unbind. When no root
 * view is given, the search starts from the decor view. findRequiredViewAsType throws if the view
 * is absent or not a RecyclerView, and unbinding twice throws IllegalStateException.
 */
package com.jalmeza.android.teacherpublic.activity.plans;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class MonthPlanLessChooseActivity_ViewBinding implements Unbinder {
  private MonthPlanLessChooseActivity target;

  public MonthPlanLessChooseActivity_ViewBinding(MonthPlanLessChooseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MonthPlanLessChooseActivity_ViewBinding(MonthPlanLessChooseActivity target, View source) {
    this.target = target;

    target.course_list_rv = Utils.findRequiredViewAsType(source, R.id.course_list_rv, "field 'course_list_rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MonthPlanLessChooseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.course_list_rv = null;
  }
}

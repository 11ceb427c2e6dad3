/*
 * Binds LessonPlanToolsActivity's list field to the view with id lesson_plan_tools_index_rv, using
 * the window's decor view when no root is given; findRequiredViewAsType fails if the view is
 * absent or is not an XRecyclerView. unbind clears the field and the stored target, so a second
 * call throws IllegalStateException.
 */
package com.jalmeza.android.teacherpublic.course;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class LessonPlanToolsActivity_ViewBinding implements Unbinder {
  private LessonPlanToolsActivity target;

  public LessonPlanToolsActivity_ViewBinding(LessonPlanToolsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LessonPlanToolsActivity_ViewBinding(LessonPlanToolsActivity target, View source) {
    this.target = target;

    target.lesson_plan_tools_index_rv = Utils.findRequiredViewAsType(source, R.id.lesson_plan_tools_index_rv, "field 'lesson_plan_tools_index_rv'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    LessonPlanToolsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lesson_plan_tools_index_rv = null;
  }
}

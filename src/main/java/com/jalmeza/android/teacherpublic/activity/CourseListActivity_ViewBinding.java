/*
 * Binds CourseListActivity's views: the constructor finds the course RecyclerView, the no-results
 * view and the submit button by id under a root view and stores them in the activity's fields, and
 * unbind clears those fields again.
 */
package com.jalmeza.android.teacherpublic.activity;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class CourseListActivity_ViewBinding implements Unbinder {
  private CourseListActivity target;

  /**
   * Uses the window's decor view as the root, so the lookups succeed only once the activity's
   * layout is in place.
   */
  public CourseListActivity_ViewBinding(CourseListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CourseListActivity_ViewBinding(CourseListActivity target, View source) {
    this.target = target;

    target.courseListRv = Utils.findRequiredViewAsType(source, R.id.course_list_rv, "field 'courseListRv'", RecyclerView.class);
    target.ll_search_no = Utils.findRequiredView(source, R.id.ll_search_no, "field 'll_search_no'");
    target.tv_submit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tv_submit'", Button.class);
  }

  @Override
  public void unbind() {
    CourseListActivity target = this.target;
    // Clearing target first makes unbind single-use; a second call throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.courseListRv = null;
    target.ll_search_no = null;
    target.tv_submit = null;
  }
}

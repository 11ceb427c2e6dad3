/*
 * Binds the number, observation text and option container of a CourseDetailObserverAdapter row
 * into its holder by id through ButterKnife, and nulls them on unbind.
 */
package com.jalmeza.android.teacherpublic.adapter.category;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class CourseDetailObserverAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CourseDetailObserverAdapter.ViewHolder target;

  public CourseDetailObserverAdapter$ViewHolder_ViewBinding(
      CourseDetailObserverAdapter.ViewHolder target, View source) {
    this.target = target;

    // The lookups throw if an id is missing from the row layout or the found view is not the
    // expected class. The quoted name identifies the field in the message.
    target.index_tv = Utils.findRequiredViewAsType(source, R.id.index_tv, "field 'index_tv'", TextView.class);
    target.tv_detail_observer = Utils.findRequiredViewAsType(source, R.id.tv_detail_observer, "field 'tv_detail_observer'", TextView.class);
    target.observer_parent = Utils.findRequiredViewAsType(source, R.id.observer_parent, "field 'observer_parent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CourseDetailObserverAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind call hit the exception above.
    this.target = null;

    target.index_tv = null;
    target.tv_detail_observer = null;
    target.observer_parent = null;
  }
}

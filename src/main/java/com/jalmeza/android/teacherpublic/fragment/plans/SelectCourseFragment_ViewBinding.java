/*
 * Binds the fragment's contentLv field: the constructor looks up content_lv in the source view as
 * an ExpandableListView, and unbind clears the field, throwing IllegalStateException if called a
 * second time.
 */
package com.jalmeza.android.teacherpublic.fragment.plans;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class SelectCourseFragment_ViewBinding implements Unbinder {
  private SelectCourseFragment target;

  public SelectCourseFragment_ViewBinding(SelectCourseFragment target, View source) {
    this.target = target;

    target.contentLv = Utils.findRequiredViewAsType(source, R.id.content_lv, "field 'contentLv'", ExpandableListView.class);
  }

  @Override
  public void unbind() {
    SelectCourseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentLv = null;
  }
}

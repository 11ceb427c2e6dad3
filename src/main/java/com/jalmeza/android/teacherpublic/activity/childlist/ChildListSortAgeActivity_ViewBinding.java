/*
 * Connects ChildListSortAgeActivity's list field and empty-state layout field to their views by ID
 * under a root view, and sets both back to null on unbind.
 */
package com.jalmeza.android.teacherpublic.activity.childlist;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class ChildListSortAgeActivity_ViewBinding implements Unbinder {
  private ChildListSortAgeActivity target;

  public ChildListSortAgeActivity_ViewBinding(ChildListSortAgeActivity target) {
    // With no root given, the window's decor view is used, so the lookups cover the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public ChildListSortAgeActivity_ViewBinding(ChildListSortAgeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the view is absent or of another type.
    target.aslstview_grade_list = Utils.findRequiredViewAsType(source, R.id.aslstview_grade_list, "field 'aslstview_grade_list'", ListView.class);
    target.loading_empty_llay = Utils.findRequiredViewAsType(source, R.id.loading_empty_llay, "field 'loading_empty_llay'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ChildListSortAgeActivity target = this.target;
    // A second unbind throws, since target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.aslstview_grade_list = null;
    target.loading_empty_llay = null;
  }
}

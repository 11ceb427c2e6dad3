/*
 * Binds the SelectCourseActivity's expandable list view to its contentLv field and sends clicks on
 * the header's left icon and first right text to the activity's onClick method. unbind reverses
 * both steps, and a second unbind call throws.
 */
package com.jalmeza.android.teacherpublic.activity;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class SelectCourseActivity_ViewBinding implements Unbinder {
  private SelectCourseActivity target;

  private View view2131755334;

  private View view2131755337;

  /**
   * Searches the whole window from its decor view, so every bound view must sit somewhere in the
   * activity's window.
   */
  public SelectCourseActivity_ViewBinding(SelectCourseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectCourseActivity_ViewBinding(final SelectCourseActivity target, View source) {
    this.target = target;

    View view;
    target.contentLv = Utils.findRequiredViewAsType(source, R.id.content_lv, "field 'contentLv'", ExpandableListView.class);
    view = Utils.findRequiredView(source, R.id.iv_head_left, "method 'onClick'");
    view2131755334 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_head_right_one, "method 'onClick'");
    view2131755337 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SelectCourseActivity target = this.target;
    // Nulling target marks the binding as cleared, so a repeated call fails here instead of
    // touching views that were already detached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentLv = null;

    view2131755334.setOnClickListener(null);
    view2131755334 = null;
    view2131755337.setOnClickListener(null);
    view2131755337 = null;
  }
}

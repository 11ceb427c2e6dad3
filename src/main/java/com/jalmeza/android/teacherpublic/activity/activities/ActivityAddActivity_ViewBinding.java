/*
 * Connects ActivityAddActivity's layout to its fields and click handling. The constructor looks up
 * each required view by id, stores it on the target where a field exists, and gives clickable
 * views a listener that forwards to onViewClicked, which picks an action by the view's id. Each
 * clickable view is also kept here so that unbind can detach its listener. unbind runs once after
 * binding; a second call throws.
 */
package com.jalmeza.android.teacherpublic.activity.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.ui.widget.GCRecyclerView;

public class ActivityAddActivity_ViewBinding implements Unbinder {
  private ActivityAddActivity target;

  /**
   * Each of these fields holds one clickable view only so that unbind can remove its listener.
   */
  private View view2131755443;

  private View view2131755445;

  private View view2131755551;

  private View view2131755554;

  private View view2131755688;

  private View view2131755690;

  private View view2131755692;
  private View view2131755693;

  /**
   * Searches the activity's whole window, starting from its decor view.
   */
  public ActivityAddActivity_ViewBinding(ActivityAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivityAddActivity_ViewBinding(final ActivityAddActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, and castView throws on the
    // wrong type. A layout change that drops or retypes one of these views therefore fails the
    // screen as soon as it opens.
    view = Utils.findRequiredView(source, R.id.select_time_tv, "field 'select_time_tv' and method 'onViewClicked'");
    target.select_time_tv = Utils.castView(view, R.id.select_time_tv, "field 'select_time_tv'", TextView.class);
    view2131755690 = view;
    // DebouncingOnClickListener ignores a click that comes right after another one, so a fast
    // double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_time_llay, "field 'select_time_llay' and method 'onViewClicked'");
    target.select_time_llay = Utils.castView(view, R.id.select_time_llay, "field 'select_time_llay'", LinearLayout.class);
    view2131755692 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_children_llay, "field 'select_children_llay' and method 'onViewClicked'");
    target.select_children_llay = Utils.castView(view, R.id.select_children_llay, "field 'select_children_llay'", LinearLayout.class);
    view2131755443 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_course_llay, "field 'select_course_llay' and method 'onViewClicked'");
    target.select_course_llay = Utils.castView(view, R.id.select_course_llay, "field 'select_course_llay'", LinearLayout.class);
    view2131755445 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views get a field but no click listener.
    target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
    target.children_rv = Utils.findRequiredViewAsType(source, R.id.children_rv, "field 'children_rv'", GCRecyclerView.class);
    target.mLine2 = Utils.findRequiredView(source, R.id.line2, "field 'mLine2'");
    target.mCourseRv = Utils.findRequiredViewAsType(source, R.id.course_rv, "field 'mCourseRv'", GCRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.publish_activity_tv, "field 'publish_activity_tv' and method 'onViewClicked'");
    target.publish_activity_tv = Utils.castView(view, R.id.publish_activity_tv, "field 'publish_activity_tv'", TextView.class);
    view2131755693 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mBottomFl = Utils.findRequiredViewAsType(source, R.id.bottom_fl, "field 'mBottomFl'", FrameLayout.class);
    target.select_course_tv = Utils.findRequiredViewAsType(source, R.id.select_course_tv, "field 'select_course_tv'", TextView.class);
    // The time arrow, child add and course add icons get a listener but no field; the activity
    // reaches them only through the view passed to onViewClicked.
    view = Utils.findRequiredView(source, R.id.time_arrow_iv, "method 'onViewClicked'");
    view2131755688 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.child_add_iv, "method 'onViewClicked'");
    view2131755551 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.course_add_iv, "method 'onViewClicked'");
    view2131755554 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ActivityAddActivity target = this.target;
    // After this check, target is nulled, and from then on the binding counts as cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the activity's references to its views. Removing the listeners
    // below stops clicks from reaching an unbound activity.
    target.select_time_tv = null;
    target.select_time_llay = null;
    target.select_children_llay = null;
    target.select_course_llay = null;
    target.line1 = null;
    target.children_rv = null;
    target.mLine2 = null;
    target.mCourseRv = null;
    target.publish_activity_tv = null;
    target.mBottomFl = null;
    target.select_course_tv = null;

    view2131755690.setOnClickListener(null);
    view2131755690 = null;
    view2131755692.setOnClickListener(null);
    view2131755692 = null;
    view2131755443.setOnClickListener(null);
    view2131755443 = null;
    view2131755445.setOnClickListener(null);
    view2131755445 = null;
    view2131755693.setOnClickListener(null);
    view2131755693 = null;
    view2131755688.setOnClickListener(null);
    view2131755688 = null;
    view2131755551.setOnClickListener(null);
    view2131755551 = null;
    view2131755554.setOnClickListener(null);
    view2131755554 = null;
  }
}

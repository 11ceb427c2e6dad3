/*
 * Looks up the views of a ClassPlanActivity layout with ButterKnife's Utils and stores them in the
 * activity's fields. It also wires the children, date and category selector rows to the activity's
 * onViewClicked through debouncing click listeners. The one-argument constructor searches the
 * window's decor view, and the two-argument one searches any given root. unbind must follow a bind
 * exactly once: it nulls each bound field and detaches the three listeners, and a second call
 * throws IllegalStateException.
 */
package com.jalmeza.android.teacherpublic.activity.classplan;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class ClassPlanActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind runs; a null value here means the bindings were already cleared.
   */
  private ClassPlanActivity target;

  /**
   * Kept only so unbind can detach the click listener from the children selector row.
   */
  private View view7f0905d2;

  private View view7f0905d7;

  private View view7f0905d0;

  public ClassPlanActivity_ViewBinding(ClassPlanActivity target) {
    // Using the decor view as the root lets every view in the activity's window be found.
    this(target, target.getWindow().getDecorView());
  }

  public ClassPlanActivity_ViewBinding(final ClassPlanActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong class makes Utils throw, and the quoted text names the
    // field in that error.
    target.mChildrenTv = Utils.findRequiredViewAsType(source, R.id.children_tv, "field 'mChildrenTv'", TextView.class);
    target.mArrowIv = Utils.findRequiredViewAsType(source, R.id.arrow_iv, "field 'mArrowIv'", ImageView.class);
    // The row is found once, cast into the field, kept for unbind and given the listener, so all
    // four refer to the same view.
    view = Utils.findRequiredView(source, R.id.select_children_rl, "field 'mSelectChildrenRl' and method 'onViewClicked'");
    target.mSelectChildrenRl = Utils.castView(view, R.id.select_children_rl, "field 'mSelectChildrenRl'", RelativeLayout.class);
    view7f0905d2 = view;
    // The debouncing listener filters rapid repeated taps, so a double tap does not run
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three selector rows share onViewClicked, so the activity must tell them apart by the
        // clicked view p0.
        target.onViewClicked(p0);
      }
    });
    target.mSelectDateTv = Utils.findRequiredViewAsType(source, R.id.select_date_tv, "field 'mSelectDateTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.select_date_rl, "field 'mSelectDateRl' and method 'onViewClicked'");
    target.mSelectDateRl = Utils.castView(view, R.id.select_date_rl, "field 'mSelectDateRl'", RelativeLayout.class);
    view7f0905d7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mContentRv = Utils.findRequiredViewAsType(source, R.id.content_rv, "field 'mContentRv'", XRecyclerView.class);
    // These are bound as plain View with no cast, so any view class in the layout is accepted.
    target.mCheckParent = Utils.findRequiredView(source, R.id.check_parent, "field 'mCheckParent'");
    target.mChildBg = Utils.findRequiredView(source, R.id.child_bg, "field 'mChildBg'");
    target.mSelectDateBg = Utils.findRequiredView(source, R.id.select_date_bg, "field 'mSelectDateBg'");
    target.mEmptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
    target.category_rlay = Utils.findRequiredViewAsType(source, R.id.category_rlay, "field 'category_rlay'", RelativeLayout.class);
    target.category_bg = Utils.findRequiredView(source, R.id.category_bg, "field 'category_bg'");
    view = Utils.findRequiredView(source, R.id.select_category_rl, "field 'select_category_rl' and method 'onViewClicked'");
    target.select_category_rl = Utils.castView(view, R.id.select_category_rl, "field 'select_category_rl'", RelativeLayout.class);
    view7f0905d0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.category_parent = Utils.findRequiredViewAsType(source, R.id.category_parent, "field 'category_parent'", LinearLayout.class);
    target.category_tv = Utils.findRequiredViewAsType(source, R.id.category_tv, "field 'category_tv'", TextView.class);
    target.arrow_cate_iv = Utils.findRequiredViewAsType(source, R.id.arrow_cate_iv, "field 'arrow_cate_iv'", ImageView.class);
  }

  @Override
  public void unbind() {
    ClassPlanActivity target = this.target;
    // Guards against a second unbind after the target was released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the guard above trips on any repeat call.
    this.target = null;

    target.mChildrenTv = null;
    target.mArrowIv = null;
    target.mSelectChildrenRl = null;
    target.mSelectDateTv = null;
    target.mSelectDateRl = null;
    target.mContentRv = null;
    target.mCheckParent = null;
    target.mChildBg = null;
    target.mSelectDateBg = null;
    target.mEmptyView = null;
    target.category_rlay = null;
    target.category_bg = null;
    target.select_category_rl = null;
    target.category_parent = null;
    target.category_tv = null;
    target.arrow_cate_iv = null;

    // The anonymous listeners capture target, so removing them stops these views from holding the
    // activity.
    view7f0905d2.setOnClickListener(null);
    view7f0905d2 = null;
    view7f0905d7.setOnClickListener(null);
    view7f0905d7 = null;
    view7f0905d0.setOnClickListener(null);
    view7f0905d0 = null;
  }
}

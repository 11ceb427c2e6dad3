/*
 * Binds the activity's layout views to its fields and routes clicks on three views to its
 * onViewClicked handler, in the Butter Knife style. The constructor looks up each required view
 * under a root view, stores it on the target or locally, and attaches a debounced click listener.
 * unbind reverses this once, clearing the target's fields and detaching every listener.
 */
package com.jalmeza.android.teacherpublic.activity.record;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class ChildSingleChooseListActivity_ViewBinding implements Unbinder {
  /**
   * Set to null on unbind, so it also guards against unbinding twice.
   */
  private ChildSingleChooseListActivity target;

  private View ivHeadLeftView;

  private View tvHeadRightOneView;

  private View confirmTvView;

  public ChildSingleChooseListActivity_ViewBinding(ChildSingleChooseListActivity target) {
    // The window's decor view is the root, so lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public ChildSingleChooseListActivity_ViewBinding(final ChildSingleChooseListActivity target, View source) {
    this.target = target;

    View view;
    // If an id is not found, binding fails with a message naming the field.
    target.children_rv = Utils.findRequiredViewAsType(source, R.id.children_rv, "field 'children_rv'", RecyclerView.class);
    target.loading_empty_llay = Utils.findRequiredView(source, R.id.loading_empty_llay, "field 'loading_empty_llay'");
    view = Utils.findRequiredView(source, R.id.confirm_tv, "field 'mConfirmTv' and method 'onViewClicked'");
    target.mConfirmTv = Utils.castView(view, R.id.confirm_tv, "field 'mConfirmTv'", TextView.class);
    // Kept so unbind can detach this view's listener.
    confirmTvView = view;
    // The debouncing listener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners call the same handler, so it must tell them apart from the clicked
        // view it receives.
        target.onViewClicked(p0);
      }
    });
    // The head bar's views are the base activity's fields; they are bound for their clicks only.
    view = Utils.findRequiredView(source, R.id.iv_head_left, "method 'onViewClicked'");
    ivHeadLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_head_right_one, "method 'onViewClicked'");
    tvHeadRightOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChildSingleChooseListActivity target = this.target;
    // A second unbind call throws here instead of failing on null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.children_rv = null;
    target.loading_empty_llay = null;
    target.mConfirmTv = null;

    // Detaching the listeners drops their captured reference to the activity.
    confirmTvView.setOnClickListener(null);
    confirmTvView = null;
    ivHeadLeftView.setOnClickListener(null);
    ivHeadLeftView = null;
    tvHeadRightOneView.setOnClickListener(null);
    tvHeadRightOneView = null;
  }
}

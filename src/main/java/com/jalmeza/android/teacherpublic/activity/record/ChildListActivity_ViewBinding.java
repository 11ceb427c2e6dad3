/*
 * Connects ChildListActivity's annotated fields to views found under a root view and sends confirm
 * clicks to onViewClicked; unbind clears the fields and the listener again.
 */
package com.jalmeza.android.teacherpublic.activity.record;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class ChildListActivity_ViewBinding implements Unbinder {
  private ChildListActivity target;

  private View view7f0901e5;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set.
   */
  public ChildListActivity_ViewBinding(ChildListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChildListActivity_ViewBinding(final ChildListActivity target, View source) {
    this.target = target;

    target.mHeadLl = Utils.findRequiredViewAsType(source, R.id.head_ll, "field 'mHeadLl'", LinearLayout.class);
    // The confirm view is found once and serves both as the field and as the click target.
    View view = Utils.findRequiredView(source, R.id.confirm_tv, "field 'mConfirmTv' and method 'onViewClicked'");
    target.mConfirmTv = Utils.castView(view, R.id.confirm_tv, "field 'mConfirmTv'", TextView.class);
    // The reference is kept so unbind can remove the click listener.
    view7f0901e5 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks before it calls onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mChildrenRv = Utils.findRequiredViewAsType(source, R.id.children_rv, "field 'mChildrenRv'", RecyclerView.class);
    target.mLoadingEmptyView = Utils.findRequiredView(source, R.id.loading_empty_llay, "field 'mLoadingEmptyView'");
  }

  @Override
  public void unbind() {
    ChildListActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadLl = null;
    target.mConfirmTv = null;
    target.mChildrenRv = null;
    target.mLoadingEmptyView = null;

    view7f0901e5.setOnClickListener(null);
    view7f0901e5 = null;
  }
}

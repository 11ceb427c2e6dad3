/*
 * Binds BottomSaveConfirmDialog to its views with ButterKnife. The title view becomes a field
 * only, while the save and cancel views get only click handlers that go to onViewClicked through a
 * debouncing listener. Those two views are kept so unbind can remove their listeners, and the
 * cleared target makes a second unbind throw.
 */
package com.jalmeza.android.teacherpublic.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class BottomSaveConfirmDialog_ViewBinding implements Unbinder {
  private BottomSaveConfirmDialog target;

  private View saveTvView;
  private View cancelTvView;

  public BottomSaveConfirmDialog_ViewBinding(BottomSaveConfirmDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public BottomSaveConfirmDialog_ViewBinding(final BottomSaveConfirmDialog target, View source) {
    this.target = target;

    View view;
    // The title is looked up and cast in one step, and the lookup throws if the view is missing or
    // is not a TextView.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    // Save and cancel have no matching fields, so only the view is kept here, for unbind.
    view = Utils.findRequiredView(source, R.id.save_tv, "method 'onViewClicked'");
    saveTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_tv, "method 'onViewClicked'");
    cancelTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BottomSaveConfirmDialog target = this.target;
    // Fails when unbind runs twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;

    saveTvView.setOnClickListener(null);
    saveTvView = null;
    cancelTvView.setOnClickListener(null);
    cancelTvView = null;
  }
}

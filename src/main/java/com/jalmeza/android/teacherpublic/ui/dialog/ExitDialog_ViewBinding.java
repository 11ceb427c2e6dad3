/*
 * Sends clicks on the confirm and cancel views of ExitDialog to its onViewClicked method, and
 * removes those listeners on unbind. Only method bindings are made, so no fields of the dialog are
 * set or cleared.
 */
package com.jalmeza.android.teacherpublic.ui.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class ExitDialog_ViewBinding implements Unbinder {
  private ExitDialog target;

  private View confirmTvView;
  private View cancelTvView;

  public ExitDialog_ViewBinding(ExitDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public ExitDialog_ViewBinding(final ExitDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no confirm_tv; the view is kept only so unbind() can detach its
    // listener.
    view = Utils.findRequiredView(source, R.id.confirm_tv, "method 'onViewClicked'");
    confirmTvView = view;
    // The debounced listener drops a second click that arrives before the first is handled, so
    // confirm does not fire twice.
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
    ExitDialog target = this.target;
    // A second unbind() throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    confirmTvView.setOnClickListener(null);
    confirmTvView = null;
    cancelTvView.setOnClickListener(null);
    cancelTvView = null;
  }
}

/*
 * Butter Knife binding for MoreActionDialog. The constructor finds each required view under a root
 * view, casts the three labels into the dialog's fields, and routes clicks on all four views to
 * onViewClicked through debouncing listeners. It keeps the views so that unbind can detach their
 * listeners and clear the dialog's fields exactly once.
 */
package com.jalmeza.android.teacherpublic.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class MoreActionDialog_ViewBinding implements Unbinder {
  private MoreActionDialog target;

  private View firstTvView;
  private View secTvView;
  private View thirdTvView;
  private View cancelTvView;

  public MoreActionDialog_ViewBinding(MoreActionDialog target) {
    // Uses the dialog window's decor view as the root, so the dialog's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public MoreActionDialog_ViewBinding(final MoreActionDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing; the description text only appears in that exception's message.
    view = Utils.findRequiredView(source, R.id.first_tv, "field 'first_tv' and method 'onViewClicked'");
    target.first_tv = Utils.castView(view, R.id.first_tv, "field 'first_tv'", TextView.class);
    firstTvView = view;
    // After a click, the debouncing listener ignores further clicks until the main thread runs the
    // reset it posts, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sec_tv, "field 'sec_tv' and method 'onViewClicked'");
    target.sec_tv = Utils.castView(view, R.id.sec_tv, "field 'sec_tv'", TextView.class);
    secTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.third_tv, "field 'third_tv' and method 'onViewClicked'");
    target.third_tv = Utils.castView(view, R.id.third_tv, "field 'third_tv'", TextView.class);
    thirdTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // cancel_tv has no field, only a click handler, so no cast is needed.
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
    MoreActionDialog target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.first_tv = null;
    target.sec_tv = null;
    target.third_tv = null;

    // Listeners are removed before the references are dropped, so the views no longer point back
    // to the dialog.
    firstTvView.setOnClickListener(null);
    firstTvView = null;
    secTvView.setOnClickListener(null);
    secTvView = null;
    thirdTvView.setOnClickListener(null);
    thirdTvView = null;
    cancelTvView.setOnClickListener(null);
    cancelTvView = null;
  }
}

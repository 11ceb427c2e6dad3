/*
 * Binds BottomDialog to its views with ButterKnife. It finds the three required TextViews, stores
 * them in the dialog's package-visible fields and keeps each view so its click listener can be
 * removed later. Each click goes through a debouncing listener to the dialog's onViewClicked.
 * unbind reverses all of this and may run only once.
 */
package com.jalmeza.android.teacherpublic.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class BottomDialog_ViewBinding implements Unbinder {
  private BottomDialog target;

  private View playTvView;
  private View delTvView;
  private View cancelTvView;

  public BottomDialog_ViewBinding(BottomDialog target) {
    // Uses the decor view, so the dialog's content view must already be set, as it is when
    // onCreate binds.
    this(target, target.getWindow().getDecorView());
  }

  public BottomDialog_ViewBinding(final BottomDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no view with this id. The text names the field and the method in
    // the error message.
    view = Utils.findRequiredView(source, R.id.play_tv, "field 'mPlayTv' and method 'onViewClicked'");
    target.mPlayTv = Utils.castView(view, R.id.play_tv, "field 'mPlayTv'", TextView.class);
    playTvView = view;
    // DebouncingOnClickListener drops a second click that arrives right after the first, so a
    // quick double tap cannot call the listener twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.del_tv, "field 'mDelTv' and method 'onViewClicked'");
    target.mDelTv = Utils.castView(view, R.id.del_tv, "field 'mDelTv'", TextView.class);
    delTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_tv, "field 'mCancelTv' and method 'onViewClicked'");
    target.mCancelTv = Utils.castView(view, R.id.cancel_tv, "field 'mCancelTv'", TextView.class);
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
    BottomDialog target = this.target;
    // A second unbind fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPlayTv = null;
    target.mDelTv = null;
    target.mCancelTv = null;

    // Removing the listeners drops the anonymous classes, which would otherwise keep the dialog
    // referenced from its views.
    playTvView.setOnClickListener(null);
    playTvView = null;
    delTvView.setOnClickListener(null);
    delTvView = null;
    cancelTvView.setOnClickListener(null);
    cancelTvView = null;
  }
}

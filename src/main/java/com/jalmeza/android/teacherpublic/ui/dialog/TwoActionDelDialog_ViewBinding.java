/*
 * Connects a TwoActionDelDialog to its views: it looks up both action rows and the cancel view,
 * stores the two rows in the dialog's fields, and sends clicks on all three to onViewClicked.
 * unbind undoes this once, clearing the fields and the click listeners.
 */
package com.jalmeza.android.teacherpublic.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class TwoActionDelDialog_ViewBinding implements Unbinder {
  private TwoActionDelDialog target;

  private View firstTvView;
  private View secTvView;
  private View cancelTvView;

  public TwoActionDelDialog_ViewBinding(TwoActionDelDialog target) {
    // Uses the window's decor view as the lookup root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public TwoActionDelDialog_ViewBinding(final TwoActionDelDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout; the text names the field and
    // method for that error.
    view = Utils.findRequiredView(source, R.id.first_tv, "field 'first_tv' and method 'onViewClicked'");
    target.first_tv = Utils.castView(view, R.id.first_tv, "field 'first_tv'", TextView.class);
    firstTvView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a double tap does not report an action twice.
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
    // The cancel view is bound only for its click and has no field.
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
    TwoActionDelDialog target = this.target;
    // A second unbind fails at once instead of clearing the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.first_tv = null;
    target.sec_tv = null;

    firstTvView.setOnClickListener(null);
    firstTvView = null;
    secTvView.setOnClickListener(null);
    secTvView = null;
    cancelTvView.setOnClickListener(null);
    cancelTvView = null;
  }
}

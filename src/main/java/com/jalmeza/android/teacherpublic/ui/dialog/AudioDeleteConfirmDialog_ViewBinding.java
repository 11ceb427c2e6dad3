/*
 * Binds AudioDeleteConfirmDialog's views. It finds the title text and the two buttons under the
 * dialog window's decor view and routes their clicks through debouncing listeners to
 * onViewClicked. unbind releases these references and listeners and may run only once; a second
 * call throws IllegalStateException.
 */
package com.jalmeza.android.teacherpublic.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class AudioDeleteConfirmDialog_ViewBinding implements Unbinder {
  private AudioDeleteConfirmDialog target;

  private View delTvView;
  private View cancelTvView;

  /**
   * Uses the window's decor view as the search root, so it must run after the dialog's
   * setContentView.
   */
  public AudioDeleteConfirmDialog_ViewBinding(AudioDeleteConfirmDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public AudioDeleteConfirmDialog_ViewBinding(final AudioDeleteConfirmDialog target, View source) {
    this.target = target;

    // The required-view lookups fail when an id is absent, naming the field or method in the
    // message.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.del_tv, "method 'onViewClicked'");
    delTvView = view;
    // Debouncing drops a second click that arrives before the first has been handled, so a double
    // tap cannot reach onViewClicked twice.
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
    AudioDeleteConfirmDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;

    delTvView.setOnClickListener(null);
    delTvView = null;
    cancelTvView.setOnClickListener(null);
    cancelTvView = null;
  }
}

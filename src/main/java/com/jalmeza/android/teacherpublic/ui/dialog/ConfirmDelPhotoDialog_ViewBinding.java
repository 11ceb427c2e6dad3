/*
 * Binds the confirm and cancel views of a `ConfirmDelPhotoDialog` to its `onViewClicked` method
 * through ButterKnife. Both views share one handler, which tells them apart by view id.
 * `DebouncingOnClickListener` drops further clicks until the next frame, so a double tap triggers
 * the handler once. `unbind` detaches both listeners and releases the references. After that, the
 * binding cannot be reused.
 */
package com.jalmeza.android.teacherpublic.ui.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class ConfirmDelPhotoDialog_ViewBinding implements Unbinder {
  private ConfirmDelPhotoDialog target;

  private View confirmView;

  private View cancelView;

  public ConfirmDelPhotoDialog_ViewBinding(ConfirmDelPhotoDialog target) {
    // Searches the window's decor view, so the dialog's content must already be set for the ids to
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  public ConfirmDelPhotoDialog_ViewBinding(final ConfirmDelPhotoDialog target, View source) {
    this.target = target;

    View view;
    // `findRequiredView` throws `IllegalStateException` when the id is absent. The description
    // string is used only in that error message.
    view = Utils.findRequiredView(source, R.id.confirm_tv, "method 'onViewClicked'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_tv, "method 'onViewClicked'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second `unbind` call fails fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing the listeners stops clicks that arrive after unbinding from reaching the released
    // target.
    confirmView.setOnClickListener(null);
    confirmView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}

/*
 * Connects a SaveImgOrVideoDialog to its views. The title view is stored in the dialog's mTitleTv.
 * Taps on del_tv and cancel_tv both go to the dialog's onViewClicked, which tells them apart by
 * the view it is passed. The click listeners are ButterKnife debouncing ones, so rapid repeat taps
 * are dropped.
 */
package com.jalmeza.android.teacherpublic.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class SaveImgOrVideoDialog_ViewBinding implements Unbinder {
  private SaveImgOrVideoDialog target;

  private View delTv,cancelTv;

  /**
   * Looks the views up in the dialog window's decor view, so the dialog's content view must
   * already be set.
   */
  public SaveImgOrVideoDialog_ViewBinding(SaveImgOrVideoDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public SaveImgOrVideoDialog_ViewBinding(final SaveImgOrVideoDialog target, View source) {
    this.target = target;

    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);

    delTv = Utils.findRequiredView(source, R.id.del_tv, "method 'onViewClicked'");
    delTv.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });

    cancelTv=Utils.findRequiredView(source,R.id.cancel_tv,"method 'onViewClicked'");
    cancelTv.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SaveImgOrVideoDialog target = this.target;
    // unbind may run only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;

    delTv.setOnClickListener(null);
    delTv = null;
    cancelTv.setOnClickListener(null);
    cancelTv=null;
  }
}

/*
 * Connects PopupFriendCircle's two row fields to views found under source and sends their clicks
 * to onViewClicked. It keeps its own references to the two views so that unbind() can detach their
 * listeners and clear the target's fields. Calling unbind() a second time throws
 * IllegalStateException.
 */
package com.jalmeza.android.teacherpublic.ui.widget;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class PopupFriendCircle_ViewBinding implements Unbinder {
  private PopupFriendCircle target;

  private View view7f0903ed;

  private View view7f0903f0;

  public PopupFriendCircle_ViewBinding(final PopupFriendCircle target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and the description names the field and method
    // in the error message.
    view = Utils.findRequiredView(source, R.id.ll_del, "field 'll_del' and method 'onViewClicked'");
    target.ll_del = Utils.castView(view, R.id.ll_del, "field 'll_del'", LinearLayout.class);
    view7f0903ed = view;
    // The debouncing listener filters out repeated rapid clicks before it calls onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_edit, "field 'll_edit' and method 'onViewClicked'");
    target.ll_edit = Utils.castView(view, R.id.ll_edit, "field 'll_edit'", LinearLayout.class);
    view7f0903f0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PopupFriendCircle target = this.target;
    // Clearing target first makes a second unbind fail at once instead of clearing things twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_del = null;
    target.ll_edit = null;

    // The listeners are removed so the views no longer call into the popup after unbinding.
    view7f0903ed.setOnClickListener(null);
    view7f0903ed = null;
    view7f0903f0.setOnClickListener(null);
    view7f0903f0 = null;
  }
}

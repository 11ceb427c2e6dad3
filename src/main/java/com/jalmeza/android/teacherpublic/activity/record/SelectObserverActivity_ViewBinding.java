/*
 * Binds the count text, list, title text and confirm button of SelectObserverActivity from the
 * given root view, and routes confirm taps to onViewClick. unbind clears those fields and the
 * confirm listener, and throws if it is called a second time.
 */
package com.jalmeza.android.teacherpublic.activity.record;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class SelectObserverActivity_ViewBinding implements Unbinder {
  private SelectObserverActivity target;

  private View confirmTvView;

  public SelectObserverActivity_ViewBinding(SelectObserverActivity target) {
    // Looks the views up from the window's decor view, which covers the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public SelectObserverActivity_ViewBinding(final SelectObserverActivity target, View source) {
    this.target = target;

    View view;
    target.mObserverNumTv = Utils.findRequiredViewAsType(source, R.id.observer_num_tv, "field 'mObserverNumTv'", TextView.class);
    target.mContentRv = Utils.findRequiredViewAsType(source, R.id.content_rv, "field 'mContentRv'", RecyclerView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    // confirm_tv is both a field and a click target, so it is found once, cast for mConfirmTv and
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.confirm_tv, "field 'mConfirmTv' and method 'onViewClick'");
    target.mConfirmTv = Utils.castView(view, R.id.confirm_tv, "field 'mConfirmTv'", TextView.class);
    confirmTvView = view;
    // Debounced listener that forwards the tapped view to onViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SelectObserverActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mObserverNumTv = null;
    target.mContentRv = null;
    target.mTitleTv = null;
    target.mConfirmTv = null;

    // Removing the listener drops its hold on the activity.
    confirmTvView.setOnClickListener(null);
    confirmTvView = null;
  }
}

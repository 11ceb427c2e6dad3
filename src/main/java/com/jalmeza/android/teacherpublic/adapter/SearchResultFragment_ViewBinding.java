/*
 * Binds SearchResultFragment's view fields from its layout and routes taps on the publish view to
 * onViewClicked. The tapped view is kept in view7f0904e9 so unbind can detach its listener. unbind
 * clears every field and throws if called a second time.
 */
package com.jalmeza.android.teacherpublic.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class SearchResultFragment_ViewBinding implements Unbinder {
  private SearchResultFragment target;

  private View view7f0904e9;

  public SearchResultFragment_ViewBinding(final SearchResultFragment target, View source) {
    this.target = target;

    target.mContentRv = Utils.findRequiredViewAsType(source, R.id.content_rv, "field 'mContentRv'", XRecyclerView.class);
    // A single lookup serves both the field and the click handler, which is why the description
    // names both.
    View view = Utils.findRequiredView(source, R.id.publish_activity_tv, "field 'mPublishActivityTv' and method 'onViewClicked'");
    target.mPublishActivityTv = Utils.castView(view, R.id.publish_activity_tv, "field 'mPublishActivityTv'", TextView.class);
    view7f0904e9 = view;
    // The debouncing listener ignores a tap that arrives right after one was handled, so a quick
    // double tap cannot run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mBottomFl = Utils.findRequiredViewAsType(source, R.id.bottom_fl, "field 'mBottomFl'", FrameLayout.class);
    target.mTipsTv = Utils.findRequiredViewAsType(source, R.id.tips_tv, "field 'mTipsTv'", TextView.class);
    target.mLoadEmpty = Utils.findRequiredView(source, R.id.loading_empty_llay, "field 'mLoadEmpty'");
  }

  @Override
  public void unbind() {
    SearchResultFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentRv = null;
    target.mPublishActivityTv = null;
    target.mBottomFl = null;
    target.mTipsTv = null;
    target.mLoadEmpty = null;

    // Detaching the listener stops the view from keeping a reference to the fragment after
    // unbinding.
    view7f0904e9.setOnClickListener(null);
    view7f0904e9 = null;
  }
}

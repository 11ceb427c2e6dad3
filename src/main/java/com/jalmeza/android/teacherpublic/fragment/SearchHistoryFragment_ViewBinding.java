/*
 * Binds the search history fragment's RecyclerView and remove TextView from the inflated view, and
 * clears both on unbind.
 */
package com.jalmeza.android.teacherpublic.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class SearchHistoryFragment_ViewBinding implements Unbinder {
  private SearchHistoryFragment target;

  @UiThread
  public SearchHistoryFragment_ViewBinding(SearchHistoryFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another type, so binding fails
    // before the fragment uses either field.
    target.mContentRv = Utils.findRequiredViewAsType(source, R.id.content_rv, "field 'mContentRv'", RecyclerView.class);
    target.mRemoveTv = Utils.findRequiredViewAsType(source, R.id.remove_tv, "field 'mRemoveTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchHistoryFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentRv = null;
    target.mRemoveTv = null;
  }
}

/*
 * Binds DiscoverContentFragment's three @BindView fields to views found by id under the given
 * root, and clears them on unbind. findRequiredViewAsType throws if a view is missing or has a
 * different type, so the layout must contain all three ids.
 */
package com.jalmeza.android.teacherpublic.fragment.discover;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

public class DiscoverContentFragment_ViewBinding implements Unbinder {
  private DiscoverContentFragment target;

  public DiscoverContentFragment_ViewBinding(DiscoverContentFragment target, View source) {
    this.target = target;

    target.srl_pull_push = Utils.findRequiredViewAsType(source, R.id.srl_pull_push, "field 'srl_pull_push'", SwipeRefreshLayout.class);
    target.lv_mong_fragment = Utils.findRequiredViewAsType(source, R.id.lv_discover_content, "field 'lv_mong_fragment'", ListView.class);
    target.loading_no_content = Utils.findRequiredViewAsType(source, R.id.loading_no_content, "field 'loading_no_content'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    DiscoverContentFragment target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srl_pull_push = null;
    target.lv_mong_fragment = null;
    target.loading_no_content = null;
  }
}

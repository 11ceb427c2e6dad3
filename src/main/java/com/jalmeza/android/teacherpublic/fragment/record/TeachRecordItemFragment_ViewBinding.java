/*
 * Fills the fragment's three view fields from a root view by their ids, with findRequired failing
 * if one is missing, and sets them back to null on unbind.
 */
package com.jalmeza.android.teacherpublic.fragment.record;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class TeachRecordItemFragment_ViewBinding implements Unbinder {
  private TeachRecordItemFragment target;

  public TeachRecordItemFragment_ViewBinding(TeachRecordItemFragment target, View source) {
    this.target = target;

    target.mContentRv = Utils.findRequiredViewAsType(source, R.id.content_rv, "field 'mContentRv'", XRecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.empty_ll, "field 'emptyView'");
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_srl, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    TeachRecordItemFragment target = this.target;
    // A second unbind throws, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentRv = null;
    target.emptyView = null;
    target.refreshLayout = null;
  }
}

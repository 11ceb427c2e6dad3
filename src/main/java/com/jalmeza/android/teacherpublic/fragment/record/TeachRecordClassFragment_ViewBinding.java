/*
 * Binds the fragment's record list, refresh layout and empty view by id, failing when a required
 * view is missing or of the wrong type. unbind nulls all three fields and drops its reference to
 * the fragment, so a second call throws IllegalStateException.
 */
package com.jalmeza.android.teacherpublic.fragment.record;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class TeachRecordClassFragment_ViewBinding implements Unbinder {
    private TeachRecordClassFragment target;

    public TeachRecordClassFragment_ViewBinding(TeachRecordClassFragment target, View source) {
        this.target = target;

        target.mContentRv = Utils.findRequiredViewAsType(source, R.id.content_rv, "field 'mContentRv'", XRecyclerView.class);
        target.mRefreshSrl = Utils.findRequiredViewAsType(source, R.id.refresh_srl, "field 'mRefreshSrl'", SwipeRefreshLayout.class);
        // The empty view is bound as a plain View, so no type is checked for it.
        target.mEmptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
    }

    @Override
    public void unbind() {
        TeachRecordClassFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mContentRv = null;
        target.mRefreshSrl = null;
        target.mEmptyView = null;
    }
}

/*
 * Binds LookRecordActivity's list field to the content_rv view and releases it again. The
 * one-argument constructor searches the window's decor view, and the lookup fails if content_rv is
 * missing or is not a PullLoadMoreRecyclerView.
 */
package com.jalmeza.android.teacherpublic.activity.record;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.ui.widget.pullrecycleview.PullLoadMoreRecyclerView;

public class LookRecordActivity_ViewBinding implements Unbinder {
    private LookRecordActivity target;

    public LookRecordActivity_ViewBinding(LookRecordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LookRecordActivity_ViewBinding(LookRecordActivity target, View source) {
        this.target = target;

        target.mContentRv = Utils.findRequiredViewAsType(source, R.id.content_rv, "field 'mContentRv'", PullLoadMoreRecyclerView.class);
    }

    @Override
    public void unbind() {
        LookRecordActivity target = this.target;
        if (target == null) {
            // A second unbind call throws, because the first call has already cleared target.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mContentRv = null;
    }
}

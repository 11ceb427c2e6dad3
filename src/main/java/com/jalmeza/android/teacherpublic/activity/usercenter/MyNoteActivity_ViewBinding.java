/*
 * Binds MyNoteActivity's list and swipe-refresh fields to the content_rv and refresh_srl views,
 * checking each view's type, and nulls both fields on unbind. When no root view is given, the
 * lookup searches the window's decor view.
 */
package com.jalmeza.android.teacherpublic.activity.usercenter;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class MyNoteActivity_ViewBinding implements Unbinder {
    private MyNoteActivity target;

    public MyNoteActivity_ViewBinding(MyNoteActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MyNoteActivity_ViewBinding(MyNoteActivity target, View source) {
        this.target = target;

        target.mContentRv = Utils.findRequiredViewAsType(source, R.id.content_rv, "field 'mContentRv'", XRecyclerView.class);
        target.mRefreshSrl = Utils.findRequiredViewAsType(source, R.id.refresh_srl, "field 'mRefreshSrl'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        MyNoteActivity target = this.target;
        // Unbinding twice throws, because the first call clears target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mContentRv = null;
        target.mRefreshSrl = null;
    }
}

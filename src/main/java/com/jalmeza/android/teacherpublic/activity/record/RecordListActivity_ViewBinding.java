/*
 * Connects RecordListActivity's avatar, name and list fields to their layout views, checking each
 * view's type, and routes taps on close_iv to onViewClicked. unbind reverses this by clearing the
 * fields and detaching the click listener, and it throws if it is called twice.
 */
package com.jalmeza.android.teacherpublic.activity.record;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.ui.widget.CircleImageView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class RecordListActivity_ViewBinding implements Unbinder {
    private RecordListActivity target;

    /**
     * Keeps the close view so that unbind can remove its listener and drop the reference.
     */
    private View view135e;

    public RecordListActivity_ViewBinding(RecordListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RecordListActivity_ViewBinding(final RecordListActivity target, View source) {
        this.target = target;

        View view;
        target.mAvatarCiv = Utils.findRequiredViewAsType(source, R.id.avatar_civ, "field 'mAvatarCiv'", CircleImageView.class);
        target.mNameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mNameTv'", TextView.class);
        target.mContentRv = Utils.findRequiredViewAsType(source, R.id.content_rv, "field 'mContentRv'", XRecyclerView.class);
        // The description string appears in the error that is thrown when close_iv is absent from
        // the layout.
        view = Utils.findRequiredView(source, R.id.close_iv, "method 'onViewClicked'");
        view135e = view;
        // The debouncing listener drops clicks that arrive in quick succession, so a rapid double
        // tap does not call onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        RecordListActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields so that a repeat call hits the exception above.
        this.target = null;

        target.mAvatarCiv = null;
        target.mNameTv = null;
        target.mContentRv = null;

        view135e.setOnClickListener(null);
        view135e = null;
    }
}

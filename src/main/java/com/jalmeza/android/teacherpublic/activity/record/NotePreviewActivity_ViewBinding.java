/*
 * Binds NotePreviewActivity's recycler view and publish button from the layout and sends publish
 * taps to clickView; unbind clears those references and the listener.
 */
package com.jalmeza.android.teacherpublic.activity.record;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class NotePreviewActivity_ViewBinding implements Unbinder {
    private NotePreviewActivity target;

    private View viewPublishActivityTv;

    public NotePreviewActivity_ViewBinding(NotePreviewActivity target) {
        // Searches from the window's decor view, so the whole activity layout is in scope.
        this(target, target.getWindow().getDecorView());
    }

    public NotePreviewActivity_ViewBinding(final NotePreviewActivity target, View source) {
        this.target = target;

        target.mContentRv = Utils.findRequiredViewAsType(source, R.id.content_rv, "field 'mContentRv'", XRecyclerView.class);
        View view = Utils.findRequiredView(source, R.id.publish_activity_tv, "field 'mPublishActivityTv' and method 'clickView'");
        target.mPublishActivityTv = Utils.castView(view, R.id.publish_activity_tv, "field 'mPublishActivityTv'", TextView.class);
        viewPublishActivityTv = view;
        // ButterKnife's DebouncingOnClickListener drops a tap that comes too soon after the
        // previous one, which keeps quick double taps from calling clickView twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
    }

    @Override
    public void unbind() {
        NotePreviewActivity target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mContentRv = null;
        target.mPublishActivityTv = null;

        // Removes the listener so the button no longer calls into the released activity.
        viewPublishActivityTv.setOnClickListener(null);
        viewPublishActivityTv = null;
    }
}

/*
 * Connects RecordDetailActivity to its layout: it finds the list and the recall button under a
 * root view, assigns them to the activity's fields, and sends recall-button clicks to onViewClick
 * through a debouncing listener; unbind reverses each step.
 */
package com.jalmeza.android.teacherpublic.activity.record;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class RecordDetailActivity_ViewBinding implements Unbinder {
    private RecordDetailActivity target;
    /**
     * Kept so unbind can remove the click listener.
     */
    private View view7f09012d;

    public RecordDetailActivity_ViewBinding(RecordDetailActivity target) {
        // Uses the window's decor view as the root for the lookups.
        this(target, target.getWindow().getDecorView());
    }

    public RecordDetailActivity_ViewBinding(final RecordDetailActivity target, View source) {
        this.target = target;

        target.content_rv = Utils.findRequiredViewAsType(source, R.id.content_rv, "field 'content_rv'", XRecyclerView.class);
        View view = Utils.findRequiredView(source, R.id.callback_tv, "field 'callback_tv' and method 'onViewClick'");
        target.callback_tv = Utils.castView(view, R.id.callback_tv, "field 'callback_tv'", TextView.class);
        view7f09012d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);

            }
        });
    }

    @Override
    public void unbind() {
        RecordDetailActivity target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.content_rv = null;
        target.callback_tv = null;

        // Removing the listener stops the button from holding on to the activity.
        view7f09012d.setOnClickListener(null);
        view7f09012d = null;
    }
}

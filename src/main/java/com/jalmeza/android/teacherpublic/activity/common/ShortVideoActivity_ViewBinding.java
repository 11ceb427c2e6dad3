/*
 * Finds the player, the container view and the delete button in ShortVideoActivity's view tree and
 * assigns them to its fields. Taps on the delete button are forwarded to clickView.
 */
package com.jalmeza.android.teacherpublic.activity.common;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jzvd.JzvdStd;

import com.jalmeza.android.teacherpublic.R;

public class ShortVideoActivity_ViewBinding implements Unbinder {
    private ShortVideoActivity target;

    /**
     * Kept so unbind can remove the click listener it attached.
     */
    private View deleteIvView;

    public ShortVideoActivity_ViewBinding(ShortVideoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ShortVideoActivity_ViewBinding(final ShortVideoActivity target, View source) {
        this.target = target;

        target.mJzvd = Utils.findRequiredViewAsType(source, R.id.jzvd, "field 'mJzvd'", JzvdStd.class);
        target.container_rlay = Utils.findRequiredView(source, R.id.view, "field 'container_rlay'");
        View view;
        view = Utils.findRequiredView(source, R.id.delete_iv, "method 'clickView'");
        deleteIvView = view;
        // Butter Knife's debouncing listener turns rapid repeat taps into one, so clickView, which
        // finishes the activity, runs once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ShortVideoActivity target = this.target;
        // A second unbind throws, since target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mJzvd = null;
        target.container_rlay = null;

        // Detaches the listener so the button no longer refers to the unbound activity.
        deleteIvView.setOnClickListener(null);
        deleteIvView = null;
    }
}

/*
 * Attaches CourseImageFragment's player, image, cover and play views from the given root. It
 * routes clicks on the play view to the fragment's onClick. On unbind it clears all four fields
 * and detaches that listener.
 */
package com.jalmeza.android.teacherpublic.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.utils.CustomJzvdStd;

public class CourseImageFragment_ViewBinding implements Unbinder {
    private CourseImageFragment target;

    private View playIvView;

    public CourseImageFragment_ViewBinding(final CourseImageFragment target, View source) {
        this.target = target;

        target.mJzvd = Utils.findRequiredViewAsType(source, R.id.jzvd, "field 'mJzvd'", CustomJzvdStd.class);
        target.mImageIv = Utils.findRequiredViewAsType(source, R.id.image_iv, "field 'mImageIv'", ImageView.class);
        target.mCoverIv = Utils.findRequiredViewAsType(source, R.id.cover_iv, "field 'mCoverIv'", ImageView.class);
        // play_iv is fetched once as a plain View so the same reference serves the typed field,
        // the click listener and the later detach.
        View view = Utils.findRequiredView(source, R.id.play_iv, "field 'mPlayIv' and method 'onClick'");
        target.mPlayIv = Utils.castView(view, R.id.play_iv, "field 'mPlayIv'", ImageView.class);
        // Kept only so unbind can remove the listener it installs.
        playIvView = view;
        // ButterKnife's debouncing listener drops rapid repeat clicks before forwarding them, so
        // one tap starts playback once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        CourseImageFragment target = this.target;
        // Unbinding twice throws; target is nulled before the fields are cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mJzvd = null;
        target.mImageIv = null;
        target.mCoverIv = null;
        target.mPlayIv = null;

        // Removing the listener stops the play view from keeping a reference to the fragment after
        // unbind.
        playIvView.setOnClickListener(null);
        playIvView = null;
    }
}

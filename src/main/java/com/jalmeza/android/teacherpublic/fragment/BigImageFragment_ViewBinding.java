/*
 * Butter Knife view binding for BigImageFragment. The constructor finds the player, image, cover
 * and play views and stores them in the fragment's fields, and it wires the play view's click to
 * the fragment's onClick. unbind nulls those fields and removes the click listener, and a second
 * call throws IllegalStateException because target is already null.
 */
package com.jalmeza.android.teacherpublic.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jzvd.JzvdStd;

import com.jalmeza.android.teacherpublic.R;

import ru.truba.touchgallery.TouchView.UrlTouchImageView;

public class BigImageFragment_ViewBinding implements Unbinder {
    private BigImageFragment target;

    private View playIvView;

    public BigImageFragment_ViewBinding(final BigImageFragment target, View source) {
        this.target = target;

        target.mJzvd = Utils.findRequiredViewAsType(source, R.id.jzvd, "field 'mJzvd'", JzvdStd.class);
        target.mImageIv = Utils.findRequiredViewAsType(source, R.id.image_iv, "field 'mImageIv'", UrlTouchImageView.class);
        target.mCoverIv = Utils.findRequiredViewAsType(source, R.id.cover_iv, "field 'mCoverIv'", ImageView.class);
        // The play view is looked up once and used as both a field and a click target; playIvView
        // keeps it so unbind can detach the listener.
        View view = Utils.findRequiredView(source, R.id.play_iv, "field 'mPlayIv' and method 'onClick'");
        target.mPlayIv = Utils.castView(view, R.id.play_iv, "field 'mPlayIv'", ImageView.class);
        playIvView = view;
        // The debouncing listener drops further clicks until the main thread has run once more, so
        // a quick double tap calls onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        BigImageFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mJzvd = null;
        target.mImageIv = null;
        target.mCoverIv = null;
        target.mPlayIv = null;

        // Removing the listener drops the click callback's reference to the fragment.
        playIvView.setOnClickListener(null);
        playIvView = null;
    }
}

/*
 * Attaches GardenTopImageFragment's cover image, blur overlay and VR icon from the given root, and
 * clears them again on unbind. Each lookup throws when the id is missing or the view is not an
 * ImageView.
 */
package com.jalmeza.android.teacherpublic.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeza.android.teacherpublic.R;

/**
 * @file: GardenTopImageFragment_ViewBinding.java
 */
public class GardenTopImageFragment_ViewBinding implements Unbinder {
    private GardenTopImageFragment target;


    public GardenTopImageFragment_ViewBinding(GardenTopImageFragment target, View source) {
        this.target = target;


        target.mImageIv = Utils.findRequiredViewAsType(source, R.id.image_iv, "field 'mImageIv'", ImageView.class);
        target.cover_blur_iv = Utils.findRequiredViewAsType(source, R.id.cover_blur_iv, "field 'cover_blur_iv'", ImageView.class);
        target.vr_corver_icon_iv = Utils.findRequiredViewAsType(source, R.id.vr_corver_icon_iv, "field 'vr_corver_icon_iv'", ImageView.class);

    }

    @Override
    public void unbind() {
        GardenTopImageFragment target = this.target;
        // Unbinding twice throws; target is nulled before the three fields are cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImageIv = null;
        target.cover_blur_iv = null;
        target.vr_corver_icon_iv = null;
    }
}

/*
 * Glide transformation that rounds the corners of a bitmap with Glide's own helper, which takes
 * its bitmaps from the pool. The radius alone makes up its identity for equality, hashing and the
 * disk cache key.
 */
package com.jalmeza.android.teacherpublic.utils.glide;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Rounds the bitmap's corners with a radius given in pixels.
 */
public class GlideRoundTransform extends BitmapTransformation {

    private static final String ID = "com.jalmeza.android.teacherpublic.utils.glide.GlideRoundTransform";
    private static final byte[] ID_BYTES = ID.getBytes(Charset.forName("UTF-8"));

    private final int radius;

    /**
     * The context is not kept, and the radius is taken as already being in pixels.
     */
    public GlideRoundTransform(Context context, int radiusPx) {
        this.radius = radiusPx;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // A zero or negative radius returns the input bitmap unchanged.
        if (radius <= 0) {
            return toTransform;
        }
        return TransformationUtils.roundedCorners(pool, toTransform, radius);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // The radius goes in as one 4-byte int after the class id, so different radii get separate
        // disk cache entries.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array());
    }
}

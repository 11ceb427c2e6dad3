/*
 * Solid-color Drawable that fills its bounds. It keeps a base color and a separate in-use color
 * whose alpha is the base alpha scaled by setAlpha. draw, getAlpha and getOpacity all read the
 * in-use color, so setColor discards any earlier alpha scaling.
 */
package com.jalmeza.android.teacherpublic.ui.widget.menudrawer;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * 纯色 Drawable,铺满自身边界;无参构造为透明色,可用来清掉 ImageView 上原有的图片
 */
public class ColorDrawable extends Drawable {

    private final Paint mPaint = new Paint();
    private int mBaseColor;
    private int mUseColor;

    public ColorDrawable() {
        this(0);
    }

    public ColorDrawable(int color) {
        setColor(color);
    }

    public int getColor() {
        return mUseColor;
    }

    public void setColor(int color) {
        // Both colors are compared because an earlier setAlpha may have made them differ.
        if (mBaseColor != color || mUseColor != color) {
            mBaseColor = mUseColor = color;
            invalidateSelf();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // A fully transparent color draws nothing.
        if ((mUseColor >>> 24) != 0) {
            mPaint.setColor(mUseColor);
            canvas.drawRect(getBounds(), mPaint);
        }
    }

    @Override
    public int getAlpha() {
        return mUseColor >>> 24;
    }

    @Override
    public void setAlpha(int alpha) {
        // Example: with base alpha 200, setAlpha(128) turns 128 into 129, and 200 * 129 >> 8 gives
        // 100; 255 becomes 256, which keeps the base alpha unchanged.
        alpha += alpha >> 7;   // 0..255 → 0..256
        int baseAlpha = mBaseColor >>> 24;
        int useAlpha = baseAlpha * alpha >> 8;
        int oldUseColor = mUseColor;
        // The left and right shifts by 8 clear the base alpha byte and keep RGB, and the scaled
        // alpha goes into that byte.
        mUseColor = (mBaseColor << 8 >>> 8) | (useAlpha << 24);
        if (oldUseColor != mUseColor) {
            invalidateSelf();
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        switch (mUseColor >>> 24) {
            case 255:
                return PixelFormat.OPAQUE;
            case 0:
                return PixelFormat.TRANSPARENT;
            default:
                return PixelFormat.TRANSLUCENT;
        }
    }
}

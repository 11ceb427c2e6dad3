package com.jalmeza.android.teacherpublic.camera.bean;

import android.graphics.Bitmap;
import com.jalmeza.android.teacherpublic.bean.Base;

/**
 * Bitmap holder whose public width and height ints start at 0, because the constructor sets only
 * the bitmap.
 */
public class Addon extends Base {
    public int originWdith;
    public int originHeight;
    public Bitmap bitmap;

public Addon(Bitmap bitmap) {
    this.bitmap = bitmap;
}
}

package com.jalmeza.android.teacherpublic.camera.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen sizes for the camera screens, read from the context's display metrics.
 */
public class ScreenUtils {

    /**
     * Width of the screen in pixels, in the current orientation.
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }
}

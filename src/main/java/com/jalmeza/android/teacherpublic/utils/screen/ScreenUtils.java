package com.jalmeza.android.teacherpublic.utils.screen;

import android.content.res.Resources;

/**
 * Screen size from the system display metrics, no Context needed.
 */
public class ScreenUtils {

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}

package com.jalmeza.android.teacherpublic.utils;

import android.content.Context;

/**
 * Size helpers for views.
 */
public class UIHelper {

    /**
     * dp to whole pixels, rounded to nearest.
     */
    public static int dipToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * Screen width in pixels.
     */
    public static int getScreenPixWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}

package com.jalmeza.android.teacherpublic.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

/**
 * dp / px conversions and the status bar height.
 */
public class DensityUtils {

    /**
     * dp to whole pixels, rounded to nearest: 15 dp at density 3 gives 45.
     */
    public static int dp2px(Context context, float dp) {
        return (int) (dp2px(context.getResources(), dp) + 0.5f);
    }

    /**
     * dp to pixels, unrounded: 45 dp at density 3 gives 135.0.
     */
    public static float dp2px(Resources res, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, res.getDisplayMetrics());
    }

    /**
     * Same as dp2px(Context, float).
     */
    public static int convertDpToPixel(Context context, float dp) {
        return dp2px(context, dp);
    }

    /**
     * Pixels to whole dp, rounded to nearest: 1080 px at density 3 gives 360.
     */
    public static int px2dp(Context context, float px) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (px / density + 0.5f);
    }

    /**
     * The framework's status_bar_height dimension, or 0 when it has none.
     */
    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return 0;
    }
}

/*
 * Static helpers for widgets: dp and sp to pixel conversion, screen width, and a null-or-empty
 * list check.
 */
package com.jalmeza.android.teacherpublic.ui.widget;

import android.content.Context;
import android.util.DisplayMetrics;

import java.util.List;

/**
 * 控件常用的尺寸换算和判空方法
 */
public class Utils {

    private Utils() {
    }

    /**
     * dp 转 px(四舍五入)
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds positive values: 3 dp at density 2.75 gives 8.25, then 8.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * sp 转 px(四舍五入)
     */
    public static int sp2px(Context context, float spValue) {
        // scaledDensity includes the user's font size setting, unlike density.
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * 屏幕宽度(px)
     */
    public static int getWindowWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}

/*
 * Static helpers for the table: dp to pixels rounded to nearest, and a null-or-empty list check.
 */
package com.jalmeza.android.teacherpublic.ui.widget.excelpanel;

import android.content.Context;

import java.util.List;

/**
 * 表格控件用到的工具方法
 */
public class Utils {

    private Utils() {
    }

    /**
     * dp 转 px(四舍五入)
     */
    public static int dp2px(int dp, Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // Example: 10 dp at density 1.5 gives 15.5, which is cast to 15.
        return (int) (dp * density + 0.5f);
    }

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}

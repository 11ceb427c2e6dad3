// Stand-in for StatusBarUtils (com.github.xubo, not served by any registry): colours the status
// bar, makes it transparent, switches its icons dark on light bars, and reads its height.
package com.github.xubo.statusbarutils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtils {

    /** Status bar in the given colour, with light icons. */
    public static void setStatusBarColor(Activity activity, int color) {
        Window window = prepare(activity);
        if (window == null) {
            return;
        }
        window.setStatusBarColor(color);
        setLightIcons(window, false);
    }

    /** Status bar in the given (light) colour, with dark icons. */
    public static void setStatusBarColorLight(Activity activity, int color) {
        Window window = prepare(activity);
        if (window == null) {
            return;
        }
        window.setStatusBarColor(color);
        setLightIcons(window, true);
    }

    /** Transparent status bar over the content, with light icons. */
    public static void setStatusBarTransparen(Activity activity) {
        Window window = prepare(activity);
        if (window == null) {
            return;
        }
        window.setStatusBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /** Transparent status bar over the content, with dark icons. */
    public static void setStatusBarTransparenLight(Activity activity) {
        Window window = prepare(activity);
        if (window == null) {
            return;
        }
        window.setStatusBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return (int) (24 * context.getResources().getDisplayMetrics().density);
    }

    private static Window prepare(Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return null;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        return window;
    }

    private static void setLightIcons(Window window, boolean darkIcons) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (darkIcons) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}

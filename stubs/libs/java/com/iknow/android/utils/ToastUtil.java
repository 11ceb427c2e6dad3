// Stand-in for Android-Video-Trimmer's ToastUtil (com.iknow.android, not served by any registry):
// short toasts by text or string resource.
package com.iknow.android.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void show(Context context, String text) {
        if (context == null || text == null) {
            return;
        }
        Toast.makeText(context.getApplicationContext() != null ? context.getApplicationContext() : context,
                text, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, int resId) {
        if (context == null) {
            return;
        }
        show(context, context.getString(resId));
    }
}

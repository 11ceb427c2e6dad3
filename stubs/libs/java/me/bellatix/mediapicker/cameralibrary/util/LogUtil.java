// Stand-in for SmartMediaPicker's cameralibrary LogUtil (me.bellatix.mediapicker, not served by
// any registry): debug logging under one tag.
package me.bellatix.mediapicker.cameralibrary.util;

import android.util.Log;

public class LogUtil {

    private static final String DEFAULT_TAG = "CJT";

    public static void d(String msg) {
        Log.d(DEFAULT_TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(DEFAULT_TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(DEFAULT_TAG, String.valueOf(msg));
    }
}

// Stand-in for ActiveAndroid's util.Log (com.michaelpardo:activeandroid, not served by any
// registry): android.util.Log calls that can be switched off with setEnabled(false).
package com.activeandroid.util;

/**
 * Passes each call on to android.util.Log, or returns 0 without logging after setEnabled(false).
 */
public final class Log {

    private static boolean sEnabled = true;

    private Log() {
    }

    public static void setEnabled(boolean enabled) {
        sEnabled = enabled;
    }

    public static int v(String tag, String msg) {
        return sEnabled ? android.util.Log.v(tag, msg) : 0;
    }

    public static int d(String tag, String msg) {
        return sEnabled ? android.util.Log.d(tag, msg) : 0;
    }

    public static int i(String tag, String msg) {
        return sEnabled ? android.util.Log.i(tag, msg) : 0;
    }

    public static int w(String tag, String msg) {
        return sEnabled ? android.util.Log.w(tag, msg) : 0;
    }

    public static int e(String tag, String msg) {
        return sEnabled ? android.util.Log.e(tag, msg) : 0;
    }

    public static int e(String tag, String msg, Throwable tr) {
        return sEnabled ? android.util.Log.e(tag, msg, tr) : 0;
    }
}

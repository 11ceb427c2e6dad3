package com.jalmeza.android.teacherpublic.utils;

import android.util.Log;

/**
 * App log helper. Every call goes to android.util.Log only while IS_PRINT_LOG is true; the
 * about and agreement screens flip the flag at run time.
 */
public class GLogger {

    private static final String DEFAULT_TAG = "GLogger";

    /**
     * Switch for all output of this class.
     */
    public static boolean IS_PRINT_LOG = true;

    public static void dSuper(String msg) {
        dSuper(DEFAULT_TAG, msg);
    }

    public static void dSuper(String tag, Object msg) {
        if (IS_PRINT_LOG) {
            Log.d(tagOf(tag), String.valueOf(msg));
        }
    }

    public static void eSuper(String msg) {
        eSuper(DEFAULT_TAG, msg);
    }

    public static void eSuper(String tag, Object msg) {
        if (IS_PRINT_LOG) {
            Log.e(tagOf(tag), String.valueOf(msg));
        }
    }

    public static void vSuper(String msg) {
        vSuper(DEFAULT_TAG, msg);
    }

    public static void vSuper(String tag, Object msg) {
        if (IS_PRINT_LOG) {
            Log.v(tagOf(tag), String.valueOf(msg));
        }
    }

    public static void iSuper(String msg) {
        iSuper(DEFAULT_TAG, msg);
    }

    public static void iSuper(String tag, Object msg) {
        if (IS_PRINT_LOG) {
            Log.i(tagOf(tag), String.valueOf(msg));
        }
    }

    private static String tagOf(String tag) {
        return tag == null ? DEFAULT_TAG : tag;
    }
}

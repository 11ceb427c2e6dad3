package com.jalmeza.android.teacherpublic.utils;

import android.os.Environment;

/**
 * Storage checks.
 */
public class CommonUtils {

    /**
     * True when the external storage is mounted and writable.
     */
    public static boolean isExitsSdcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}

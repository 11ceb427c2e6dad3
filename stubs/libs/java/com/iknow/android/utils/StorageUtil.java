// Stand-in for Android-Video-Trimmer's StorageUtil (com.iknow.android, not served by any
// registry): the cache directory of the context given to BaseUtils.init.
package com.iknow.android.utils;

import java.io.File;

import iknow.android.utils.BaseUtils;

public class StorageUtil {

    /** The app's external cache directory, or its internal one; created if missing. */
    public static String getCacheDir() {
        File dir = BaseUtils.getContext().getExternalCacheDir();
        if (dir == null) {
            dir = BaseUtils.getContext().getCacheDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}

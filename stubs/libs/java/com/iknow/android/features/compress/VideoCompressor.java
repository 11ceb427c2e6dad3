// Stand-in for Android-Video-Trimmer's VideoCompressor (com.iknow.android, not served by any
// registry). Transcoding video needs a device codec pipeline, which the stand-in does not have:
// every request reports onFailure, and the callers then upload the original file.
package com.iknow.android.features.compress;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.iknow.android.interfaces.VideoCompressListener;

public class VideoCompressor {

    public static final String FAILURE_MESSAGE = "视频压缩不可用";

    public static void compress(Context context, String inputFile, String outputFile,
                                VideoCompressListener callback) {
        fail(inputFile, callback);
    }

    public static void composer(Context context, String inputFile, String outputFile,
                                VideoCompressListener callback) {
        fail(inputFile, callback);
    }

    /** Reports the failure on the main thread, after the call returns, as a real compression would. */
    private static void fail(final String inputFile, final VideoCompressListener callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(FAILURE_MESSAGE + ": " + inputFile);
            }
        });
    }
}

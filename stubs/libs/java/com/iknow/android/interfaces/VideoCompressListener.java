// Stand-in for Android-Video-Trimmer's VideoCompressListener (com.iknow.android, not served by any
// registry): a class, not an interface, because callers' anonymous subclasses call
// super.onSuccess/super.onFailure.
package com.iknow.android.interfaces;

import android.util.Log;

public class VideoCompressListener {

    private static final String TAG = "VideoCompressListener";

    public void onSuccess(String message) {
        Log.d(TAG, "onSuccess: " + message);
    }

    public void onFailure(String message) {
        Log.d(TAG, "onFailure: " + message);
    }
}

package com.jalmeza.android.teacherpublic.utils;

import android.graphics.Bitmap;

import java.io.File;

/**
 * Results of DownLoadImageService. The callbacks run on its worker thread.
 */
public interface ImageDownLoadCallBack {

    /** One picture was saved to this file. */
    void onDownLoadSuccess(File file);

    /** All pictures were saved; the last one decoded is passed. */
    void onDownLoadSuccess(Bitmap bitmap);

    void onDownLoadFailed();
}

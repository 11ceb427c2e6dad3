package com.jalmeza.android.teacherpublic.utils;

import android.app.Activity;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.HashMap;
import java.util.List;

/**
 * Downloads pictures on its own thread and saves them to the saved-pictures folder, then adds
 * them to the gallery. Each list entry names its picture with "url" and its file with
 * "filename". A saved file is reported with onDownLoadSuccess(File); after the whole list,
 * onDownLoadSuccess(Bitmap) follows, or onDownLoadFailed() at the first picture that fails.
 */
public class DownLoadImageService extends Thread {

    private final Activity context;
    private final List<HashMap<String, String>> imageList;
    private final ImageDownLoadCallBack callBack;

    public DownLoadImageService(Activity context, List<HashMap<String, String>> imageList,
                                ImageDownLoadCallBack callBack) {
        this.context = context;
        this.imageList = imageList;
        this.callBack = callBack;
    }

    @Override
    public void run() {
        if (imageList == null || imageList.isEmpty()) {
            callBack.onDownLoadFailed();
            return;
        }
        Bitmap last = null;
        for (HashMap<String, String> item : imageList) {
            String url = item.get("url");
            String fileName = item.get("filename");
            if (fileName == null) {
                fileName = "JPEG_" + System.currentTimeMillis() + ".jpg";
            }
            try {
                Bitmap bitmap = Glide.with(context.getApplicationContext())
                        .asBitmap()
                        .load(url)
                        .submit()
                        .get();
                File file = new File(PathUtils.getInstance().getRootImageePath(), fileName);
                if (bitmap == null || !FileUtil.saveBitmap(file, bitmap)) {
                    callBack.onDownLoadFailed();
                    return;
                }
                ImageUtils.galleryAddPic(context, file.getAbsolutePath(), file.getName());
                callBack.onDownLoadSuccess(file);
                last = bitmap;
            } catch (Exception e) {
                e.printStackTrace();
                callBack.onDownLoadFailed();
                return;
            }
        }
        callBack.onDownLoadSuccess(last);
    }
}

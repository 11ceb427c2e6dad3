package com.jalmeza.android.teacherpublic.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.File;

/**
 * Puts pictures and videos into the system gallery.
 */
public class ImageUtils {

    /**
     * Writes the bitmap as a JPEG into the saved-pictures folder and adds it to the gallery.
     * Returns the file, or null when it could not be written.
     */
    public static File saveImageToPicture(Context context, Bitmap bitmap) {
        if (context == null || bitmap == null) {
            return null;
        }
        String fileName = "JPEG_" + System.currentTimeMillis() + ".jpg";
        File file = new File(PathUtils.getInstance().getRootImageePath(), fileName);
        if (!FileUtil.saveBitmap(file, bitmap)) {
            return null;
        }
        galleryAddPic(context, file.getAbsolutePath(), fileName);
        return file;
    }

    /**
     * Lets the media scanner list the picture at path.
     */
    public static void galleryAddPic(Context context, String path, String fileName) {
        if (context == null || path == null) {
            return;
        }
        MediaScannerConnection.scanFile(context, new String[]{path}, new String[]{"image/jpeg"}, null);
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(new File(path)));
        context.sendBroadcast(intent);
    }

    /**
     * Lets the media scanner list the video file.
     */
    public static void galleryAddVideo(Context context, File file) {
        if (context == null || file == null) {
            return;
        }
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, new String[]{"video/mp4"}, null);
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(file));
        context.sendBroadcast(intent);
    }
}

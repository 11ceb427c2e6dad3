package com.jalmeza.android.teacherpublic.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.io.File;

/**
 * Video helpers.
 */
public class VideoUtils {

    /**
     * Saves the first frame of the video at videoPath as fileName in the working picture folder
     * and returns its path, or null when no frame can be read.
     */
    public static String getVideoFirstImg(String videoPath, String fileName) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        Bitmap bitmap = null;
        try {
            retriever.setDataSource(FileUtil.removePreFix(videoPath));
            bitmap = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        if (bitmap == null) {
            return null;
        }
        File file = new File(PathUtils.getInstance().getImagePath(), fileName);
        if (!FileUtil.saveBitmap(file, bitmap)) {
            return null;
        }
        return file.getAbsolutePath();
    }
}

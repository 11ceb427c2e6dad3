package com.jalmeza.android.teacherpublic.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.jalmeza.android.teacherpublic.bean.gallery.GalleryItemBean;
import com.jalmeza.android.teacherpublic.network.CommonStatusListener;
import com.jalmeza.android.teacherpublic.network.NetworkUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers: checks, copies, deletes, saving bitmaps and saving videos for the user.
 */
public class FileUtil {

    private static final String PREFIX = "file://";
    /** Longest side of a compressed picture, in pixels. */
    private static final int COMPRESS_MAX_SIDE = 1280;
    private static final int COMPRESS_QUALITY = 80;

    /**
     * True for an existing, non-empty regular file.
     */
    public static boolean isLegalFile(File file) {
        return file != null && file.exists() && file.isFile() && file.length() > 0;
    }

    public static boolean isLegalFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        return isLegalFile(new File(removePreFix(path)));
    }

    public static boolean isExists(String path) {
        return !TextUtils.isEmpty(path) && new File(removePreFix(path)).exists();
    }

    /**
     * True when the path carries the "file://" prefix of a local file.
     */
    public static boolean hasPathPreFix(String path) {
        return path != null && path.startsWith(PREFIX);
    }

    /**
     * The path without a leading "file://".
     */
    public static String removePreFix(String path) {
        if (path == null) {
            return "";
        }
        return hasPathPreFix(path) ? path.substring(PREFIX.length()) : path;
    }

    /**
     * Deletes each given file (or folder with its contents); nulls are skipped.
     */
    public static void deleteFiles(File... files) {
        if (files == null) {
            return;
        }
        for (File file : files) {
            delete(file);
        }
    }

    private static void delete(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child);
                }
            }
        }
        file.delete();
    }

    /**
     * Copies src to dest, making dest's folder when needed. Returns false when src is missing or
     * the copy fails.
     */
    public static boolean copyFile(File src, File dest) {
        if (!isLegalFile(src) || dest == null) {
            return false;
        }
        File parent = dest.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(src);
            out = new FileOutputStream(dest);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    /**
     * The file under the saved-pictures folder that belongs to the picture at url: the MD5 of
     * the url plus ".jpg".
     */
    public static File getImageFilePathMulti(String url) {
        String name = StringUtils.string2md5(url == null ? "" : url) + ".jpg";
        return new File(PathUtils.getInstance().getRootImageePath(), name);
    }

    /**
     * Writes the bitmap to file, as PNG when the name ends in ".png", otherwise as JPEG.
     */
    public static boolean saveBitmap(File file, Bitmap bitmap) {
        if (file == null || bitmap == null) {
            return false;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        Bitmap.CompressFormat format = file.getName().toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(format, 100, out);
            out.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            closeQuietly(out);
        }
    }

    /**
     * Decodes src scaled down so its longest side is at most 1280 px, and writes it to dest as
     * JPEG of quality 80. The listener gets dest on success, onFailure when src can't be
     * decoded, onError on an IO error.
     */
    public static void saveBitmapForCompress(File src, File dest, CommonStatusListener<File> listener) {
        if (!isLegalFile(src)) {
            if (listener != null) {
                listener.onFailure(-1, "file not exists: " + src);
            }
            return;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(src.getAbsolutePath(), options);
        int sample = 1;
        int longest = Math.max(options.outWidth, options.outHeight);
        while (longest / (sample * 2) >= COMPRESS_MAX_SIDE) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(src.getAbsolutePath(), options);
        if (bitmap == null) {
            if (listener != null) {
                listener.onFailure(-2, "decode failed: " + src);
            }
            return;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int max = Math.max(w, h);
        if (max > COMPRESS_MAX_SIDE) {
            float scale = COMPRESS_MAX_SIDE / (float) max;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(w * scale)),
                    Math.max(1, Math.round(h * scale)), true);
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }
        File parent = dest.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(dest);
            bitmap.compress(Bitmap.CompressFormat.JPEG, COMPRESS_QUALITY, out);
            out.flush();
            closeQuietly(out);
            out = null;
            if (listener != null) {
                listener.onSuccess(dest);
            }
        } catch (IOException e) {
            if (listener != null) {
                listener.onError(e);
            }
        } finally {
            closeQuietly(out);
            bitmap.recycle();
        }
    }

    /**
     * Saves the video of a gallery item: its local file when it has one, otherwise its url.
     */
    public static void saveVideo2Local(GalleryItemBean item, CommonStatusListener<File> listener) {
        String url = item == null ? null : item.getUrl();
        if (item != null && isLegalFile(item.getResource_local())) {
            url = PREFIX + removePreFix(item.getResource_local());
        }
        saveVideo2Local(url, listener);
    }

    /**
     * Saves the video at url into the saved-videos folder, named by the MD5 of the url plus
     * ".mp4". A local "file://" url is copied; a remote one is downloaded (a file saved before is
     * reused). The listener runs on the calling thread for local files and on a network thread
     * for downloads.
     */
    public static void saveVideo2Local(String url, CommonStatusListener<File> listener) {
        if (TextUtils.isEmpty(url)) {
            if (listener != null) {
                listener.onFailure(-1, "url is empty");
            }
            return;
        }
        File dir = PathUtils.getInstance().getRootVideoPath();
        if (dir == null) {
            dir = PathUtils.getInstance().getVideoPath();
        }
        File dest = new File(dir, StringUtils.string2md5(url) + ".mp4");
        String localPath = removePreFix(url);
        if (hasPathPreFix(url) || new File(localPath).isFile()) {
            if (copyFile(new File(localPath), dest)) {
                if (listener != null) {
                    listener.onSuccess(dest);
                }
            } else if (listener != null) {
                listener.onFailure(-1, "copy failed: " + localPath);
            }
            return;
        }
        NetworkUtils.downloadFile(url, dest, listener);
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}

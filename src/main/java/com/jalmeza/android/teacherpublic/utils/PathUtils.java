package com.jalmeza.android.teacherpublic.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.jalmeza.android.teacherpublic.base.BaseApplication;

import java.io.File;

/**
 * The app's file folders. initDirs makes the working folders (resource/image, resource/video,
 * resource/voice and data) under the app's external files folder, falling back to its internal
 * files folder; initResourceDirs makes the root folders for saved pictures and videos. Each
 * getter sets the folders up with the application context if that has not happened yet.
 */
public class PathUtils {

    private static final String IMAGE_DIR = "image";
    private static final String VIDEO_DIR = "video";
    private static final String VOICE_DIR = "voice";

    private static PathUtils instance;

    private File imagePath;
    private File videoPath;
    private File voicePath;
    private File rootImagePath;
    private File rootVideoPath;

    private PathUtils() {
    }

    public static synchronized PathUtils getInstance() {
        if (instance == null) {
            instance = new PathUtils();
        }
        return instance;
    }

    /**
     * Makes baseDir/resourceDir/{image,video,voice} and baseDir/dataDir.
     */
    public void initDirs(String resourceDir, String dataDir, Context context) {
        File base = getBaseDir(context, null);
        if (base == null) {
            return;
        }
        File resource = new File(base, resourceDir);
        imagePath = mkdirs(new File(resource, IMAGE_DIR));
        videoPath = mkdirs(new File(resource, VIDEO_DIR));
        voicePath = mkdirs(new File(resource, VOICE_DIR));
        mkdirs(new File(base, dataDir));
    }

    /**
     * Makes the folders where pictures and videos saved for the user go.
     */
    public void initResourceDirs(Context context) {
        File pictures = getBaseDir(context, Environment.DIRECTORY_PICTURES);
        File movies = getBaseDir(context, Environment.DIRECTORY_MOVIES);
        if (pictures != null) {
            rootImagePath = mkdirs(pictures);
        }
        if (movies != null) {
            rootVideoPath = mkdirs(movies);
        }
    }

    public File getImagePath() {
        ensureDirs();
        return imagePath;
    }

    public File getVideoPath() {
        ensureDirs();
        return videoPath;
    }

    public File getVoicePath() {
        ensureDirs();
        return voicePath;
    }

    public File getRootImageePath() {
        ensureResourceDirs();
        return rootImagePath;
    }

    public File getRootVideoPath() {
        ensureResourceDirs();
        return rootVideoPath;
    }

    /**
     * Where the voice file at url is kept once downloaded: the voice folder plus the MD5 of the
     * url, keeping the url's extension, so one url always maps to the same file.
     */
    public String getVoiceDownloadPath(String url) {
        String name = StringUtils.string2md5(url == null ? "" : url);
        String ext = "";
        if (!TextUtils.isEmpty(url)) {
            String path = url;
            int q = path.indexOf('?');
            if (q >= 0) {
                path = path.substring(0, q);
            }
            int dot = path.lastIndexOf('.');
            int slash = path.lastIndexOf('/');
            if (dot > slash && dot < path.length() - 1) {
                ext = path.substring(dot);
            }
        }
        File dir = getVoicePath();
        String dirPath = dir == null ? "" : dir.getAbsolutePath();
        return dirPath + File.separatorChar + name + ext;
    }

    private void ensureDirs() {
        if (imagePath == null) {
            Context context = BaseApplication.getInstance();
            if (context != null) {
                initDirs("resource", "data", context);
            }
        }
    }

    private void ensureResourceDirs() {
        if (rootImagePath == null || rootVideoPath == null) {
            Context context = BaseApplication.getInstance();
            if (context != null) {
                initResourceDirs(context);
            }
        }
    }

    private static File getBaseDir(Context context, String type) {
        if (context == null) {
            return null;
        }
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalFilesDir(type);
        }
        if (dir == null) {
            dir = type == null ? context.getFilesDir() : new File(context.getFilesDir(), type);
        }
        return dir;
    }

    private static File mkdirs(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}

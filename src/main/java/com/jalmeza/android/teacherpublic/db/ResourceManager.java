/*
 * Lazily created singleton that sends a note resource's file to the server through
 * CommonService.uploadRecordResource. The stored local path is first reduced to a plain file path,
 * and the file to send is chosen by resource type. Image uploads may record a compressed path or a
 * compressed flag on the model before sending. Results reach the caller only through the
 * UpLoadPerListener, either directly or from the video compressor's callbacks.
 */
package com.jalmeza.android.teacherpublic.db;

import android.text.TextUtils;
import android.util.Pair;

import com.activeandroid.Model;
import com.jalmeza.android.teacherpublic.common.AppContext;
import com.jalmeza.android.teacherpublic.common.CommonService;
import com.jalmeza.android.teacherpublic.utils.FileUtil;
import com.jalmeza.android.teacherpublic.utils.GLogger;
import com.jalmeza.android.teacherpublic.utils.PathUtils;
import com.jalmeza.android.teacherpublic.utils.StringUtils;
import com.jalmeza.android.teacherpublic.utils.upload.UFileUploadTool;
import com.iknow.android.features.compress.VideoCompressor;
import com.iknow.android.interfaces.VideoCompressListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Uploads note resources: pictures use their compressed file when available,
 * videos are compressed before upload, other resources are uploaded directly.
 */
public class ResourceManager {

    /**
     * Log tag used by the video compression messages.
     */
    public static final String TAG = "ResourceManager";

    private ResourceManager() {
    }

    /**
     * Holder class loaded on the first getInstance call, so the instance is created once and
     * lazily; JVM class initialization makes this thread-safe.
     */
    private static class InstanceHolder {
        private static final ResourceManager INSTANCE = new ResourceManager();
    }

    public static ResourceManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private NoteDBHelper helper;

    {
        // Instance initializer that runs once, when the singleton is constructed.
        helper = NoteDBHelper.getInstance();
    }

    /*
        upload compress resource to server
     */
    public synchronized void upload(Model model, final UFileUploadTool.UpLoadPerListener<Pair<String, String>> callBack) {
        // Other Model types return silently and the callback is never invoked.
        if (!(model instanceof NoteResourceModel)) {
            return;
        }

        final NoteResourceModel noteResourceModel = (NoteResourceModel) model;
        String local = noteResourceModel.getResource_local();
        String path = local == null ? null : local.replace("file://", "").replace("file:/", "");

        if (path == null) {
            // Error code 100 tells the caller that no local path was stored.
            callBack.onFailure(100, "resource local is null");
            return;
        }

        // Only audio resources send their stored length; every other type sends 0.
        int audLen = 0;
        if (TextUtils.equals(noteResourceModel.getType(), NoteResourceModel.RESTYPE_AUDIO)) {
            audLen = noteResourceModel.getResource_length();
        }

        if (TextUtils.equals(noteResourceModel.getType(), NoteResourceModel.RESTYPE_IMG)) {
            // The compressed file is preferred, and the model is flagged ZIPED so the caller can
            // tell which file was sent.
            if (FileUtil.isLegalFile(noteResourceModel.getResource_compress())) {
                noteResourceModel.setIscompressed(NoteResourceModel.ZIPSTATUS_ZIPED);
                File file = new File(noteResourceModel.getResource_compress());
                CommonService.getInstance().uploadRecordResource(file, audLen, callBack);
            } else {
                // If the compressed file does not exist, then use the original path
                String name = StringUtils.string2md5(path) + ".jpg";
                // Records a compressed path of the form md5(original path).jpg under the image
                // root, but the upload below sends the original file.
                noteResourceModel.setResource_compress(PathUtils.getInstance().getRootImageePath().getAbsolutePath() + File.separatorChar + name);
                GLogger.eSuper("压缩图片失败");
                CommonService.getInstance().uploadRecordResource(new File(path), audLen, callBack);
            }
        } else if (TextUtils.equals(noteResourceModel.getType(), NoteResourceModel.RESTYPE_VIDEO)) {
            final File src = new File(path.replace("file://", ""));
            // The output name is the md5 of the source path, so the same source video always
            // compresses to the same destination file.
            String compressVideoPath = StringUtils.string2md5(src.getPath()) + ".mp4";
            String destPath = PathUtils.getInstance().getRootVideoPath().getAbsolutePath() + File.separatorChar + compressVideoPath;
            final File dest = new File(destPath);
            final long start = System.currentTimeMillis();
            VideoCompressor.composer(AppContext.getInstance(), src.getPath(), destPath, new VideoCompressListener() {
                @Override
                public void onFailure(String message) {
                    super.onFailure(message);
                    // If compression fails, the original video is uploaded instead, still with
                    // length 0.
                    GLogger.eSuper(TAG, ("onFailure: Compress Failed! compress failure  use : " + (System.currentTimeMillis() - start) + " ms"));
                    CommonService.getInstance().uploadRecordResource(src, 0, callBack);
                }

                @Override
                public void onSuccess(String message) {
                    super.onSuccess(message);
                    // Sizes are shifted right by 20 bits, so they are logged as whole megabytes
                    // with the remainder dropped.
                    GLogger.eSuper(TAG, "Compressing... " + src.getPath()
                            + " size:" + (src.length() >> 20) + "MB \n"
                            + "dest file path: " + dest.getPath() + " dest file size: " + (dest.length() >> 20) + "MB "
                            + "Compress Success!" + "\n"
                            + "End at: " + new SimpleDateFormat("HH:mm:ss", Locale.CHINA).format(new Date()));
                    GLogger.eSuper(TAG, "onSuccess:  compress use : " + (System.currentTimeMillis() - start) + " ms ");
                    // The compressed destination file is uploaded only after the compressor
                    // reports success.
                    CommonService.getInstance().uploadRecordResource(dest, 0, callBack);
                }
            });

        } else {
            // Text, audio and any other type are uploaded straight from the stripped path with
            // the audio length (0 for non-audio types).
            CommonService.getInstance().uploadRecordResource(new File(path.replace("file://", "")), audLen, callBack);
        }
    }

}

// Stand-in for TakePhoto's CompressImageUtil (cn.samuelnotes.takephoto_lib fork, not served by
// any registry): decodes an image, scales it to fit the configured width/height, writes it as a
// JPEG no larger than the configured size into the cache directory, and reports the new path.
package cn.samuelnotes.takephoto_lib.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CompressImageUtil {

    public interface CompressListener {
        void onCompressSuccess(String imgPath);

        void onCompressFailed(String imgPath, String msg);
    }

    private final Context context;
    private final CompressConfig config;

    public CompressImageUtil(Context context, CompressConfig config) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.config = config == null ? CompressConfig.ofDefaultConfig() : config;
    }

    /** Compresses imagePath and calls the listener before returning. */
    public void compress(String imagePath, CompressListener listener) {
        if (TextUtils.isEmpty(imagePath) || !new File(imagePath).isFile()) {
            listener.onCompressFailed(imagePath, "要压缩的文件不存在");
            return;
        }
        try {
            String out = compressToFile(imagePath);
            if (out == null) {
                listener.onCompressFailed(imagePath, "图片无法解码");
            } else {
                listener.onCompressSuccess(out);
            }
        } catch (IOException | RuntimeException e) {
            listener.onCompressFailed(imagePath, "压缩失败: " + e.getMessage());
        }
    }

    private String compressToFile(String imagePath) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        int maxW = config.getMaxWidth() > 0 ? config.getMaxWidth() : config.getMaxPixel();
        int maxH = config.getMaxHeight() > 0 ? config.getMaxHeight() : config.getMaxPixel();
        int sample = 1;
        while (bounds.outWidth / (sample * 2) >= maxW || bounds.outHeight / (sample * 2) >= maxH) {
            sample *= 2;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, opts);
        if (bitmap == null) {
            return null;
        }
        float scale = Math.min(1f, Math.min(maxW / (float) bitmap.getWidth(), maxH / (float) bitmap.getHeight()));
        if (scale < 1f) {
            int w = Math.max(1, Math.round(bitmap.getWidth() * scale));
            int h = Math.max(1, Math.round(bitmap.getHeight() * scale));
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, w, h, true);
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        while (baos.size() > config.getMaxSize() && quality > 10) {
            baos.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        bitmap.recycle();
        File dir = new File(context.getCacheDir(), "takephoto_cache");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("无法创建目录 " + dir);
        }
        File out = new File(dir, "compress_" + System.currentTimeMillis() + "_"
                + new File(imagePath).getName().replaceAll("\\.[^.]*$", "") + ".jpg");
        FileOutputStream fos = new FileOutputStream(out);
        try {
            baos.writeTo(fos);
        } finally {
            fos.close();
        }
        return out.getAbsolutePath();
    }
}

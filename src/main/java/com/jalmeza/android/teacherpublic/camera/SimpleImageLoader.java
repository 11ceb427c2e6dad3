/*
 * Reads photos from the device's media store and decodes image URIs into reduced,
 * JPEG-recompressed bitmaps. loadGallery runs LoadGalleryTask, which scans the newest images on a
 * background thread and hands the tiles to the listener on the main thread. The decode helpers
 * share one pattern. A bounds-only pass reads the image size, a sample factor is derived from it,
 * a second stream is opened for the real decode, and compressImage re-encodes the result at
 * falling JPEG quality. getBitmapBaseWidth reports through a listener and passes null when the
 * image cannot be read; the other helpers return the bitmap directly.
 */
package com.jalmeza.android.teacherpublic.camera;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.ImageView;

import com.jalmeza.android.teacherpublic.camera.bean.Addon;
import com.jalmeza.android.teacherpublic.camera.bean.ImagePickerTile;
import com.jalmeza.android.teacherpublic.network.CommonStatusListener;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SimpleImageLoader {


    public static void loadGallery(Context context, CommonStatusListener<List<ImagePickerTile>> commonListener) {
        // 1000 caps how many media rows the task examines.
        new LoadGalleryTask(context,1000, commonListener).execute();
    }



    public static void loadImage(Activity activity, Uri uri, ImageView imageView, int maxWidth, int maxHeight) {

        if (activity != null && uri != null && imageView != null) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            try {
                // getBitmapFormUri takes height before width, so the bounds are passed in that
                // order. An IOException is only printed, and the view keeps its current image.
                imageView.setImageBitmap(getBitmapFormUri(activity, uri,maxHeight,maxWidth));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    public static Bitmap getBitmapFromUri(Activity activity,Uri uri) throws IOException {
       // 800 is the height bound and 480 the width bound, following getBitmapFormUri's parameter
       // order.
       return getBitmapFormUri(activity,uri,800,480);
    }

    public static void getBitmapBaseWidth(Activity ac, Uri uri, int thumailWidth, int thumailHeight,final CommonStatusListener<Addon> commonListener) throws  IOException {

        InputStream is = ac.getContentResolver().openInputStream(uri);
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // The first pass decodes only the bounds into outWidth and outHeight. That pass consumes
        // the stream, so a fresh one is opened for the real decode.
        opts.inJustDecodeBounds = true;
        opts.inDither = true;
        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        BitmapFactory.decodeStream(is, null, opts);
        is.close();


        int originalWidth = opts.outWidth;
        int originalHeight = opts.outHeight;

        Log.d("getBitmapBaseWidth", "originalWidth: " + originalWidth);
        Log.d("getBitmapBaseWidth", "originalHeight: " + originalHeight);

        // An outWidth or outHeight of -1 means the data could not be decoded; the listener then
        // gets null through onSuccess, not onFailure.
        if (originalWidth == -1 || originalHeight == -1)
        {
            if (commonListener!=null){
                commonListener.onSuccess(null);
            }
            return;
        }

        int be1 = 1;

        // 原图宽度大于目标宽度时按宽度比例采样
        if (originalWidth > thumailWidth) {

            // The integer sample factor comes from width alone: 4000 wide with a 1080 target gives
            // 3.
            be1 = originalWidth / thumailWidth;

        }


        Log.d("getBitmapBaseWidth", "be1: " + be1);

        // Keeps the factor at least 1, which also covers images no wider than the target.
        if (be1 <= 0) {
            be1 = 1;
        }

        Log.d("getBitmapBaseWidth", "be2: " + be1);

        opts.inJustDecodeBounds = false;
        opts.inSampleSize = be1;
        opts.inDither = true;
        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        is = ac.getContentResolver().openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(is, null, opts);
        is.close();

        if (bitmap == null) {
            if (commonListener != null) {
                commonListener.onSuccess(null);
            }
            return;
        }

        if (commonListener != null && bitmap != null) {

            // After the real decode, outWidth and outHeight describe the sampled bitmap, and its
            // aspect ratio sets the height for the target width. For example, 1333 by 1000 at
            // width 1080 gives 810.
            int scaleheight = (int) ((float) thumailWidth * opts.outHeight / opts.outWidth);

            Addon addon;
            // Images at least as wide as the target are only recompressed, so their pixel width
            // stays the sampled width. Narrower images are stretched to exactly thumailWidth by
            // scaleheight.
            if (originalWidth >= thumailWidth) {
                addon = new Addon(compressImage(bitmap));
            } else {
                addon = new Addon(createScaleBitmap(bitmap, thumailWidth, scaleheight));
            }

            // Both branches record the target size here, not the bitmap's pixel size.
            addon.originWdith = thumailWidth;
            addon.originHeight = scaleheight;

            Log.d("getBitmapBaseWidth", "addon.originWdith: " + addon.originWdith);
            Log.d("getBitmapBaseWidth", "addon.originHeight: " + addon.originHeight);
            Log.d("getBitmapBaseWidth", "addon.thumailWidth: " + addon.originWdith);
            Log.d("getBitmapBaseWidth", "addon.originHeight: " + scaleheight);


            commonListener.onSuccess(addon);
        }
    }

    private static Bitmap createScaleBitmap(Bitmap bitmap, int thumailWidth, int scaleHeight) {

        // filter false uses nearest-neighbour scaling. The source is recycled afterwards, so
        // callers must not use the passed bitmap again.
        Bitmap bitmap_out = Bitmap.createScaledBitmap(bitmap, thumailWidth, scaleHeight, false);

        if (!bitmap.isRecycled())
            bitmap.recycle();

        return bitmap_out;
    }


    public static Bitmap getBitmapFormUri(Activity ac, Uri uri, int thumailHeight, int thumailWidth) throws FileNotFoundException, IOException {
        InputStream is = ac.getContentResolver().openInputStream(uri);
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        opts.inDither = true;
        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        BitmapFactory.decodeStream(is, null, opts);
        is.close();
        int originalWidth = opts.outWidth;
        int originalHeight = opts.outHeight;

        if (originalWidth == -1 || originalHeight == -1)
            return null;

        int be1 = 1;

        // The longer side picks the ratio: 3000 by 4000 with an 800 height bound gives 5. A square
        // image matches neither branch and keeps factor 1.
        if (originalWidth > originalHeight && originalWidth > thumailWidth) {
            be1 = (int) (originalWidth / (float) thumailWidth);
        } else if (originalWidth < originalHeight && originalHeight > thumailHeight) {
            be1 = (int) (originalHeight / (float) thumailHeight);
        }

        if (be1 <= 0) {
            be1 = 1;
        }

        opts.inJustDecodeBounds = false;
        opts.inSampleSize = be1;
        opts.inDither = true;
        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        is = ac.getContentResolver().openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(is, null, opts);
        is.close();
        bitmap = compressImage(bitmap);

        return bitmap;
    }


    public static Bitmap compressImage(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality 100 is tried first. The loop then retries at 70, 60 and 50, stopping once the
        // data is at most 128 KiB, or after quality 50 even if the data is still larger.
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 70;
        //循环判断如果压缩后图片是否大于 128kb,大于继续压缩
        while (baos.toByteArray().length > 128 * 1024) {
            baos.reset();//重置
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 10;//每次都减少 10
            if (options < 50) {

                break;
            }
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        // Decoding the JPEG bytes back gives a bitmap of the same dimensions; only its detail is
        // reduced.
        return BitmapFactory.decodeStream(isBm, null, null);//把压缩后的数据 isBm 生成 bitmap
    }


    static class LoadGalleryTask extends AsyncTask<Void, Void, List<ImagePickerTile>> {

        private int maxItems;
        /**
         * Held weakly so the running task does not keep the activity alive; if the context has
         * been collected, doInBackground returns an empty list.
         */
        private WeakReference<Context> context;
        private ContentResolver resolver;

        private final CommonStatusListener<List<ImagePickerTile>> commonListener;

        LoadGalleryTask(Context context, int maxItems, CommonStatusListener<List<ImagePickerTile>> commonListener) {

            this.context = new WeakReference<Context>(context);
            this.maxItems = maxItems;

            this.commonListener = commonListener;
        }

        @Override
        protected List<ImagePickerTile> doInBackground(Void... params) {


            Context ctx = context.get();
            if (ctx == null) {
                return new ArrayList<>();
            }
            return loadGallery(ctx);
        }

        @Override
        protected void onPostExecute(List<ImagePickerTile> imagePickerTiles) {
            super.onPostExecute(imagePickerTiles);
            if (commonListener != null) {
                // Reports only through onSuccess, with an empty list when no file was found or the
                // context was gone.
                commonListener.onSuccess(imagePickerTiles);
            }
        }

        private List<ImagePickerTile> loadGallery(Context context) {
            List<ImagePickerTile> tiles = new ArrayList<>();
            String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATE_TAKEN,
                    MediaStore.Images.Media.MIME_TYPE};
            resolver = context.getContentResolver();
            // Newest photos come first, ordered by DATE_TAKEN descending.
            Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null,
                    MediaStore.Images.Media.DATE_TAKEN + " DESC");
            if (cursor != null) {
                // i counts cursor rows, not added tiles, so rows whose file is missing still count
                // toward the maxItems limit.
                for (int i = 0; cursor.moveToNext() && i < maxItems; i++) {
                    // Column 1 is DATA, the file path from the projection; only paths that exist
                    // on disk become file URIs.
                    String path = cursor.getString(1);
                    if (new File(path).exists()) {
                        tiles.add(new ImagePickerTile(Uri.fromFile(new File(path))));
                    }
                }
                cursor.close();
            }
            return tiles;
        }
    }

}

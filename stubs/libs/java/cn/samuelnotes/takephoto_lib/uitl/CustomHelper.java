// Stand-in for the TakePhoto fork's CustomHelper (cn.samuelnotes.takephoto_lib, not served by
// any registry): the one-call ways of taking or picking photos, with compression on the results.
// The crop flags are accepted and ignored (the stand-in does not crop).
package cn.samuelnotes.takephoto_lib.uitl;

import cn.samuelnotes.takephoto_lib.app.TakePhoto;
import cn.samuelnotes.takephoto_lib.compress.CompressConfig;
import cn.samuelnotes.takephoto_lib.model.LubanOptions;

public class CustomHelper {

    private final TakePhoto takePhoto;

    public static CustomHelper of(TakePhoto takePhoto) {
        return new CustomHelper(takePhoto);
    }

    private CustomHelper(TakePhoto takePhoto) {
        this.takePhoto = takePhoto;
    }

    /** crop: crop the photo; cropWithOwn: crop in TakePhoto's own screen. */
    public void takePhoto(boolean crop, boolean cropWithOwn) {
        takePhoto(crop, cropWithOwn, true);
    }

    /** compress: compress the photo before it is delivered. */
    public void takePhoto(boolean crop, boolean cropWithOwn, boolean compress) {
        configCompress(compress);
        takePhoto.onPickFromCapture(crop);
    }

    /** compress: compress the results; multiple: pick up to limit; crop: crop a single pick. */
    public void selectPhoto(boolean compress, boolean multiple, int limit, boolean crop) {
        selectPhoto(compress, multiple, limit, crop, false);
    }

    public void selectPhoto(boolean compress, boolean multiple, int limit, boolean crop, boolean cropWithOwn) {
        configCompress(compress);
        if (multiple || limit > 1) {
            takePhoto.onPickMultiple(Math.max(1, limit));
        } else {
            takePhoto.onPickFromGallery(crop);
        }
    }

    private void configCompress(boolean compress) {
        if (!compress) {
            takePhoto.onEnableCompress(null, false);
            return;
        }
        LubanOptions options = new LubanOptions.Builder()
                .setMaxHeight(800)
                .setMaxWidth(800)
                .setMaxSize(200 * 1024)
                .create();
        takePhoto.onEnableCompress(CompressConfig.ofLuban(options).enableReserveRaw(true), false);
    }
}

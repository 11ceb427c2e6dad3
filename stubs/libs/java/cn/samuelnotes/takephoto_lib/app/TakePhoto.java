// Stand-in for TakePhoto's TakePhoto interface (cn.samuelnotes.takephoto_lib fork, not served by
// any registry): taking a photo with the camera or picking images from the gallery.
package cn.samuelnotes.takephoto_lib.app;

import android.content.Intent;
import android.os.Bundle;

import cn.samuelnotes.takephoto_lib.compress.CompressConfig;
import cn.samuelnotes.takephoto_lib.model.TResult;
import cn.samuelnotes.takephoto_lib.permission.PermissionManager;

public interface TakePhoto {

    /** Takes one photo with the camera. */
    void onPickFromCapture(boolean crop);

    /** Picks one image from the gallery. */
    void onPickFromGallery(boolean crop);

    /** Picks up to limit images from the gallery. */
    void onPickMultiple(int limit);

    /** Compresses every result with config before it is delivered (null: deliver as picked). */
    void onEnableCompress(CompressConfig config, boolean showCompressDialog);

    void onCreate(Bundle savedInstanceState);

    void onSaveInstanceState(Bundle outState);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void permissionNotify(PermissionManager.TPermissionType type);

    interface TakeResultListener {
        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);

        void takeCancel();
    }
}

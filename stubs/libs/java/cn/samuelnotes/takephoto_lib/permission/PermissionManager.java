// Stand-in for TakePhoto's PermissionManager (cn.samuelnotes.takephoto_lib fork, not served by
// any registry): which runtime permissions a TakePhoto call needs, whether they are held, and
// asking for the missing ones.
package cn.samuelnotes.takephoto_lib.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import cn.samuelnotes.takephoto_lib.app.TakePhoto;
import cn.samuelnotes.takephoto_lib.model.InvokeParam;

public class PermissionManager {

    public static final int REQUEST_CODE_PERMISSION = 2000;

    public enum TPermissionType {
        GRANTED, DENIED, WAIT, NOT_NEED, ONLY_CAMERA_DENIED, ONLY_STORAGE_DENIED
    }

    /**
     * Capture needs the camera (the capture intent requires it once the app declares it). Gallery
     * picks go through ACTION_GET_CONTENT, which needs no permission.
     */
    static String[] permissionsFor(Method method) {
        List<String> list = new ArrayList<>();
        if (method.getName().startsWith("onPickFromCapture")) {
            list.add(Manifest.permission.CAMERA);
        }
        return list.toArray(new String[0]);
    }

    /** GRANTED when every permission is held or none is needed; otherwise asks and returns WAIT. */
    public static TPermissionType checkPermission(Activity activity, Method method) {
        String[] needed = permissionsFor(method);
        if (needed.length == 0) {
            return TPermissionType.NOT_NEED;
        }
        List<String> missing = new ArrayList<>();
        for (String p : needed) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        if (missing.isEmpty()) {
            return TPermissionType.GRANTED;
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE_PERMISSION);
        return TPermissionType.WAIT;
    }

    /** Reads the answer to the request made by checkPermission. */
    public static TPermissionType onRequestPermissionsResult(int requestCode, String[] permissions,
                                                             int[] grantResults) {
        if (requestCode != REQUEST_CODE_PERMISSION) {
            return TPermissionType.NOT_NEED;
        }
        boolean camera = true;
        boolean storage = true;
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
            if (Manifest.permission.CAMERA.equals(permissions[i])) {
                camera &= granted;
            } else {
                storage &= granted;
            }
        }
        if (camera && storage) {
            return TPermissionType.GRANTED;
        }
        if (!camera && storage) {
            return TPermissionType.ONLY_CAMERA_DENIED;
        }
        if (camera) {
            return TPermissionType.ONLY_STORAGE_DENIED;
        }
        return TPermissionType.DENIED;
    }

    /** Runs a held-back call once its permissions are granted, or tells the listener they were not. */
    public static void handlePermissionsResult(Activity activity, TPermissionType type, InvokeParam invokeParam,
                                               TakePhoto.TakeResultListener listener) {
        if (type == TPermissionType.GRANTED) {
            if (invokeParam != null) {
                try {
                    invokeParam.getMethod().invoke(invokeParam.getProxy(), invokeParam.getArgs());
                } catch (Exception e) {
                    listener.takeFail(null, "调用失败: " + e.getMessage());
                }
            }
        } else if (type == TPermissionType.DENIED) {
            listener.takeFail(null, "没有相机和存储权限");
        } else if (type == TPermissionType.ONLY_CAMERA_DENIED) {
            listener.takeFail(null, "没有相机权限");
        } else if (type == TPermissionType.ONLY_STORAGE_DENIED) {
            listener.takeFail(null, "没有存储权限");
        }
    }
}

/*
 * Wraps Android runtime permission requests for an Activity or androidx Fragment.
 * requestPermissions can show a rationale dialog and then asks the system, and the host must
 * forward its onRequestPermissionsResult to the static method of the same name. That method splits
 * the answer into granted and denied lists and reports them through PermissionCallbacks. When
 * everything was granted, it reflectively invokes the receiver's no-argument methods that are
 * annotated with AfterPermissionGranted for that request code.
 */
package com.jalmeza.android.teacherpublic.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 运行时权限的工具类。请求结果分发给实现了 PermissionCallbacks 的 Activity/Fragment, 权限全部授予后
 * 再调用其上以 {@link AfterPermissionGranted} 注解且请求码相同的方法。
 */
public class EasyPermissions {

    private static final String TAG = "EasyPermissions";

    public interface PermissionCallbacks extends ActivityCompat.OnRequestPermissionsResultCallback {

        void onPermissionsGranted(int requestCode, List<String> perms);

        void onPermissionsDenied(int requestCode, List<String> perms);
    }

    /**
     * 是否已有全部权限; Android 6.0 以下总为 true
     */
    public static boolean hasPermissions(Context context, String... perms) {
        // Runtime permissions start at API 23 (M); earlier versions use install-time grants, so
        // true is returned without checking.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        // All permissions must be granted: one missing permission gives false, and an empty perms
        // array gives true.
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 请求权限。object 为 Activity 或 androidx Fragment; 需要说明理由时先弹出 rationale 对话框, 取消
     * 则回调 onPermissionsDenied。
     */
    public static void requestPermissions(final Object object, String rationale, final int requestCode,
                                          final String... perms) {
        checkCallingObjectSuitability(object);
        boolean shouldShowRationale = false;
        for (String perm : perms) {
            // The || stops asking once one permission needs a rationale.
            shouldShowRationale = shouldShowRationale || shouldShowRequestPermissionRationale(object, perm);
        }
        if (shouldShowRationale) {
            Activity activity = getActivity(object);
            // A Fragment that is not attached has no Activity, and the call then returns without
            // requesting and without any callback.
            if (activity == null) {
                return;
            }
            new AlertDialog.Builder(activity)
                    .setMessage(rationale)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            executePermissionsRequest(object, perms, requestCode);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancel reports every requested permission as denied, and only to
                            // objects that implement PermissionCallbacks.
                            if (object instanceof PermissionCallbacks) {
                                ((PermissionCallbacks) object).onPermissionsDenied(requestCode, Arrays.asList(perms));
                            }
                        }
                    })
                    .create()
                    .show();
        } else {
            executePermissionsRequest(object, perms, requestCode);
        }
    }

    /**
     * 在 onRequestPermissionsResult 中调用, 把结果分发给 receivers
     */
    public static void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                                  @NonNull int[] grantResults, Object... receivers) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            String perm = permissions[i];
            // A permission with no matching grant result counts as denied. Example: [CAMERA,
            // RECORD_AUDIO] with [GRANTED, DENIED] gives granted [CAMERA] and denied
            // [RECORD_AUDIO], so both callbacks fire and no annotated method runs.
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(perm);
            } else {
                denied.add(perm);
            }
        }
        // An empty permissions array, which the system can deliver when a request is interrupted,
        // leaves both lists empty, so nothing is called.
        for (Object object : receivers) {
            if (!granted.isEmpty() && object instanceof PermissionCallbacks) {
                ((PermissionCallbacks) object).onPermissionsGranted(requestCode, granted);
            }
            if (!denied.isEmpty() && object instanceof PermissionCallbacks) {
                ((PermissionCallbacks) object).onPermissionsDenied(requestCode, denied);
            }
            // Annotated methods also run on receivers that do not implement PermissionCallbacks,
            // but only when nothing was denied.
            if (!granted.isEmpty() && denied.isEmpty()) {
                runAnnotatedMethods(object, requestCode);
            }
        }
    }

    private static boolean shouldShowRequestPermissionRationale(Object object, String perm) {
        if (object instanceof Activity) {
            // An Activity goes through ActivityCompat and a Fragment uses its own method; any
            // other type never shows a rationale.
            return ActivityCompat.shouldShowRequestPermissionRationale((Activity) object, perm);
        } else if (object instanceof Fragment) {
            return ((Fragment) object).shouldShowRequestPermissionRationale(perm);
        }
        return false;
    }

    private static void executePermissionsRequest(Object object, String[] perms, int requestCode) {
        // Checked again because this method is also reached from the dialog's OK button.
        checkCallingObjectSuitability(object);
        if (object instanceof Activity) {
            // A Fragment's own requestPermissions routes the result to that Fragment's
            // onRequestPermissionsResult rather than to the Activity's.
            ActivityCompat.requestPermissions((Activity) object, perms, requestCode);
        } else if (object instanceof Fragment) {
            ((Fragment) object).requestPermissions(perms, requestCode);
        }
    }

    private static Activity getActivity(Object object) {
        if (object instanceof Activity) {
            return (Activity) object;
        } else if (object instanceof Fragment) {
            return ((Fragment) object).getActivity();
        }
        return null;
    }

    private static void runAnnotatedMethods(Object object, int requestCode) {
        Class<?> clazz = object.getClass();
        // Walks up the class hierarchy and stops before Object, so annotated methods in
        // superclasses are found too; getDeclaredMethods also returns private methods.
        while (clazz != null && clazz != Object.class) {
            for (Method method : clazz.getDeclaredMethods()) {
                AfterPermissionGranted ann = method.getAnnotation(AfterPermissionGranted.class);
                if (ann != null && ann.value() == requestCode) {
                    // A matching method with parameters cannot be invoked without arguments, so it
                    // stops the walk with an exception.
                    if (method.getParameterTypes().length > 0) {
                        throw new RuntimeException("Cannot execute non-void method " + method.getName());
                    }
                    try {
                        if (!method.isAccessible()) {
                            // Needed so that private or package-private annotated methods can be
                            // called from this class.
                            method.setAccessible(true);
                        }
                        method.invoke(object);
                    } catch (IllegalAccessException e) {
                        // Failures are logged and not rethrown, so later matching methods still
                        // run.
                        Log.e(TAG, "runDefaultMethod:IllegalAccessException", e);
                    } catch (InvocationTargetException e) {
                        Log.e(TAG, "runDefaultMethod:InvocationTargetException", e);
                    }
                }
            }
            clazz = clazz.getSuperclass();
        }
    }

    private static void checkCallingObjectSuitability(Object object) {
        // Only these two types can request permissions here; a framework android.app.Fragment is
        // rejected too.
        if (!(object instanceof Activity) && !(object instanceof Fragment)) {
            throw new IllegalArgumentException("Caller must be an Activity or a Fragment.");
        }
    }
}

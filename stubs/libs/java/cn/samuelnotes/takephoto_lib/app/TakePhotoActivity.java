// Stand-in for the TakePhoto fork's TakePhotoActivity (cn.samuelnotes.takephoto_lib, not served by
// any registry): in this fork it extends the app's BaseActivity. It owns a TakePhoto behind the
// permission proxy, forwards results and permission answers to it, and receives its callbacks.
package cn.samuelnotes.takephoto_lib.app;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.jalmeza.android.teacherpublic.base.BaseActivity;

import cn.samuelnotes.takephoto_lib.model.InvokeParam;
import cn.samuelnotes.takephoto_lib.model.TResult;
import cn.samuelnotes.takephoto_lib.permission.InvokeListener;
import cn.samuelnotes.takephoto_lib.permission.PermissionManager;
import cn.samuelnotes.takephoto_lib.permission.TakePhotoInvocationHandler;

public abstract class TakePhotoActivity extends BaseActivity implements TakePhoto.TakeResultListener, InvokeListener {

    private static final String TAG = TakePhotoActivity.class.getName();
    private TakePhoto takePhoto;
    private InvokeParam invokeParam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PermissionManager.REQUEST_CODE_PERMISSION) {
            PermissionManager.TPermissionType type =
                    PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
            // This stub clears the saved call before handing it to PermissionManager, so a second
            // permission answer for the same request finds nothing to resume; the public
            // TakePhotoActivity passes its stored call without clearing it.
            InvokeParam param = invokeParam;
            invokeParam = null;
            PermissionManager.handlePermissionsResult(this, type, param, this);
        }
    }

    /** The TakePhoto of this screen, behind the permission proxy. */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    public void takeSuccess(TResult result) {
        Log.i(TAG, "takeSuccess: " + (result.getImage() == null ? null : result.getImage().getCompressPath()));
    }

    @Override
    public void takeFail(TResult result, String msg) {
        Log.i(TAG, "takeFail: " + msg);
    }

    @Override
    public void takeCancel() {
        Log.i(TAG, "takeCancel");
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(this, invokeParam.getMethod());
        if (type == PermissionManager.TPermissionType.WAIT) {
            this.invokeParam = invokeParam;
        }
        return type;
    }
}

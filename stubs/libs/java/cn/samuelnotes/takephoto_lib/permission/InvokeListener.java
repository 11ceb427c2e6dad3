// Stand-in for TakePhoto's InvokeListener (cn.samuelnotes.takephoto_lib fork, not served by any
// registry): asked before each pick whether its permissions are held.
package cn.samuelnotes.takephoto_lib.permission;

import cn.samuelnotes.takephoto_lib.model.InvokeParam;

public interface InvokeListener {
    PermissionManager.TPermissionType invoke(InvokeParam invokeParam);
}

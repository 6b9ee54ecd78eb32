package gcl.lanlin.huagangshop.utils;

import java.util.List;

/**
 * Result of a runtime permission request.
 */
public interface PermissionListener {

    //全部授权
    void onGranted();

    //被拒绝的权限
    void onDenied(List<String> deniedPermission);
}

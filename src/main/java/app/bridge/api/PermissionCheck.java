package app.bridge.api;

import android.app.Activity;

/**
 * 权限检查接口
 */
public interface PermissionCheck {

    /**
     * 检查权限
     */
    boolean checkPermission(Activity owner, String name);

}

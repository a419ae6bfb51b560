/*
 * Static helpers for runtime permissions, with a private constructor so they are only used
 * statically. One method checks result codes from a permission request and another checks
 * permission names against the context. Two overloads ask whether an Activity or a Fragment should
 * show a rationale. For an empty argument list, the two checks return true and the rationale
 * methods return false.
 */
package com.solbevio.ui.activity.weigh;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.PermissionChecker;

/*
权限帮助类
 */
public class PermissionUtils {
    private PermissionUtils() {
    }

    /**
     * 检测是否含有权限
     *
     * @param grantResults 权限
     * @return true 包含权限
     */
    public static boolean verifyPermissions(int... grantResults) {
        for (int result : grantResults) {
            // A single code other than PERMISSION_GRANTED fails the whole set: {GRANTED, DENIED}
            // gives false.
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 检测是否包含对应的权限
     *
     * @param context     上下文
     * @param permissions 对应的权限
     * @return true 包含权限
     */
    @SuppressWarnings("ConstantConditions")
    public static boolean hasSelfPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            // PermissionChecker also counts app-op denials, so a granted manifest permission that
            // the user has since restricted still fails here.
            if (PermissionChecker.checkSelfPermission(context, permission)
                    != PermissionChecker.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 判断Activity 是否能显示权限申请页面
     *
     * @param activity    Activity
     * @param permissions 对应的权限
     * @return true 能显示
     */
    public static boolean shouldShowRequestPermissionRationale(Activity activity,
                                                               String... permissions) {
        for (String permission : permissions) {
            // True as soon as any one permission needs a rationale; false only when none does.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断Fragment 是否能显示权限申请页面
     *
     * @param fragment    Fragment
     * @param permissions 对应的权限
     * @return true 能显示
     */
    public static boolean shouldShowRequestPermissionRationale(Fragment fragment,
                                                               String... permissions) {

        for (String permission : permissions) {
            if (fragment.shouldShowRequestPermissionRationale(permission)) {
                return true;
            }
        }
        return false;
    }

}

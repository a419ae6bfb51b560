package com.solbevio.view.zrc.util;

import android.os.Build;

/**
 * function: 版本号API支持的判断
 */
public class APIUtil {
    /**
     * #判断版本号是否符合API要求.
     *
     * @param version
     * @return isSupport
     */
    public static boolean isSupport(int version) {
        // True when the device's API level is at least the given one. For example, 21 on an API 23
        // device gives true.
        return Build.VERSION.SDK_INT >= version;
    }
}

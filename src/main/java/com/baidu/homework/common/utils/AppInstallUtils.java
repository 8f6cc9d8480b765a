package com.baidu.homework.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Whether other apps are installed.
 */
public abstract class AppInstallUtils {
    private static final String WECHAT = "com.tencent.mm";

    public static boolean isInstalled(Context context, String packageName) {
        if (context == null || packageName == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isWeChatInstalled(Context context) {
        return isInstalled(context, WECHAT);
    }
}

package com.baidu.homework.common.utils;

/**
 * Small environment checks used by the download and cache code.
 */
public abstract class CommonUtils {

    /** Whether the device has a working network connection. */
    public static boolean isOnline() {
        return NetUtils.isConnected();
    }

    public static boolean isNetworkAvailable() {
        return NetUtils.isConnected();
    }

    /** Whether HTTP responses may be served from the disk cache (always, unless in safe mode). */
    public static boolean isCacheEnabled() {
        try {
            return !com.dradenor.service.BaseUtilService.getInstance().isSafeMode();
        } catch (Throwable e) {
            return true;
        }
    }
}

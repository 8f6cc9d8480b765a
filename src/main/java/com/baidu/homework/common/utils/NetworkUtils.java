package com.baidu.homework.common.utils;

/**
 * Network checks under the names some callers use; the same answers as NetUtils.
 */
public abstract class NetworkUtils {

    public static boolean isNetworkAvailable() {
        return NetUtils.isConnected();
    }

    public static boolean isNetworkConnected() {
        return NetUtils.isConnected();
    }

    public static boolean isWifiConnected() {
        return NetUtils.isWifi();
    }
}

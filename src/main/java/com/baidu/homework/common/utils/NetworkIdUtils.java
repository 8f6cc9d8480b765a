package com.baidu.homework.common.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Build;

/**
 * An id of the network the device is on, so callers can tell when it switched networks.
 */
public abstract class NetworkIdUtils {

    /** The active network's id, or "" when there is none. */
    @SuppressLint("MissingPermission")
    public static String getNetworkId(Context context) {
        if (context == null) {
            return "";
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                return "";
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Network network = cm.getActiveNetwork();
                return network == null ? "" : String.valueOf(network.getNetworkHandle());
            }
            android.net.NetworkInfo info = cm.getActiveNetworkInfo();
            return info == null ? "" : info.getTypeName() + ":" + info.getSubtypeName();
        } catch (Throwable e) {
            return "";
        }
    }
}

/*
 * Gives an IP address string that is never null or empty, substituting DEFAULT_ADDRESS when the
 * lookup yields nothing or throws.
 */
package app.netmonitor;

import android.content.Context;
import android.text.TextUtils;

import logging.Logger2;

/** IP相关的util */
@SuppressWarnings("unused")
public abstract class IpUtils {
    private static final String TAG = "IpUtils";
    protected static final String DEFAULT_ADDRESS = "0.0.0.0";

    /**
     * 获取IP
     *
     * @param context context
     */
    public static String getIpAddress(Context context) {
        // Starts empty so that a thrown exception leaves a value the isEmpty check below replaces
        // with DEFAULT_ADDRESS.
        String address = "";
        try {
            address = readIpAddress(context);
        } catch (Exception e) {
            Logger2.d(TAG, e,"getIpAddress err");
        }

        if (TextUtils.isEmpty(address)) {
            address = DEFAULT_ADDRESS;
        }
        return address;
    }

    private static String readIpAddress(Context context) {
        return null;
    }
}

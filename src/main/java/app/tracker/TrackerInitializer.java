package app.tracker;

import android.text.TextUtils;

import app.init.AppContextHolder;

/**
 * Identity that the statistics tracker reports the device under.
 */
public final class TrackerInitializer {
    private TrackerInitializer() {
    }

    /** The device id events are reported with; "" before the app has one. */
    public static String getDeviceId() {
        String did = null;
        try {
            did = AppContextHolder.getDeviceId();
        } catch (Throwable ignored) {
            // app info not set yet
        }
        return TextUtils.isEmpty(did) ? "" : did;
    }

    public static String getDid() {
        return getDeviceId();
    }
}

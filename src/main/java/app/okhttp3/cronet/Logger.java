package app.okhttp3.cronet;

import android.util.Log;

/** Log of the network stack. */
final class Logger {
    private static final String TAG = "CronetStack";

    private Logger() {
    }

    static void log(String msg) {
        if (CronetManager.getLogLevel() <= Log.DEBUG) {
            Log.d(TAG, String.valueOf(msg));
        }
    }
}

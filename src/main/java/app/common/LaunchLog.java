package app.common;

import android.util.Log;

/**
 * Start-up timing log (tag "LaunchLog"): durations of the launch steps, written at info level.
 */
public final class LaunchLog {
    public static final String TAG = "LaunchLog";

    private LaunchLog() {
    }

    public static void log(String message) {
        Log.i(TAG, message);
    }
}

package track;

import android.util.Log;

/**
 * Log of noteworthy steps in the login and tracking flows, written under the tag "TrackLogger".
 */
public final class TrackLogger {
    private static final String TAG = "TrackLogger";

    private TrackLogger() {
    }

    public static void log(String message) {
        Log.i(TAG, String.valueOf(message));
    }
}

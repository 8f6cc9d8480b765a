package app.state;

import android.util.Log;

/**
 * Log of the AB-test / remote-config steps (tag "AbTest").
 */
public final class AbTestLog {
    public static final AbTestLog INSTANCE = new AbTestLog();

    private AbTestLog() {
    }

    public void log(String message) {
        Log.i("AbTest", message);
    }
}

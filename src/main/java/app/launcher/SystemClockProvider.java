/*
 * Supplies wall-clock time and elapsed time since boot, both in milliseconds.
 */
package app.launcher;

import android.os.SystemClock;

public class SystemClockProvider {
    public long getCurrentTime() {
        return System.currentTimeMillis();
    }

    public long getElapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }
}

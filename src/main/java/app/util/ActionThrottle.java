/*
 * Process-wide 3-second debounce for repeated actions, timed on the boot clock.
 */
package app.util;

import android.os.SystemClock;

public abstract class ActionThrottle {
    private static final long DEBOUNCE_MS = 3000L; // 同一操作最小间隔 3s
    public static long lastActionTime = -1L;

    public static boolean isRapidRepeat() {
        synchronized (ActionThrottle.class) {
            long now = SystemClock.elapsedRealtime();
            // For example, with the last accepted call at 10000 ms, a call at 12000 is rejected
            // without moving the timestamp, and one at 13000 is accepted.
            if (now - ActionThrottle.lastActionTime < DEBOUNCE_MS) {
                return true;
            }
            ActionThrottle.lastActionTime = now;
            return false;
        }
    }
}

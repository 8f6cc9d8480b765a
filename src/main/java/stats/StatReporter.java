package stats;

import app.stats.EventTracker;

/**
 * Statistics reporting for the base library; events go to the app's event tracker.
 */
public final class StatReporter {
    private StatReporter() {
    }

    public static void reportEvent(String event, String... kv) {
        EventTracker.trackEvent(event, kv);
    }
}

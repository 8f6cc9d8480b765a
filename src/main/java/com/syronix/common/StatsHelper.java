package com.syronix.common;

import app.stats.EventTracker;

/**
 * Records one named value as a statistics event.
 */
public abstract class StatsHelper {
    public static void record(String event, String value) {
        EventTracker.trackEvent(event, "value", value == null ? "" : value);
    }
}

package com.syronix.hybrid.util;

import app.stats.EventTracker;

/** The hybrid layer's statistics: events go to the app's event tracker. */
public final class NlogUtils {
    public static final NlogUtils INSTANCE = new NlogUtils();

    private NlogUtils() {
    }

    /**
     * Reports an event with key/value pairs; the old API's sampling ratio is not applied.
     */
    public void statDeprecated(String event, int ratio, Object[] keyValues) {
        String[] kv = new String[keyValues == null ? 0 : keyValues.length];
        for (int i = 0; i < kv.length; i++) {
            kv[i] = String.valueOf(keyValues[i]);
        }
        EventTracker.trackEvent(event, kv);
    }
}

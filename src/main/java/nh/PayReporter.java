package nh;

import app.stats.EventTracker;

/** The pay result handler's statistics: events with key/value pairs. */
public final class PayReporter {
    private PayReporter() {
    }

    public static void report(String event, String... kv) {
        EventTracker.track(event, kv);
    }

    public static void reportError(int type, String source, int code, String detail) {
        EventTracker.track("PAY_RESULT_ERROR", "type", String.valueOf(type), "source", source,
                "code", String.valueOf(code), "detail", detail);
    }

    public static void reportSuccess(int type, String source) {
        EventTracker.track("PAY_RESULT_SUCCESS", "type", String.valueOf(type), "source", source);
    }

    public static void reportCancel(int type, String source) {
        EventTracker.track("PAY_RESULT_CANCEL", "type", String.valueOf(type), "source", source);
    }
}

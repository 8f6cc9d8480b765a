package paytrack;

import app.stats.EventTracker;

/** The pay entry's statistics: events with key/value pairs. */
public final class PayReporter {
    private PayReporter() {
    }

    public static void track(String event, String... kv) {
        EventTracker.track(event, kv);
    }

    public static void reportStart(int type, String source, String orderId) {
        EventTracker.track("PAY_START", "type", String.valueOf(type), "source", source, "order", orderId);
    }

    public static void reportError(int type, String source, int code, String detail) {
        EventTracker.track("PAY_START_ERROR", "type", String.valueOf(type), "source", source,
                "code", String.valueOf(code), "detail", detail);
    }
}

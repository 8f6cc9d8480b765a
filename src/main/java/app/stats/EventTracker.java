package app.stats;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's event statistics front. Every call records one event: its id, a count and its
 * parameters as key/value pairs (an odd trailing key gets an empty value). Recorded events are
 * written to the log, kept in a bounded in-memory journal (getRecentEvents) and handed to the
 * registered listeners, which deliver them to a statistics backend. Nothing is recorded while the
 * tracker is disabled.
 */
public final class EventTracker {
    private static final String TAG = "EventTracker";
    private static final int JOURNAL_SIZE = 200;

    /** Tag of the login flow the next login events belong to; cleared when a login ends. */
    public static String loginTag = "";

    private static volatile boolean enabled = true;
    private static final List<Event> journal = new ArrayList<>();
    private static final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private static final Map<String, String> userProperties = new HashMap<>();
    private static final Set<String> eventNames = new HashSet<>();
    private static volatile String currentPage = "";

    private EventTracker() {
    }

    /** One recorded event. */
    public static final class Event {
        public final String id;
        public final int count;
        public final Map<String, String> params;
        public final long time;

        Event(String id, int count, Map<String, String> params) {
            this.id = id;
            this.count = count;
            this.params = Collections.unmodifiableMap(params);
            this.time = System.currentTimeMillis();
        }

        @Override
        public String toString() {
            return id + (count != 1 ? "x" + count : "") + (params.isEmpty() ? "" : " " + params);
        }
    }

    public interface Listener {
        void onEvent(Event event);
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static List<Event> getRecentEvents() {
        synchronized (journal) {
            return new ArrayList<>(journal);
        }
    }

    private static Map<String, String> pairs(String... kv) {
        Map<String, String> map = new LinkedHashMap<>();
        if (kv != null) {
            for (int i = 0; i < kv.length; i += 2) {
                String key = kv[i] == null ? "" : kv[i];
                String value = i + 1 < kv.length && kv[i + 1] != null ? kv[i + 1] : "";
                map.put(key, value);
            }
        }
        return map;
    }

    private static void record(String id, int count, Map<String, String> params) {
        if (!enabled || id == null) {
            return;
        }
        if (!currentPage.isEmpty() && !params.containsKey("page")) {
            params.put("page", currentPage);
        }
        if (loginTag != null && !loginTag.isEmpty() && !params.containsKey("loginTag")) {
            params.put("loginTag", loginTag);
        }
        Event event = new Event(id, count, params);
        synchronized (journal) {
            journal.add(event);
            if (journal.size() > JOURNAL_SIZE) {
                journal.remove(0);
            }
        }
        Log.d(TAG, event.toString());
        for (Listener l : listeners) {
            try {
                l.onEvent(event);
            } catch (RuntimeException e) {
                Log.w(TAG, "listener failed for " + id, e);
            }
        }
    }

    // ---- track*: the main statistics events ----

    public static void track(String id, String... kv) {
        record(id, 1, pairs(kv));
    }

    public static void track(String id, int count) {
        record(id, count, pairs());
    }

    public static void trackWithArgs(String id, int count, String... kv) {
        record(id, count, pairs(kv));
    }

    public static void trackWithParams(String id, String... kv) {
        record(id, 1, pairs(kv));
    }

    public static void trackEvent(String id, String... kv) {
        record(id, 1, pairs(kv));
    }

    public static void trackEvent(String id, int count, String... kv) {
        record(id, count, pairs(kv));
    }

    public static void trackEventWithParam(String id, String key, String value) {
        record(id, 1, pairs(key, value));
    }

    public static void trackEventWithValue(String id, String value) {
        record(id, 1, pairs("value", value));
    }

    public static void trackShow(String id) {
        record(id, 1, pairs("action", "show"));
    }

    // ---- logEvent*: the behaviour log ----

    public static void logEvent(String id, String... kv) {
        record(id, 1, pairs(kv));
    }

    public static void logEvent(String id, int count) {
        record(id, count, pairs());
    }

    public static void logEventParams(String id, int count, String... kv) {
        record(id, count, pairs(kv));
    }

    public static void logEventWithParams(String id, String... kv) {
        record(id, 1, pairs(kv));
    }

    public static void logEventWithValue(String id, String value) {
        record(id, 1, pairs("value", value));
    }

    // ---- older names still used ----

    public static void onEvent(String id, String... kv) {
        record(id, 1, pairs(kv));
    }

    public static void send(String id) {
        record(id, 1, pairs());
    }

    public static void sendWithParams(String id, String... kv) {
        record(id, 1, pairs(kv));
    }

    public static void stat(String id) {
        record(id, 1, pairs());
    }

    public static void statParams(String id, String... kv) {
        record(id, 1, pairs(kv));
    }

    public static void statValue(String id, String value) {
        record(id, 1, pairs("value", value));
    }

    /** The app was opened through a link: the uri is recorded as LAUNCH_URI. */
    public static void statLaunchUri(String uri, Context context) {
        record("LAUNCH_URI", 1, pairs("uri", uri, "pkg", context == null ? "" : context.getPackageName()));
    }

    // ---- pages and properties ----

    public static void onPageResume(Object page) {
        currentPage = page == null ? "" : page.getClass().getSimpleName();
        record("PAGE_RESUME", 1, pairs("name", currentPage));
    }

    public static void onPagePause(Object page) {
        String name = page == null ? "" : page.getClass().getSimpleName();
        record("PAGE_PAUSE", 1, pairs("name", name));
        if (name.equals(currentPage)) {
            currentPage = "";
        }
    }

    public static void setUserProperty(String key, String value) {
        synchronized (userProperties) {
            userProperties.put(key, value);
        }
    }

    /** Adds names to the list of events that are also sent to the ad-attribution channel. */
    public static void setEventNames(String... names) {
        synchronized (eventNames) {
            eventNames.addAll(Arrays.asList(names));
        }
    }

    public static boolean isAttributionEvent(String id) {
        synchronized (eventNames) {
            return eventNames.contains(id);
        }
    }
}

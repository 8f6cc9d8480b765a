package tracker;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A named trace that collects properties over time (for example when an SMS code was sent to
 * which number). One instance per name, so later steps of the same trace add to it.
 */
public class TraceEvent {
    private static final Map<String, TraceEvent> INSTANCES = new ConcurrentHashMap<>();

    private final String name;
    private final Map<String, Object> properties = new LinkedHashMap<>();

    private TraceEvent(String name) {
        this.name = name;
    }

    public static TraceEvent getInstance(String name) {
        String key = name == null ? "" : name;
        TraceEvent e = INSTANCES.get(key);
        if (e == null) {
            e = new TraceEvent(key);
            TraceEvent prev = INSTANCES.putIfAbsent(key, e);
            if (prev != null) {
                e = prev;
            }
        }
        return e;
    }

    public synchronized TraceEvent addProperty(String key, Object value) {
        properties.put(key, value);
        if (Log.isLoggable("TraceEvent", Log.DEBUG)) {
            Log.d("TraceEvent", name + " " + key + "=" + value);
        }
        return this;
    }
}

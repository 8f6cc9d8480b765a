package util;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * Small helpers for the request code that takes its parts as JSON (headers, params).
 */
public final class HttpClient {
    private HttpClient() {
    }

    /** Called once for every key of a JSON object, with the value as a string. */
    public interface StepListener {
        void onStep(String key, String value);
    }

    /**
     * Walks the object's keys in their order and hands each key with its value (as optString
     * gives it) to the listener. A null object or listener does nothing.
     */
    public static void forEachEntry(JSONObject json, StepListener listener) {
        if (json == null || listener == null) {
            return;
        }
        for (Iterator<String> it = json.keys(); it.hasNext(); ) {
            String key = it.next();
            if (key == null || key.isEmpty()) {
                continue;
            }
            listener.onStep(key, json.optString(key));
        }
    }
}

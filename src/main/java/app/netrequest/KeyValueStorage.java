package app.netrequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Thread-safe int-keyed storage behind a KeyValueStore.
 */
public class KeyValueStorage {
    private final Map<Integer, Object> values = new HashMap<Integer, Object>();

    public synchronized boolean contains(int key) {
        return values.containsKey(key);
    }

    /** Stores a value; null removes the key. */
    public synchronized void put(int key, Object value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }

    public synchronized void clear() {
        values.clear();
    }
}

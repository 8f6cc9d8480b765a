/*
 * Static string map created lazily. putCached creates it on first use, and clearCache empties it
 * and drops it.
 */
package app.util2;

import java.util.HashMap;
import java.util.Map;

public abstract class StringCache {
    public static Map<String, String> cache;

    public static void clearCache() {
        if (cache != null) {
            cache.clear();
            cache = null;
        }
    }

    /**
     * Returns null on a miss or when no map exists, and also for a key stored with a null value.
     */
    public static String getCached(String key) {
        if (cache != null && cache.size() > 0 && cache.containsKey(key)) {
            return cache.get(key);
        }

        return null;
    }

    public static void putCached(String key, String value) {
        if (cache == null) {
            cache = new HashMap<>(5);
        }

        cache.put(key, value);
    }
}

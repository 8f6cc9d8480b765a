package com.syronix.hybrid.stat;

import android.text.TextUtils;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

/**
 * Statistics of the hybrid layer. A sampled event is sent for about one call in a hundred.
 */
public class HybridStat {

    private static final String TAG = "HybridStat";
    private static final Random RANDOM = new Random();

    /**
     * The url without its query and fragment, or null for an empty url.
     */
    public static String trimUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        int end = url.length();
        int q = url.indexOf('?');
        if (q >= 0) {
            end = q;
        }
        int h = url.indexOf('#');
        if (h >= 0 && h < end) {
            end = h;
        }
        return url.substring(0, end);
    }

    /**
     * An event that is sent with a probability of 1%.
     */
    public static Event onePercentStat(String name) {
        return new Event(name, RANDOM.nextInt(100) == 0);
    }

    public static class Event {
        private final String name;
        private final boolean sampled;
        private final Map<String, String> params = new LinkedHashMap<>();

        Event(String name, boolean sampled) {
            this.name = name;
            this.sampled = sampled;
        }

        public Event put(String key, String value) {
            params.put(key, value);
            return this;
        }

        public Event pageUrl(String url) {
            params.put("pageUrl", trimUrl(url));
            return this;
        }

        public boolean send() {
            if (!sampled) {
                return false;
            }
            Log.i(TAG, name + " " + params);
            return true;
        }
    }
}

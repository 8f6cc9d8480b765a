package app.state;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

import com.homework.abtest.model.ABItemBean;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.callback.AppEnv;

/**
 * Remote configuration / AB-test values. The values of the last successful request are kept in
 * the "remote_config" preferences, so they are available from start-up on; a request made through
 * builder(...).build(...).load() refreshes them. A request is skipped while the stored values are
 * younger than ten minutes.
 */
public final class RemoteConfig {
    static final String PREFS = "remote_config";
    static final String KEY_ITEMS = "items";
    static final String KEY_FETCH_TIME = "fetch_time";
    static final long FRESH_MS = 10 * 60 * 1000L;

    private static final Map<String, ABItemBean> items = new LinkedHashMap<>();
    private static boolean loadedFromDisk;
    private static volatile boolean requested;
    private static volatile long requestedAtElapsed = -1;

    private RemoteConfig() {
    }

    public static AbTestRequest.Builder builder(Context context) {
        return new AbTestRequest.Builder(context);
    }

    /** True once a request has finished (with any result) in this process. */
    public static boolean hasRequested() {
        return requested;
    }

    /** True while the stored values are fresh enough that no request is needed. */
    public static boolean isRequestSkipped() {
        Context context = AppEnv.getApplication();
        if (context == null) {
            return false;
        }
        long fetched = prefs(context).getLong(KEY_FETCH_TIME, 0L);
        return fetched > 0 && System.currentTimeMillis() - fetched < FRESH_MS;
    }

    static void markRequested() {
        requested = true;
        requestedAtElapsed = SystemClock.elapsedRealtime();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, 0);
    }

    private static void ensureLoaded() {
        synchronized (items) {
            if (loadedFromDisk) {
                return;
            }
            Context context = AppEnv.getApplication();
            if (context == null) {
                return;
            }
            loadedFromDisk = true;
            String json = prefs(context).getString(KEY_ITEMS, "");
            if (json == null || json.isEmpty()) {
                return;
            }
            try {
                JSONObject obj = new JSONObject(json);
                Iterator<String> keys = obj.keys();
                while (keys.hasNext()) {
                    String k = keys.next();
                    items.put(k, new ABItemBean(k, obj.optString(k)));
                }
            } catch (Exception e) {
                items.clear();
            }
        }
    }

    /** Replaces the stored values with the ones of a successful request. */
    static void update(Map<String, String> values) {
        Context context = AppEnv.getApplication();
        JSONObject obj = new JSONObject();
        synchronized (items) {
            loadedFromDisk = true;
            items.clear();
            for (Map.Entry<String, String> e : values.entrySet()) {
                items.put(e.getKey(), new ABItemBean(e.getKey(), e.getValue()));
                try {
                    obj.put(e.getKey(), e.getValue());
                } catch (Exception ignored) {
                    // keys are non-null strings
                }
            }
        }
        if (context != null) {
            prefs(context).edit()
                    .putString(KEY_ITEMS, obj.toString())
                    .putLong(KEY_FETCH_TIME, System.currentTimeMillis())
                    .apply();
        }
    }

    static boolean hasStoredValues() {
        ensureLoaded();
        synchronized (items) {
            return !items.isEmpty();
        }
    }

    /** The entry for key, or null when the device has none. */
    public static ABItemBean getItem(String key) {
        ensureLoaded();
        synchronized (items) {
            return items.get(key);
        }
    }

    public static ABItemBean getAbItem(String key) {
        return getItem(key);
    }

    public static String getString(String key, String defaultValue) {
        ABItemBean item = getItem(key);
        return item == null || item.getValue() == null ? defaultValue : item.getValue();
    }

    public static List<ABItemBean> getAll() {
        ensureLoaded();
        synchronized (items) {
            return new ArrayList<>(items.values());
        }
    }
}

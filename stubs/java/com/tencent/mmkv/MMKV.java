/*
 * Stand-in for Tencent MMKV (com.tencent:mmkv-static), which is not served. Each MMKV instance keeps its
 * values in an Android SharedPreferences file named "mmkv_<id>" instead of MMKV's memory-mapped files;
 * no native library is loaded. Only the calls the app makes are here.
 */
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public class MMKV {
    public static final int SINGLE_PROCESS_MODE = 1;
    public static final int MULTI_PROCESS_MODE = 2;

    /** Loads MMKV's native library; the stand-in never calls it, it has none. */
    public interface LibLoader {
        void loadLibrary(String libName);
    }

    private static String rootDir;
    private static Context appContext;
    private static final Map<String, MMKV> instances = new HashMap<>();

    private final SharedPreferences prefs;
    private final String id;

    private MMKV(String id, SharedPreferences prefs) {
        this.id = id;
        this.prefs = prefs;
    }

    public static String initialize(String root, LibLoader loader) {
        rootDir = root;
        return rootDir;
    }

    private static Context context() {
        if (appContext == null) {
            try {
                appContext = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            } catch (Throwable ignored) {
            }
        }
        if (appContext == null) {
            throw new IllegalStateException("MMKV not initialized: no application context");
        }
        return appContext;
    }

    public static synchronized MMKV mmkvWithID(String mmapID, int mode) {
        MMKV kv = instances.get(mmapID);
        if (kv == null) {
            kv = new MMKV(mmapID, context().getSharedPreferences("mmkv_" + mmapID, Context.MODE_PRIVATE));
            instances.put(mmapID, kv);
        }
        return kv;
    }

    public boolean encode(String key, String value) {
        if (value == null) {
            prefs.edit().remove(key).apply();
        } else {
            prefs.edit().putString(key, value).apply();
        }
        return true;
    }

    public String decodeString(String key) {
        return decodeString(key, null);
    }

    public String decodeString(String key, String defaultValue) {
        try {
            return prefs.getString(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public boolean contains(String key) {
        return prefs.contains(key);
    }
}

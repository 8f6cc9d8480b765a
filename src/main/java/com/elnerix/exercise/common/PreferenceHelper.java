package com.elnerix.exercise.common;

import android.content.Context;
import android.content.SharedPreferences;

import app.callback.AppEnv;

/**
 * Free-form key/value settings kept in the "app_preference_helper" SharedPreferences file, for
 * values that have no PreferenceKey enum (debug environment, location, bookkeeping stamps).
 */
public final class PreferenceHelper {
    private static final String NAME = "app_preference_helper";
    private static volatile PreferenceHelper instance;

    private final SharedPreferences prefs;

    private PreferenceHelper(Context context) {
        this.prefs = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static PreferenceHelper getInstance() {
        if (instance == null) {
            synchronized (PreferenceHelper.class) {
                if (instance == null) {
                    Context context = AppEnv.getApplication();
                    if (context == null) {
                        try {
                            context = (Context) Class.forName("android.app.ActivityThread")
                                    .getMethod("currentApplication").invoke(null);
                        } catch (Throwable e) {
                            throw new IllegalStateException("PreferenceHelper: no application context", e);
                        }
                    }
                    instance = new PreferenceHelper(context);
                }
            }
        }
        return instance;
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
}

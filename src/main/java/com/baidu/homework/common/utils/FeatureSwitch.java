package com.baidu.homework.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import app.callback.AppEnv;

/**
 * On/off switches kept in the "feature_switch" preferences. isEnabled() with no name is the
 * debug "tips" switch that the debug page turns on (web pages then get the tips cookie, players
 * the video mark); named switches are off until set.
 */
public abstract class FeatureSwitch {
    private static final String PREF_NAME = "feature_switch";
    private static final String KEY_TIPS = "__tips__";

    private static SharedPreferences prefs() {
        Context context = null;
        try {
            context = AppEnv.getApplication();
        } catch (Throwable ignored) {
            // env not ready yet
        }
        if (context == null) {
            try {
                context = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            } catch (Throwable ignored) {
                // no application
            }
        }
        return context == null ? null : context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    private static boolean read(String key) {
        SharedPreferences sp = prefs();
        return sp != null && sp.getBoolean(key, false);
    }

    private static void write(String key, boolean on) {
        SharedPreferences sp = prefs();
        if (sp != null) {
            sp.edit().putBoolean(key, on).apply();
        }
    }

    /** The debug tips switch. */
    public static boolean isEnabled() {
        return read(KEY_TIPS);
    }

    public static boolean isTipsEnabled() {
        return read(KEY_TIPS);
    }

    public static void setTipsEnabled(boolean on) {
        write(KEY_TIPS, on);
    }

    public static boolean isEnabled(String feature) {
        return feature != null && read(feature);
    }

    public static boolean isOn(String key) {
        return key != null && read(key);
    }
}

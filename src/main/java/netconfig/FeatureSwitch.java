package netconfig;

import android.content.Context;
import android.content.SharedPreferences;

import app.callback.AppEnv;

/**
 * Debug switch for statistics reporting outside production, kept in its own preferences file so
 * the debug page can flip it. Off unless set.
 */
public final class FeatureSwitch {
    static final String PREFS = "netconfig_feature_switch";
    static final String KEY = "stats_debug_report";

    private FeatureSwitch() {
    }

    private static SharedPreferences prefs() {
        return AppEnv.getApplication().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean isEnabled() {
        return prefs().getBoolean(KEY, false);
    }
}

package deferredtask;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.elnerix.exercise.base.BaseApplication;
import com.homework.launchmanager.task.SimpleLaunchTask;

/**
 * Deferred after start: records the install/upgrade history of this build. The first run of a
 * version stores it as the current one and keeps the previous one, so later code can tell a fresh
 * install, an upgrade and a normal start apart.
 */
public class ConfigInitTask extends SimpleLaunchTask {
    public static final String PREFS = "app_launch_config";
    public static final String KEY_CURRENT_VERSION = "current_version_code";
    public static final String KEY_PREVIOUS_VERSION = "previous_version_code";
    public static final String KEY_LAUNCH_COUNT = "launch_count";

    public ConfigInitTask() {
        super("ConfigInitTask");
    }

    @Override
    public void run() {
        Application app = BaseApplication.getApplication();
        if (app == null) {
            return;
        }
        SharedPreferences sp = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        int current = BaseApplication.getVersionCode();
        int stored = sp.getInt(KEY_CURRENT_VERSION, 0);
        SharedPreferences.Editor editor = sp.edit();
        if (stored != current) {
            editor.putInt(KEY_PREVIOUS_VERSION, stored);
            editor.putInt(KEY_CURRENT_VERSION, current);
            Log.i("ConfigInitTask", stored == 0 ? "first install, version " + current : "upgrade " + stored + " -> " + current);
        }
        editor.putInt(KEY_LAUNCH_COUNT, sp.getInt(KEY_LAUNCH_COUNT, 0) + 1);
        editor.apply();
    }
}

/*
 * Stores antispam strings in a preferences file named after the current process, so each process
 * has its own store. Every read and write calls initNames first, so the names are ready without a
 * separate setup call.
 */
package com.syronix.baseutil;

import android.text.TextUtils;

import com.baidu.homework.common.utils.PreferenceUtils;
import com.baidu.homework.common.utils.AppUtils;

import app.callback.AppEnv;

public abstract class AntispamPrefs {
    private static String prefsName;
    private static String baseName;
    private static volatile String cachedValue;

    public static synchronized String getBaseName() {
        initNames();
        return baseName;
    }

    public static final String getPref(String key) {
        initNames();
        return PreferenceUtils.getPreferences(prefsName).getString(key, "");
    }

    public static String getCachedValue() {
        return cachedValue;
    }

    /**
     * Recomputes both names if either is empty. For example, a process named "app:push" gets the
     * file "app:push_antispam".
     */
    private static synchronized void initNames() {
        if (TextUtils.isEmpty(baseName) || TextUtils.isEmpty(prefsName)) {
            baseName = AppUtils.getProcessName(AppEnv.getApplication());
            prefsName = baseName + "_antispam";
        }
    }

    /**
     * True only in the process whose name equals the package name, which is the app's default
     * process.
     */
    static boolean isSamePackage() {
        return AppEnv.getApplication().getPackageName().equals(getBaseName());
    }

    public static final void putPref(String key, String value) {
        initNames();
        // apply() updates memory at once and writes to disk asynchronously.
        PreferenceUtils.getPreferences(prefsName).edit().putString(key, value).apply();
    }
}

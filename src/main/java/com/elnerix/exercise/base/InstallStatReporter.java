package com.elnerix.exercise.base;

import com.baidu.homework.common.utils.PreferenceUtils;
import com.elnerix.exercise.common.CommonPreference;

import app.stats.EventTracker;

public abstract class InstallStatReporter {

    public static void recordInstallChannel(String str) {
        CommonPreference key = CommonPreference.KEY_INSTALL_STAT;
        // LAUNCH_FIRST is reported once. The stored 1 stops later calls, whatever channel string
        // they pass.
        if (PreferenceUtils.getInt(key) == 0) {
            EventTracker.onEvent("LAUNCH_FIRST", "huaweifb", str);
            PreferenceUtils.putInt(key, 1);
        }
    }
}

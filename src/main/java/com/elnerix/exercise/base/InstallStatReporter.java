package com.elnerix.exercise.base;

import com.baidu.homework.common.utils.PreferenceUtils;
import com.elnerix.exercise.common.CommonPreference;

import app.stats.EventTracker;

public abstract class InstallStatReporter {

    public static void reportFirstLaunch(String idfa) {
        CommonPreference key = CommonPreference.KEY_INSTALL_STAT;
        // LAUNCH_FIRST is reported once. The stored 1 stops later calls, whatever IDFA they
        // pass.
        if (PreferenceUtils.getInt(key) == 0) {
            EventTracker.onEvent("LAUNCH_FIRST", "huaweifb", idfa);
            PreferenceUtils.putInt(key, 1);
        }
    }
}

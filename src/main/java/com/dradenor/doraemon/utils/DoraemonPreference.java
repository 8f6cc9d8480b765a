package com.dradenor.doraemon.utils;

import com.baidu.homework.common.utils.PreferenceUtils;

/**
 * Preference keys of the statistics tracker, in the "DoraemonPreference" namespace.
 */
public enum DoraemonPreference implements PreferenceUtils.PreferenceKey {
    // 首次启动打点已完成：1
    LAUNCH_FIRST_DOTTED(0),
    ;

    private final Object defaultValue;

    DoraemonPreference(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public Object getDefaultValue() {
        return defaultValue;
    }

    @Override
    public String getNameSpace() {
        return "DoraemonPreference";
    }
}

package com.elnerix.exercise.activity.web;

import com.baidu.homework.common.utils.PreferenceUtils;

/**
 * Preference keys of the web container, in the "WebPreference" namespace (registered with the
 * other preference enums at login). The default value of each key also fixes its type.
 */
public enum WebPreference implements PreferenceUtils.PreferenceKey {
    ;

    private final Object defaultValue;

    WebPreference(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public Object getDefaultValue() {
        return defaultValue;
    }

    @Override
    public String getNameSpace() {
        return "WebPreference";
    }
}

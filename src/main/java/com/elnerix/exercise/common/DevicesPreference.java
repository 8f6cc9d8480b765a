package com.elnerix.exercise.common;

import com.baidu.homework.common.utils.PreferenceUtils;

/**
 * Facts about the device worked out once and kept, in the "DevicesPreference" namespace.
 */
public enum DevicesPreference implements PreferenceUtils.PreferenceKey {
    // 是否平板：-1 未判断，0 否，1 是
    KEY_IS_TABLET(-1),
    ;

    private final Object defaultValue;

    DevicesPreference(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public Object getDefaultValue() {
        return defaultValue;
    }

    @Override
    public String getNameSpace() {
        return "DevicesPreference";
    }
}

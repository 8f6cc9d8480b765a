package com.dradenor.voice.v1.evaluate.utils;

import com.baidu.homework.common.utils.PreferenceUtils;

/**
 * Limits for native evaluation taken from the cloud config: the lowest Android API level and the
 * least memory (MB) a device needs.
 */
public enum VoicePreference implements PreferenceUtils.PreferenceKey {
    NATIVE_EVALUATE_MIN_SDK_VERSION(0),
    NATIVE_EVALUATE_MIN_MEMORY_SIZE(0),
    ;

    private final Object defaultObj;

    VoicePreference(Object defaultObj) {
        this.defaultObj = defaultObj;
    }

    @Override
    public Object getDefaultValue() {
        return defaultObj;
    }

    @Override
    public String getNameSpace() {
        return "VoicePreference";
    }
}

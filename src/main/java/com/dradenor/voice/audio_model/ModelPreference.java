package com.dradenor.voice.audio_model;

import com.baidu.homework.common.utils.PreferenceUtils;

/**
 * Stored state of the on-device speech models: the downloaded Chinese and English model sets
 * (a ModelResRoot as JSON) and whether this device has used the native evaluator.
 */
public enum ModelPreference implements PreferenceUtils.PreferenceKey {
    VOICE_ZYB_ZH_RES(""),
    VOICE_ZYB_EN_RES(""),
    VOICE_NATIVE_USED(false),
    ;

    private final Object defaultObj;

    ModelPreference(Object defaultObj) {
        this.defaultObj = defaultObj;
    }

    @Override
    public Object getDefaultValue() {
        return defaultObj;
    }

    @Override
    public String getNameSpace() {
        return "VoiceModelPreference";
    }
}

package com.dradenor.voice_tools;

import com.baidu.homework.common.utils.PreferenceUtils;

/**
 * Voice tools settings, in the "VoiceToolsPreference" namespace. The default value of each key
 * also fixes its type.
 */
public enum VoiceToolsPreference implements PreferenceUtils.PreferenceKey {
    /** Which speech service environment the voice tools use ("" = the default one). */
    KEY_VOICE_ENVIRONMENT_ZYB(""),
    ;

    public static final String META_PREFERENCE_NAME = "VoiceToolsPreference";

    private final Object defaultObj;

    VoiceToolsPreference(Object defaultObj) {
        this.defaultObj = defaultObj;
    }

    @Override
    public Object getDefaultValue() {
        return defaultObj;
    }

    @Override
    public String getNameSpace() {
        return META_PREFERENCE_NAME;
    }
}

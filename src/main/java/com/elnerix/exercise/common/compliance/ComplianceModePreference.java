package com.elnerix.exercise.common.compliance;

import com.baidu.homework.common.utils.PreferenceUtils;

/**
 * Compliance preferences.
 */
public enum ComplianceModePreference implements PreferenceUtils.PreferenceKey {
    // Schemes (as a map scheme -> scheme) whose "open another app" prompt was already confirmed
    KEY_JUMP_POPUP_IS_SHOW(null),
    ;

    private final Object defaultValue;

    ComplianceModePreference(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public Object getDefaultValue() {
        return defaultValue;
    }

    @Override
    public String getNameSpace() {
        return "ComplianceModePreference";
    }
}

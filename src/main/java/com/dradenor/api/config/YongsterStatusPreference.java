package com.dradenor.api.config;

import com.baidu.homework.common.utils.PreferenceUtils;

/**
 * The age check answer of the privacy dialog (1 = the user said he is under 14, 0 = not), sent
 * with every login request as yongsterStatus.
 */
public enum YongsterStatusPreference implements PreferenceUtils.PreferenceKey {
    KEY_YONGSTER_STATUS(0);

    private final Object defaultValue;

    YongsterStatusPreference(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public Object getDefaultValue() {
        return defaultValue;
    }

    @Override
    public String getNameSpace() {
        return "YongsterStatusPreference";
    }
}

package com.dradenor.host;

import com.baidu.homework.common.utils.PreferenceUtils;

/**
 * Stored keys of the host switch ("HostSwitchPreference" namespace). The enum name is the key.
 */
public enum HostSwitchPreference implements PreferenceUtils.PreferenceKey {
    /**
     * 服务端下发的多域名配置（AppReqCtrl.CfgItem 列表的 JSON）
     */
    KEY_MULTI_HOSTS("");

    private final Object defaultValue;

    HostSwitchPreference(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public Object getDefaultValue() {
        return defaultValue;
    }

    @Override
    public String getNameSpace() {
        return "HostSwitchPreference";
    }
}

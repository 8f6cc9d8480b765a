package com.homework.lib_techain_push;

import com.baidu.homework.common.utils.PreferenceUtils;

/**
 * What the push module keeps: the last token bound on the server and when, and the Honor token.
 */
public enum PushPreferences implements PreferenceUtils.PreferenceKey {
    // 上次绑定 token 的时间
    PUSH_UMENG_REGISTER_TIME(0L),
    // 上次绑定的 token
    PUSH_UMENG_REGISTERED_DEVICE_TOKEN(""),
    // 荣耀推送 token
    PUSH_HONOUR_TOKEN(""),
    ;

    private final Object defaultValue;

    PushPreferences(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public Object getDefaultValue() {
        return defaultValue;
    }

    @Override
    public String getNameSpace() {
        return "PushPreferences";
    }
}

/*
 * Preference keys for device-binding and protocol-agreement flags, each defaulting to false, all
 * stored under one namespace taken from the enum's simple class name.
 */
package com.baidu.homework.activity.user;

import com.baidu.homework.common.utils.PreferenceUtils;

public enum UserGlobalConfigPreference implements PreferenceUtils.PreferenceKey {
    DEVICE_BIND_WX(false),
    DEVICE_BIND_QQ(false),
    DEVICE_BIND_UID(false),
    DEVICE_BIND_PHONE(false),
    USER_AGREE_PROTOCOL_CHECKED(false),;

    private Object defaultValue;
    /**
     * Static, so all constants share it. The first getNameSpace call sets it to the simple class
     * name and later calls return the stored value.
     */
    static String namespace;

    private UserGlobalConfigPreference(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public Object getDefaultValue() {
        return defaultValue;
    }

    @Override
    public String getNameSpace() {
        String namespace = this.namespace;
        if (namespace == null) {
            namespace = getDeclaringClass().getSimpleName();
        }
        this.namespace = namespace;
        return namespace;
    }

}

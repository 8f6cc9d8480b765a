/*
 * Defines key-value storage entries for login data under the UserInfoPreference namespace, each
 * with a default returned when nothing is stored.
 */
package com.baidu.homework.common.login;

import com.baidu.homework.common.utils.EnumAnnotationScanner;

import storage.KVItem;

public enum UserInfoPreference implements KVItem {
    /**
     * 用户的passport系统的ussid
     */
    KEY_PASSPORT_ZYBUSS(""),
    /**
     * 所有登录用户信息列表
     */
    @EnumAnnotationScanner.Observed KEY_USER_INFO(null),
    /**
     * 上次登录时间
     */
    KEY_LAST_LOGIN_TIME(0l);

    private Object defaultValue;
    /**
     * Only the two-argument constructor sets this, and every listed constant uses the one-argument
     * form, so all of them report false.
     */
    private boolean isUser = false;

    UserInfoPreference(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    UserInfoPreference(Object defaultValue, boolean isUser) {
        this.defaultValue = defaultValue;
        this.isUser = isUser;
    }

    @Override
    public Object getDefaultValue() {
        return defaultValue;
    }

    @Override
    public String getNameSpace() {
        return "UserInfoPreference";
    }

    @Override
    public String getKey() {
        // The stored key is the constant's name, so renaming a constant moves its value to a new
        // key.
        return this.name();
    }

    @Override
    public boolean isUser() {
        return isUser;
    }
}

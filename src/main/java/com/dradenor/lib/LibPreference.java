package com.dradenor.lib;

import com.baidu.homework.common.utils.PreferenceUtils;

/**
 * Settings of the shared base library, in the "LibPreference" namespace. The default value of
 * each key also fixes its type.
 */
public enum LibPreference implements PreferenceUtils.PreferenceKey {
    // 接口与网页使用 https（调试页可临时关闭）
    HTTPS(true),
    // 调试页强制 http 的日期（DayUtils.currentDay）
    FORCE_HTTP_DAY(0),
    // Glide 支持 APNG 动图
    GLIDE_SUPPORT_APNG(false),
    ;

    private final Object defaultValue;

    LibPreference(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public Object getDefaultValue() {
        return defaultValue;
    }

    @Override
    public String getNameSpace() {
        return "LibPreference";
    }
}

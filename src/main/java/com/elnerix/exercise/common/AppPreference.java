package com.elnerix.exercise.common;

import com.baidu.homework.common.utils.PreferenceUtils;

/**
 * App-wide preference keys, in the "AppPreference" namespace. The default value of each key also
 * fixes its type.
 */
public enum AppPreference implements PreferenceUtils.PreferenceKey {
    // 上次活跃时间（秒），日志上传窗口的起点
    KEY_LAST_ACTIVE(0L),
    // 上次日志上传成功的区间末端（秒）
    KEY_LAST_UPLOAD_SUCCESS(0L),
    ;

    private final Object defaultValue;

    AppPreference(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public Object getDefaultValue() {
        return defaultValue;
    }

    @Override
    public String getNameSpace() {
        return "AppPreference";
    }
}

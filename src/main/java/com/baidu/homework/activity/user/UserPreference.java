package com.baidu.homework.activity.user;

import com.baidu.homework.common.utils.EnumAnnotationScanner;
import com.baidu.homework.common.utils.PreferenceUtils;

/**
 * Per-user flags of the login module. NEW_USER belongs to the logged-in account, so it is reset to
 * its default when the user logs out (EnumAnnotationScanner.refresh).
 */
public enum UserPreference implements PreferenceUtils.PreferenceKey {
    /**
     * 最近一次登录的是新注册用户
     */
    @EnumAnnotationScanner.Observed NEW_USER(false),
    /**
     * 年级选择页从登录流程外打开
     */
    USER_GRADE_SHOW_OUT_ACTIVITY(false);

    private final Object defaultValue;

    UserPreference(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public Object getDefaultValue() {
        return defaultValue;
    }

    @Override
    public String getNameSpace() {
        return "UserPreference";
    }
}

package com.elnerix.exercise.activity.user;

import com.baidu.homework.common.utils.PreferenceUtils;

/**
 * Preference keys about the user's registration state, in the "UserCommon" namespace.
 */
public enum UserCommon implements PreferenceUtils.PreferenceKey {
    // 选择的身份，-1 为未选
    USER_IDENTITY_ID(-1),
    // 注册选年级页展示时间（秒）
    USER_REGISTER_GRADE_PAGE_SHOW_TIME(0L),
    ;

    private final Object defaultObj;

    UserCommon(Object defaultObj) {
        this.defaultObj = defaultObj;
    }

    @Override
    public Object getDefaultValue() {
        return defaultObj;
    }

    @Override
    public String getNameSpace() {
        return "UserCommon";
    }
}

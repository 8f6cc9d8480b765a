/*
 * Defines preference keys for third-party authorisation values, each with the default that
 * getDefaultValue returns: empty strings for the WeChat and QQ entries, and 0 for LOGIN_TYPE.
 * Every constant reports the same namespace to PreferenceUtils.
 */
package com.baidu.homework.activity.user.passport;

import com.baidu.homework.common.utils.PreferenceUtils;

enum ThirdPartyPreference implements PreferenceUtils.PreferenceKey {
    WX_CODE(""), // 微信授权code
    WX_STATE(""), // 微信授权state
    QQ_ACCESS_TOKEN(""), // QQ授权access token
    QQ_OPEN_ID(""), // QQ授权openid
    QQ_EXPIRES_IN(""), // QQ授权有效期
    LOGIN_TYPE(0), // 登录类型
    ;

    /**
     * Typed as Object so one field can hold both the String defaults and the Integer default.
     */
    private Object mDefaultValue;

    ThirdPartyPreference(Object defaultValue) {
        mDefaultValue = defaultValue;
    }

    @Override
    public Object getDefaultValue() {
        return mDefaultValue;
    }

    @Override
    public String getNameSpace() {
        return "ThirdPartyPreference";
    }
}

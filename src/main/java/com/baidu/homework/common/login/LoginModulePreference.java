package com.baidu.homework.common.login;

import com.baidu.homework.common.utils.EnumAnnotationScanner;
import com.baidu.homework.common.utils.PreferenceUtils;

/**
 * Stored keys of the login module ("LoginModulePreference" namespace). The enum name is the key.
 * Values that belong to one account are marked Observed and go back to their defaults on logout.
 */
public enum LoginModulePreference implements PreferenceUtils.PreferenceKey {
    /**
     * 验证码倒计时记录: "phone,timestamp"
     */
    VERIFY_CODE_GET_COUNT_DOWN_TAG(""),
    /**
     * 换绑手机号申诉id
     */
    @EnumAnnotationScanner.Observed KEY_APPEAL_ID(""),
    /**
     * 最近登录的手机号（加密存储在用户偏好文件中）
     */
    KEY_PHONE_NUMBER(""),
    /**
     * 会员状态
     */
    @EnumAnnotationScanner.Observed KEY_USER_VIP_STATUS_VALUE(0);

    private final Object defaultValue;

    LoginModulePreference(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public Object getDefaultValue() {
        return defaultValue;
    }

    @Override
    public String getNameSpace() {
        return "LoginModulePreference";
    }
}

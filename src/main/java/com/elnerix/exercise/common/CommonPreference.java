package com.elnerix.exercise.common;

import com.baidu.homework.common.utils.PreferenceUtils;

/**
 * App-wide preference keys, all in the "CommonPreference" namespace. The default value of each key
 * also fixes its type.
 */
public enum CommonPreference implements PreferenceUtils.PreferenceKey {
    // 用户已同意隐私协议（旧存储；新存储见 CipherUtil）
    KEY_PERMISSION_AGREEMENT(""),
    // 年龄验证已完成（14岁以上或监护人同意）
    KEY_YONGSTER_DIALOG_SHOW(false),
    // 首次安装时间（秒）
    KEY_APP_INSTALL_TIME(0L),
    // 首次启动渠道已上报
    KEY_INSTALL_STAT(0),
    // 调试：新渲染/测试开关
    KEY_TIPS2(false),
    // 调试：沙盒编号，-1 为不用沙盒
    KEY_TIPSNO(-1),
    // WebView 的 User-Agent 缓存
    KEY_WEB_UA(""),
    // 强制升级
    FORCE_UPDATE(false),
    // 升级信息（CheckAppUpdateStatus）
    UPDATE_DATA(null),
    // 家长守护开关
    ZYB_GUARD(false),
    // 登录后刷新用户资源
    KEY_USER_RESOURCE_ITEM_LOGIN_REFRESH(false),
    ;

    /** Name of the preferences namespace of these keys, preloaded at start. */
    public static final String META_PREFERENCE_NAME = "CommonPreference";

    private final Object defaultObj;

    CommonPreference(Object defaultObj) {
        this.defaultObj = defaultObj;
    }

    @Override
    public Object getDefaultValue() {
        return defaultObj;
    }

    @Override
    public String getNameSpace() {
        return META_PREFERENCE_NAME;
    }
}

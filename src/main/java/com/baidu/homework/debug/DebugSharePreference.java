package com.baidu.homework.debug;

import com.baidu.homework.common.utils.PreferenceUtils;

/**
 * Switches and values of the debug page, in the "DebugSharePreference" namespace. The default
 * value of each key also fixes its type.
 */
public enum DebugSharePreference implements PreferenceUtils.PreferenceKey {
    // 选中的环境列表
    KEY_ENV_LIST(""),
    // 路由配置地址
    KEY_ROUTER(""),
    // 批改调试：1 开
    KEY_PIGAI_DEBUG(0),
    KEY_LASTFROM(false),
    // 沙盒提示开关
    KEY_TIPS(false),
    // 埋点测试日志
    KEY_ENABLE_TEST_LOG(false),
    // Cronet 测试模式：0 默认
    KEY_ENABLE_TEST_CRONET(0),
    KEY_USE_OLD_CAMERA(false),
    // 安全域名白名单开关
    KEY_SAFE_URL_WHITE(false),
    // 调试页输入的网页地址
    KEY_WEB_URL(""),
    // 打开调试的时间，0 表示关闭
    KEY_IS_DEBUG(0L),
    // 埋点实时测试
    KEY_INSTANT_TRACKER(false),
    ;

    private final Object defaultValue;

    DebugSharePreference(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public Object getDefaultValue() {
        return defaultValue;
    }

    @Override
    public String getNameSpace() {
        return "DebugSharePreference";
    }
}

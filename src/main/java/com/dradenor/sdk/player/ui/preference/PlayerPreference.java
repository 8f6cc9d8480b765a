package com.dradenor.sdk.player.ui.preference;

import com.baidu.homework.common.utils.PreferenceUtils;

/**
 * The player's stored values, in the "PlayerPreference" namespace. The default of each key also
 * fixes its type.
 */
public enum PlayerPreference implements PreferenceUtils.PreferenceKey {
    // 反馈过的视频（JSON 列表）
    KEY_FEEDBACK_NEW_TAG(""),
    // 当天播放成功次数："yyyyMMdd_count"
    KEY_VIDEO_PLAY_SUCCESS_COUNT_DAY(""),
    // 最近播放的视频信息
    KEY_PLAY_VIDEO_INFO(""),
    // 评分弹窗：不再提醒
    KEY_USER_RATE_DIALOG_NOT_REMIND_AGAIN(false),
    // 评分引导已展示
    KEY_USER_RATE_GUIDE_SHOW(false),
    // 评分弹窗取消后的间隔天数
    KEY_USER_CANCEL_RATE_DIALOG_INTERVAL_DAY(0),
    // 评分弹窗上次取消的日期
    KEY_USER_CANCEL_RATE_DIALOG_LAST_TIME(""),
    // 关闭浮窗广告的时间
    KEY_USER_CLOSE_FLOAT_AD_VIEW(0L),
    // 本次播放时长（毫秒），调用方在播放页关闭后读取
    KEY_VIDEO_PLAY_TIME(0L),
    // 选集气泡上次展示时间
    KEY_XUANJI_POP_SHOW_TIME(0L),
    ;

    private final Object defaultValue;

    PlayerPreference(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public Object getDefaultValue() {
        return defaultValue;
    }

    @Override
    public String getNameSpace() {
        return "PlayerPreference";
    }
}

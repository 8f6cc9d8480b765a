package com.elnerix.exercise.activity.privacy;

import com.baidu.homework.common.utils.PreferenceUtils;

/**
 * Counters of the compliance ("rectify") events of the privacy and age dialogs. RectifyStats
 * increments them and reports and resets the non-zero ones.
 */
public enum RectifyPreference implements PreferenceUtils.PreferenceKey {
    // 隐私协议弹窗展示
    JU4_001(0),
    // 隐私协议：不同意
    JU4_002_2(0),
    // 隐私协议：同意
    JU4_003_2(0),
    // 年龄验证弹窗展示
    JU4_004(0),
    // 年龄验证：未满14岁
    JU4_005_2(0),
    // 年龄验证：已满14岁
    JU4_006_2(0),
    // 监护人已同意
    JU4_007(0),
    // 监护人确认：拒绝
    JU4_008_2(0),
    ;

    private final Object defaultObj;

    RectifyPreference(Object defaultObj) {
        this.defaultObj = defaultObj;
    }

    @Override
    public Object getDefaultValue() {
        return defaultObj;
    }

    @Override
    public String getNameSpace() {
        return "RectifyPreference";
    }
}

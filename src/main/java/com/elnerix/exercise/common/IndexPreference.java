package com.elnerix.exercise.common;

import com.baidu.homework.common.utils.PreferenceUtils;

/**
 * Preference keys of the home page and its features, in the "IndexPreference" namespace. The
 * default value of each key also fixes its type.
 */
public enum IndexPreference implements PreferenceUtils.PreferenceKey {
    // 上次修改年级的时间（秒）
    KEY_LAST_CHANGE_GRADE_TIME(0L),
    // 作文单次时长
    KEY_COMPOSITION_SINGLE_DURATION(0L),
    // 定位精度、地址、POI、城市编码
    KEY_LOCATION_ACCU(""),
    KEY_LOCATION_ADDR(""),
    KEY_LOCATION_POI(""),
    KEY_LOCATION_CITY_CODE(0),
    // 用户忽略升级提示的时间（毫秒）
    KEY_VERSION_LAST_IGNORE_TIME(0L),
    ;

    private final Object defaultValue;

    IndexPreference(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public Object getDefaultValue() {
        return defaultValue;
    }

    @Override
    public String getNameSpace() {
        return "IndexPreference";
    }
}

/*
 * Maps an integer code to a time-control type; unknown codes such as 0 or 4 fall back to
 * TIME_CONTROL.
 */
package com.elnerix.exercise.timecontroller

/**
 * 时间管控类型
 */
enum class TimeControlType(val code: Int) {
    TIME_CONTROL(1),
    GUEST_MODE(2),
    NO_WECHAT(3);

    companion object {
        fun fromCode(code: Int): TimeControlType =
            values().firstOrNull { it.code == code } ?: TIME_CONTROL
    }
}

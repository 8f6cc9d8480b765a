/*
 * Load state of the assistant info: Idle before Load, Success with the response, or Failure with
 * the throwable, including the no-data case.
 */
package com.elnerix.exercise.timecontroller.mvi

import com.baidu.homework.common.net.model.v1.Qingsongxue_user_getassistantinfosimple

sealed class TimeControlWeChatStatus {
    class Success(val info: Qingsongxue_user_getassistantinfosimple) : TimeControlWeChatStatus()

    class Failure(val error: Throwable) : TimeControlWeChatStatus()

    object Idle : TimeControlWeChatStatus()
}

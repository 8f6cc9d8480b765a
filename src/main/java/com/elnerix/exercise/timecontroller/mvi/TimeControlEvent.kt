/*
 * The events TimeControlViewModel handles: ChangeType submits a rule change, Load fetches
 * assistant info, and Observe starts collecting increase messages.
 */
package com.elnerix.exercise.timecontroller.mvi

sealed class TimeControlEvent {

    /**
     * 变更时长类型
     */
    class ChangeType(val changeType: String) : TimeControlEvent()

    /**
     * 查询微信信息
     */
    object Load : TimeControlEvent()

    /**
     * 收集加时的消息，通过单次事件通知给 View 端
     */
    object Observe : TimeControlEvent()
}

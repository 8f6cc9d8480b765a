/*
 * Holds one server-pushed notification event as an integer type code plus its raw Gson JSON
 * payload, kept intact through @Keep and INoProguard.
 */
package com.elnerix.exercise.common.lcs.model

import androidx.annotation.Keep
import com.baidu.homework.common.utils.INoProguard
import com.google.gson.JsonObject

/**
 * desc   : 服务端通知事件消息体
 */
@Keep
class EventMessage(val eventType: Int, val eventData: JsonObject) : INoProguard {
    /**
     * eventData prints as its serialized JSON text.
     */
    override fun toString(): String {
        return "EventMessage(eventType=$eventType, eventData=$eventData)"
    }
}

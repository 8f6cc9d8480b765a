/*
 * Parses raw message strings into EventMessage and routes each one by its eventType to the handler
 * registered for that type. Handlers live in a concurrent map and are added through
 * registerDispatcher.
 */
package com.elnerix.exercise.common.lcs.dispatcher

import json.JsonParser2
import com.elnerix.exercise.common.lcs.model.EventMessage
import com.elnerix.exercise.common.utils.LogUtils2
import java.util.concurrent.ConcurrentHashMap

class LcsEventRouter : MessageDispatcher {
    private val handlers = ConcurrentHashMap<Int, EventMessageHandler<*>>()

    override fun getHandler(eventType: Int): EventMessageHandler<*>? = handlers[eventType]

    override fun dispatchTag(message: String) {
        val eventMessage = JsonParser2.fromJson(message, EventMessage::class.java)
        if (eventMessage != null) {
            LogUtils2.debug("LcsManager", "dispatch: eventMessage=$eventMessage")
            // Strings that do not parse, and types with no registered handler, are dropped without
            // further action.
            handlers[eventMessage.eventType]?.onEventMessage(eventMessage)
        }
    }

    /**
     * Registering a type again replaces its earlier handler.
     */
    fun registerDispatcher(eventType: Int, dispatcher: EventMessageHandler<*>) {
        handlers[eventType] = dispatcher
    }
}

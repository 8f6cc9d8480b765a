/*
 * Forwards each event's raw JSON payload unparsed to coroutines collecting through handleMessage,
 * via a shared flow without replay.
 */
package com.elnerix.exercise.common.lcs.dispatcher

import com.google.gson.JsonObject
import com.elnerix.exercise.common.lcs.model.EventMessage
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * 直接转发事件的原始数据
 */
class EventDataDispatcher : EventMessageHandler<JsonObject> {

    private val eventFlow = MutableSharedFlow<JsonObject>(
        extraBufferCapacity = 10,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    override fun onEventMessage(eventMessage: EventMessage) {
        val eventData = eventMessage.eventData
        // Events with no payload are skipped, and nothing is emitted while no collector is
        // subscribed, since there is no replay to hold it.
        if (eventData != null && eventFlow.subscriptionCount.value > 0) {
            eventFlow.tryEmit(eventData)
        }
    }

    override suspend fun handleMessage(handler: (JsonObject) -> Unit) {
        eventFlow.collect { handler(it) }
    }
}

/*
 * Parses friend-agree events into FriendAgreeMessage and hands them to collectors of handleMessage
 * through a shared flow. Nothing here touches unread counts.
 */
package com.elnerix.exercise.common.lcs.dispatcher

import json.JsonParser2
import com.elnerix.exercise.common.lcs.model.EventMessage
import com.elnerix.exercise.common.lcs.model.FriendAgreeMessage
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * 同意添加好友
 */
class FriendAgreeDispatcher : EventMessageHandler<FriendAgreeMessage> {

    /**
     * Ten buffered slots, no replay; on overflow the oldest message is dropped.
     */
    private val eventFlow = MutableSharedFlow<FriendAgreeMessage>(
        extraBufferCapacity = 10,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    override fun onEventMessage(eventMessage: EventMessage) {
        val message = JsonParser2.fromJson(
            eventMessage.eventData.toString(),
            FriendAgreeMessage::class.java
        )
        // A payload that does not parse to a message is dropped, as is any message sent while
        // nothing collects.
        if (message != null && eventFlow.subscriptionCount.value > 0) {
            eventFlow.tryEmit(message)
        }
    }

    override suspend fun handleMessage(handler: (FriendAgreeMessage) -> Unit) {
        eventFlow.collect { handler(it) }
    }
}

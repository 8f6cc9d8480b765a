/*
 * Turns chat events into ChatLcsMessage, updates the unread count from each one and passes
 * messages to coroutines collecting through handleMessage. onEventMessage is the producer and
 * handleMessage the suspending consumer, joined only by the shared flow.
 */
package com.elnerix.exercise.common.lcs.dispatcher

import json.JsonParser2
import unread.UnreadCounter as UnreadCountManager
import com.elnerix.exercise.common.lcs.model.ChatLcsMessage
import com.elnerix.exercise.common.lcs.model.EventMessage
import com.elnerix.exercise.common.utils.LogUtils2
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

class ChatLcsDispatcher : EventMessageHandler<ChatLcsMessage> {
    /**
     * No replay plus ten buffered slots; once a slow collector falls more than ten behind, the
     * oldest message is dropped, so tryEmit does not suspend.
     */
    private val eventFlow = MutableSharedFlow<ChatLcsMessage>(
        extraBufferCapacity = 10,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    override fun onEventMessage(eventMessage: EventMessage) {
        val message = JsonParser2.fromJson(
            eventMessage.eventData.toString(),
            ChatLcsMessage::class.java
        )
        message?.let {
            UnreadCountManager.updateUnreadCount(it.unreadMessages)
            // The unread count is updated even with no collector; the message itself is emitted
            // only when someone is subscribed.
            if (eventFlow.subscriptionCount.value > 0) {
                val emitted = eventFlow.tryEmit(it)
                LogUtils2.debug("LcsManager", "dispatch: tryEmit=$emitted")
            }
        }
    }

    override suspend fun handleMessage(handler: (ChatLcsMessage) -> Unit) {
        eventFlow.collect { handler(it) }
    }
}

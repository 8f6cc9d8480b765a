/*
 * Parses friend-apply events into FriendApplyMessage, updates the unread count from each and hands
 * them to collectors of handleMessage through a shared flow.
 */
package com.elnerix.exercise.common.lcs.dispatcher

import json.JsonParser2
import unread.UnreadCounter as UnreadCountManager
import com.elnerix.exercise.common.lcs.model.EventMessage
import com.elnerix.exercise.common.lcs.model.FriendApplyMessage
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * 申请好友
 */
class FriendApplyDispatcher : EventMessageHandler<FriendApplyMessage> {

    /**
     * No replay and ten buffered slots; the oldest message goes when more pile up.
     */
    private val eventFlow = MutableSharedFlow<FriendApplyMessage>(
        extraBufferCapacity = 10,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    override fun onEventMessage(eventMessage: EventMessage) {
        val message =
            JsonParser2.fromJson(
                eventMessage.eventData.toString(),
                FriendApplyMessage::class.java
            )
        message?.let {
            // The count comes from the message's toUserTotalUnReadApplyCount and is applied
            // before, and regardless of, the subscriber check.
            UnreadCountManager.updateUnreadCount(it.toUserTotalUnReadApplyCount)
            if (eventFlow.subscriptionCount.value > 0) {
                eventFlow.tryEmit(it)
            }
        }
    }

    override suspend fun handleMessage(handler: (FriendApplyMessage) -> Unit) {
        eventFlow.collect { handler(it) }
    }
}

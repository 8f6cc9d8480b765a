package com.elnerix.exercise.activity.friends.datasource

import com.elnerix.exercise.common.lcs.dispatcher.SuspendMessageHandler
import com.elnerix.exercise.common.lcs.model.ChatLcsMessage
import lcs.LcsManager

/**
 * Chat pushes of the long connection (event type 1). Kotlin form of FriendsDataSourceOne.
 */
class ChatLcsMessageDataSource {
    @Suppress("UNCHECKED_CAST")
    private val dispatcher = LcsManager.getHandler(1) as SuspendMessageHandler<ChatLcsMessage>?

    fun prepare() {
    }

    /** Suspends while collecting: each chat push goes to [requestCallback]. */
    suspend fun fetch(requestCallback: (ChatLcsMessage) -> Unit) {
        dispatcher?.handleMessage(requestCallback)
    }
}

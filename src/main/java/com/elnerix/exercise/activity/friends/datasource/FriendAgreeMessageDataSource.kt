package com.elnerix.exercise.activity.friends.datasource

import com.elnerix.exercise.common.lcs.dispatcher.SuspendMessageHandler
import com.elnerix.exercise.common.lcs.model.FriendAgreeMessage
import lcs.LcsManager

/**
 * "Friend request agreed" pushes of the long connection (event type 2). Kotlin form of
 * FriendsDataSourceTwo.
 */
class FriendAgreeMessageDataSource {
    @Suppress("UNCHECKED_CAST")
    private val dispatcher = LcsManager.getHandler(2) as SuspendMessageHandler<FriendAgreeMessage>?

    fun prepare() {
    }

    /** Suspends while collecting: each push goes to [requestCallback]. */
    suspend fun fetch(requestCallback: (FriendAgreeMessage) -> Unit) {
        dispatcher?.handleMessage(requestCallback)
    }
}

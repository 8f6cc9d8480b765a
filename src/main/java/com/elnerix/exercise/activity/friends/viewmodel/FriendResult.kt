/*
 * Events sent as MviEvent for the friend screen: a collected LCS chat message with an
 * unread-update flag, a friend-agree message, text for a toast or dialog, and a data-free Reset.
 */
package com.elnerix.exercise.activity.friends.viewmodel

import com.elnerix.exercise.common.lcs.model.ChatLcsMessage
import com.elnerix.exercise.common.lcs.model.FriendAgreeMessage
import com.dradenor.base.ui.mvi.MviEvent

sealed class FriendResult : MviEvent {
    data class CollectLcsMessageResult(
        val message: ChatLcsMessage,
        val isUpdateUnRead: Boolean
    ) : FriendResult()

    data class CollectFriendAgreeMessageResult(private val message: FriendAgreeMessage) : FriendResult()

    data class ShowToast(val msg: String) : FriendResult()
    data class ShowSecretDialog(val msg: String) : FriendResult()

    /**
     * Reset carries no data, so the one object instance serves every emission.
     */
    object Reset : FriendResult()
}

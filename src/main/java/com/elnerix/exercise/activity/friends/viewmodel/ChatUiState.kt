package com.elnerix.exercise.activity.friends.viewmodel

import androidx.annotation.Keep
import com.dradenor.base.ui.mvi.IUiState

/**
 * State of the chat page: the last page of history loaded (or failed) and the outcome of the last
 * message sent.
 */
@Keep
data class ChatUiState(
    val messageResult: MessageListResult = MessageListResult.MessageListIdle,
    val itemAction: FriendItemAction = FriendItemAction.ItemNone,
) : IUiState

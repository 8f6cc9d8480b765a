package com.elnerix.exercise.activity.friends.viewmodel

import androidx.annotation.Keep
import com.dradenor.base.ui.mvi.IUiState

/**
 * State of the friends page itself: the unread friend-request count shown on the requests tab.
 */
@Keep
data class FriendsUiState(
    val unreadApplyCountState: UnreadApplyCountStatus = UnreadApplyCountStatus.None,
) : IUiState

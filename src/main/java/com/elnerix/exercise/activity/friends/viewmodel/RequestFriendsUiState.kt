/*
 * Requests screen state holding only the pending list phase, idle by default.
 */
package com.elnerix.exercise.activity.friends.viewmodel

import androidx.annotation.Keep
import com.dradenor.base.ui.mvi.IUiState

@Keep
data class RequestFriendsUiState(
    val listPendingState: PendingListState = PendingListState.PendingIdle,
) : IUiState

/*
 * Friends screen state; defaults are list idle and search reset, and @Keep stops the shrinker
 * removing it.
 */
package com.elnerix.exercise.activity.friends.viewmodel

import androidx.annotation.Keep
import com.dradenor.base.ui.mvi.IUiState

@Keep
data class MyFriendsUiState(
    val friendsListState: FriendsListState = FriendsListState.FriendsIdle,
    val searchState: FriendSearchAction = FriendSearchAction.SearchReset,
) : IUiState

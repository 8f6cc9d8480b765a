package com.elnerix.exercise.activity.friends.viewmodel

import com.dradenor.base.ui.mvi.MviEvent

sealed class FriendReviewResult : MviEvent {
    /**
     * Success carries only the decision value and no text.
     */
    data class RequestReviewSuccess(val decision: Long) : FriendReviewResult()
    data class ShowToast(val msg: String) : FriendReviewResult()
}

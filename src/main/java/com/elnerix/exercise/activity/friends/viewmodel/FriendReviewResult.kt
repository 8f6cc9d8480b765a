package com.elnerix.exercise.activity.friends.viewmodel

import com.dradenor.base.ui.mvi.MviEvent

sealed class FriendReviewResult : MviEvent {
    /**
     * Success carries the apply id and the decision value, and no text.
     */
    data class RequestReviewSuccess(val applyId: String, val decision: Long) : FriendReviewResult()
    data class ShowToast(val msg: String) : FriendReviewResult()
}

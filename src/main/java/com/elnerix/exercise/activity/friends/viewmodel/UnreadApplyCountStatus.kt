package com.elnerix.exercise.activity.friends.viewmodel

/** The unread friend-request count: not known yet, or the count the server (or a push) gave. */
sealed class UnreadApplyCountStatus {
    object None : UnreadApplyCountStatus()
    data class Loaded(val count: Long) : UnreadApplyCountStatus()
}

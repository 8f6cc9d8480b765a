/*
 * Actions that load apply requests from a cursor or decide one apply.
 */
package com.elnerix.exercise.activity.friends.viewmodel

sealed class FriendApplyAction {
    class LoadApplyList(val cursorId: String) : FriendApplyAction()
    class ApplyDecision(val applyId: String, val uid: Long) : FriendApplyAction()
}

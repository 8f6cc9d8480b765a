/*
 * Detail actions: a timestamped load, or DetailNone carrying no data.
 */
package com.elnerix.exercise.activity.friends.viewmodel

sealed class FriendDetailAction {
    class LoadDetail(val timestamp: Long) : FriendDetailAction()
    object DetailNone : FriendDetailAction()
}

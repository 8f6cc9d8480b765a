/*
 * Friends list phases: idle before any load, loaded with a possibly null ListFriends, or empty.
 */
package com.elnerix.exercise.activity.friends.viewmodel

import com.baidu.homework.common.net.model.v1.ListFriends

sealed class FriendsListState {
    object FriendsIdle : FriendsListState()

    class FriendsLoaded(val friends: ListFriends?) : FriendsListState()

    class FriendsEmpty() : FriendsListState()
}

/*
 * Friend list actions: a paged keyword search, clearing the search or the whole list, loading by a
 * timestamp or by a cursor time and id, and a refresh that carries no data.
 */
package com.elnerix.exercise.activity.friends.viewmodel

sealed class FriendListAction {

    class SearchPage(val keywords: String, val page: Int, val pageSize: Int) : FriendListAction()
    object ClearSearch : FriendListAction()

    object ClearList : FriendListAction()

    class LoadByTimestamp(val timestamp: Long) : FriendListAction()

    class LoadByTimestampAlt(val timestamp: Long) : FriendListAction()

    class LoadByCursor(val cursorTime: String, val cursorId: String) : FriendListAction()

    object RefreshList : FriendListAction()
}

package com.elnerix.exercise.activity.friends.viewmodel

/** What the friends page asks its view model for. */
sealed class FriendsIntent {
    /** Load the unread friend-request count and follow request pushes. */
    object LoadUnreadCount : FriendsIntent()

    /** The requests tab was opened: its requests count as read. */
    object LoadRequestFriendList : FriendsIntent()
}

/*
 * Accept or reject actions for one chat message item; ItemNone carries no item.
 */
package com.elnerix.exercise.activity.friends.viewmodel

import chat.ChatMessageItem

sealed class FriendItemAction {
    class ItemAccept(private val item: ChatMessageItem) : FriendItemAction()
    class ItemReject(private val item: ChatMessageItem) : FriendItemAction()
    object ItemNone : FriendItemAction()
}

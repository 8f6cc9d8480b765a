/*
 * Message page outcome: loaded items with a cursor id and a has-more flag, an empty result, or
 * idle.
 */
package com.elnerix.exercise.activity.friends.viewmodel

import chat.ChatMessageItem

sealed class MessageListResult {

    class MessageListLoaded(
        val messages: List<ChatMessageItem>,
        val cursorId: String,
        val hasMore: Boolean
    ) : MessageListResult()

    class MessageListEmpty : MessageListResult()

    object MessageListIdle : MessageListResult()
}

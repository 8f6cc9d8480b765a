/*
 * Sealed set of chat requests, each carrying only what its handler needs: friend uid, conversation
 * id, paging cursor, message item or audio id.
 */
package com.elnerix.exercise.activity.friends.viewmodel

import chat.ChatMessageItem

sealed class ChatEvent {
    class LoadMessages(val friendUid: Long, val convId: String, val cursor: String) : ChatEvent()

    class UpdateMessageItem(val friendUid: Long, val item: ChatMessageItem) : ChatEvent()

    class DeleteMessage(val friendUid: Long, val convId: String) : ChatEvent()

    class OpenConversation(val convId: String) : ChatEvent()

    class PlayAudio(val msgId: String, val convId: String, val friendUid: Long, val audioPid: String) : ChatEvent()
}

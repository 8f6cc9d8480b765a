/*
 * One-shot MviEvent chat effects: a possibly null audio URL keyed by message id, a toast text, or
 * a message item.
 */
package com.elnerix.exercise.activity.friends.viewmodel

import com.dradenor.base.ui.mvi.MviEvent
import chat.ChatMessageItem

sealed class ChatSideEffect : MviEvent {
    data class GetAudioUrl(val msgId: String, val audioUrl: String?): ChatSideEffect()
    data class ShowToast(val msg: String): ChatSideEffect()
    data class CollectLcsMessageResult(val model: ChatMessageItem): ChatSideEffect()
}

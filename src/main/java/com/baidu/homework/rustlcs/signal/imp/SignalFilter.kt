/*
 * Decides whether a consumer should receive a signal, based on group membership.
 */
package com.baidu.homework.rustlcs.signal.imp

import app.chat.ChatGroup
import app.chat.ChatItem
import app.chat.ChatMessage
import app.chat.MessageFilter

/**
 * 信令过滤器
 */
class SignalFilter : MessageFilter {
    override fun accept(signal: ChatMessage, consumer: ChatItem): Boolean {
        // For a group with members {1, 2}, a signal with id 3 is rejected.
        return when(consumer) {
            // 群组消费者，目标组员才响应
            is ChatGroup -> consumer.members.contains(signal.id)
            // 其他消费者一律接收
            else -> true
        }

    }
}

/*
 * A consumer that passes every message it receives straight to its callback, named by consumerId
 * and carrying the given outcome type.
 */
package com.baidu.homework.rustlcs.signal.test

import app.chat.ChatItem
import app.chat.ChatMessage
import app.chat.Outcome

/**
 * 简化消费者（接收所有匹配信号）
 *
 * @param consumerId 消费者ID
 * @param onConsume 信号消费回调
 */
class SimpleSignalConsumer(
    private val consumerId: String,
    override val type: Outcome,
    private val onConsume: (ChatMessage) -> Unit
) : ChatItem {
    override fun addMessage(signal: ChatMessage) {
        onConsume(signal)
    }

    override val name: String = consumerId
}

/*
 * A group consumer that forwards each delivered message to a callback and tracks which member ids
 * are still pending. It fires a completion callback once none remain and its type equals
 * Outcome.Done.
 */
package com.baidu.homework.rustlcs.signal.test

import android.util.Log
import app.chat.ChatGroup
import app.chat.ChatMessage
import app.chat.Outcome

/**
 * 分组消费者
 *
 * @param consumerId 消费者ID
 * @param signalIds 匹配的信号ID
 * @param onConsume 每个信号消费回调
 * @param onAllConsumed 全部信号消费完成回调
 */
class GroupSignalConsumer(
    private val consumerId: String,
    override val type: Outcome,
    private val signalIds: Set<Long>,
    private val onConsume: (ChatMessage) -> Unit,
    var onAllConsumed: () -> Unit,
) : ChatGroup {
    /**
     * Mutable copy of signalIds, whereas members still exposes the full original set.
     */
    private val pendingSignalIds = signalIds.toMutableSet()

    override fun addMessage(signal: ChatMessage) {
        onConsume(signal)

        Log.d("SignalTest", "GroupSignalConsumer consume: pendingSignalIds.size=${pendingSignalIds.size}")

        // 从待处理集合中移除已处理的信号
        pendingSignalIds.remove(signal.id)

        // Example: with ids {1, 2}, delivering 1 leaves {2}, and delivering 2 empties the set and
        // fires onAllConsumed; any later delivery finds it still empty and fires again.
        if (pendingSignalIds.isEmpty() && type == Outcome.Done) {
            fireAllConsumed()
        }
    }

    fun fireAllConsumed() {
        onAllConsumed()
    }

    override val name: String = consumerId

    override val members: Set<Long> = signalIds
}

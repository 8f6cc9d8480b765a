/*
 * Tracks which group members have sent a signal, calling onSignal on each member's first arrival
 * and onComplete once all have arrived. For Idle groups with a positive timeout, a background
 * coroutine polls the pending set. If time runs out, it reports the missing ids through onTimeout
 * on the main thread. A repeat signal from the first member restarts the round, and the lock
 * guards the pending set shared with that coroutine.
 */
package com.baidu.homework.rustlcs.signal.imp

import app.chat.ChatGroup
import app.chat.ChatMessage
import app.chat.Outcome
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

class TimedSignalConsumer(
    val scope: CoroutineScope,
    private val consumerId: String,
    override val type: Outcome,
    override val members: Set<Long>,
    private val timeoutMillis: Long,
    private val onSignal: ((ChatMessage) -> Unit)?,
    private val onComplete: (() -> Unit)?,
    val onTimeout: ((List<Long>) -> Unit)?
) : ChatGroup {

    private var job: Job? = null
    private val lock = ReentrantLock()
    // 尚未收到信令的组员ID
    private val pendingIds = members.toMutableSet()
    // 记录第一个组员信号，用于重置 / 开始信令监听基准
    private var firstSignalId = -1L

    override val name: String
        get() = consumerId

    init {
        startTimeout()
    }

    private fun startTimeout() {
        // Other outcomes and non-positive timeouts get no timer, so only completion ends them.
        if (type != Outcome.Idle) return
        if (timeoutMillis <= 0) return

        job = scope.launch(Dispatchers.IO) {
            // 每100毫秒检查一次信令是否收全
            val finished = withTimeoutOrNull(timeoutMillis) {
                while (lock.withLock { pendingIds.isNotEmpty() }) {
                    delay(100)
                }
            }
            // A null result means the time ran out, while a loop that exits because the set
            // emptied yields Unit.
            if (finished == null) {
                lock.lock()
                try {
                    // 检查是否有还没收到的信令
                    if (pendingIds.isNotEmpty()) {
                        // 在主线程调用超时回调函数，传入没收到的信令
                        scope.launch(Dispatchers.Main) {
                            lock.withLock {
                                onTimeout?.invoke(pendingIds.toList())
                                pendingIds.clear()
                            }
                        }
                    }
                } finally {
                    lock.unlock()
                }
            }
        }
    }

    override fun addMessage(signal: ChatMessage) {
        lock.lock()
        try {
            // members.first() throws on an empty set, and which member counts as first follows the
            // set's iteration order.
            if (signal.id == members.first()) {
                // 首次收到第一个组员的信令时只做记录
                if (firstSignalId == -1L) {
                    firstSignalId = signal.id
                } else {
                    // 重置超时计时器：cancel并重新开始计时
                    job?.cancel()
                    // The reset happens before the pending check below, so this repeat signal
                    // counts toward the new round.
                    // 重置未收到的信令列表
                    pendingIds.clear()
                    // With members {1, 2, 3}, once 1, 2 and 3 have arrived, a second signal from 1
                    // refills the set to {1, 2, 3}. The check below then removes 1, leaving {2,
                    // 3}.
                    pendingIds.addAll(members)
                    startTimeout()
                }
            }

            // 如果该信令属于目标组员范围内
            if (pendingIds.contains(signal.id)) {
                // 调用接收信号回调
                onSignal?.invoke(signal)
                // 移除已经收到的组员ID
                pendingIds.remove(signal.id)
                // 如果组员发送完毕，调用完成回调
                if (pendingIds.isEmpty()) {
                    job?.cancel()
                    invokeCompletion()
                }
            }
        } finally {
            lock.unlock()
        }
    }

    fun invokeCompletion() {
        onComplete?.invoke()
    }
}

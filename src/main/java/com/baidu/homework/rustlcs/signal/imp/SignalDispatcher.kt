/*
 * Routes incoming ChatMessage signals by type. CHAT goes to a shared flow that may drop old
 * messages under load, INTERACT goes to an unbounded channel that keeps every signal in order, and
 * any other type is ignored.
 */
package com.baidu.homework.rustlcs.signal.imp

import android.util.Log
import app.chat.ChatMessage
import app.chat.MessageType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.consumeAsFlow

/**
 * 信令分发器
 * 负责将接收到的信令分发到对应的 Flow
 */
class SignalDispatcher(private val scope: CoroutineScope) {
    // 信令通道
    private val signalChannel = Channel<ChatMessage>(Channel.UNLIMITED)
    /**
     * consumeAsFlow allows only one collector, and collecting it a second time throws
     * IllegalStateException.
     */
    val signalFlow: Flow<ChatMessage> = signalChannel.consumeAsFlow()

    // 信令回调通知flow
    private val eventBuffer = MutableSharedFlow<ChatMessage>(
        extraBufferCapacity = 300,
        // 当新消息到达且缓冲区满时，立即丢弃最旧的未消费消息
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    /**
     * With no replay, a chat message emitted while no collector is subscribed is not kept for
     * later subscribers.
     */
    val signalSharedFlow: SharedFlow<ChatMessage> = eventBuffer.asSharedFlow()

    /**
     * 投递聊天消息到Flow，无消费者则丢弃
     * @param signal ChatMessage信令
     */
    private fun offerChat(signal: ChatMessage) {
        // 尝试发送，如果积压则丢弃（由BufferOverflow.DROP_OLDEST处理）
        if (!eventBuffer.tryEmit(signal)) {
            Log.w("SignalDispatcher", "🚨 聊天消息丢弃: ${signal.id}")
        }
    }

    /**
     * trySend on an unlimited channel fails only once the channel is closed, and its result is
     * ignored here.
     */
    private fun sendInteract(signal: ChatMessage) {
        // Signals are enqueued synchronously, so the order of delivery matches the call order.
        // 交互信令通过无界通道投递，不丢弃
        signalChannel.trySend(signal)
    }

    /**
     * 分发信令到对应消费者
     */
    fun dispatch(signal: ChatMessage) {
        when (signal.type) {
            MessageType.CHAT -> offerChat(signal)
            MessageType.INTERACT -> sendInteract(signal)
            else -> {}
        }
    }
}

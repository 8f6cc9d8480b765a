/*
 * Routes incoming messages to consumers registered under each message id. Two dispatcher flows are
 * collected from construction, and each message goes through dispatchSignal under one shared lock.
 * That method hands the message to every consumer the filter accepts and marks the id consumed. It
 * then checks group consumers, dropping all of a group's ids once every member is consumed and the
 * group's type is Outcome.Done. addConsumer takes the same lock, and both maps are keyed by
 * message id.
 */
package com.baidu.homework.rustlcs.signal.imp

import android.util.Log
import app.chat.ChatGroup
import app.chat.ChatItem
import app.chat.ChatMessage
import app.chat.MessageFilter
import app.chat.Outcome
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * 信号注册中心
 */
class SignalRegistry(
    private val coroutineScope: CoroutineScope,
    private val dispatcher: SignalDispatcher,
    private val filter: MessageFilter = SignalFilter()
) {
    /**
     * Message id to the consumers registered for it; addConsumer keeps names unique within each
     * id's list.
     */
    private val signalConsumers = ConcurrentHashMap<Long, MutableList<ChatItem>>()
    /**
     * Ids that some consumer has accepted; only true is ever stored, so an absent entry means not
     * consumed.
     */
    private val consumedSignals = ConcurrentHashMap<Long, Boolean>()
    /**
     * Serialises dispatchSignal and addConsumer, so registering and delivering for an id cannot
     * interleave.
     */
    private val lock by lazy { ReentrantLock() }

    /**
     * Each collector is launched in its own coroutine in the supplied scope as soon as the
     * registry is built.
     */
    init {
        startCollecting(dispatcher.signalSharedFlow, "ChatFlow")
        startCollecting(dispatcher.signalFlow, "InteractChannel")
    }

    /**
     * 检查组信号完成状态
     * 如果组内所有信号全部完成且组类型为 [Outcome.Done], 则移除组内所有信号
     */
    private fun checkGroupSignalCompletion(signal: ChatMessage) {
        Log.d("SignalTest", "checkGroupSignalCompletion: signal ${signal.id}")

        // Looks through groups registered under any id and keeps those that list this message's id
        // as a member.
        signalConsumers.values.flatten().filterIsInstance<ChatGroup>().filter {
            signal.id in it.members
        }.forEach {
            val members = it.members
            val allConsumed = members.all { id -> isConsumed(id) }

            Log.d("SignalTest", "checkGroupSignalCompletion: forEach   consumedSignals=$consumedSignals allConsumed=${allConsumed}")
            // Example: for members {1, 2} with both marked consumed and type Done, both ids are
            // dropped from both maps; if either is unmarked, nothing changes.
            if (allConsumed && it.type is Outcome.Done) {
                members.forEach { id ->
                    removeSignal(id)
                }
            }
        }
    }

    /**
     * 判断信号是否已完成, 将信息不存在时视为未完成
     * @param id 信号ID
     * @return 是否已完成
     */
    private fun isConsumed(id: Long): Boolean {
        return consumedSignals[id] ?: false
    }

    /**
     * 开始收集信号
     */
    private fun startCollecting(flow: Flow<ChatMessage>, collectorName: String) {
        // collect suspends until the flow completes or the scope is cancelled, so each flow holds
        // its own long-lived coroutine.
        coroutineScope.launch(Dispatchers.Default) {
            flow.collect { signal ->
                dispatchSignal(signal)
                Log.d("SignalCollector", "✅ [$collectorName] 处理信号: ${signal.id}")
            }
        }
    }

    /**
     * 标记信号已完成
     * @param id 信号ID
     */
    private fun markConsumed(id: Long) {
        consumedSignals[id] = true
    }

    /**
     * 信号分发核心方法
     */
    private fun dispatchSignal(signal: ChatMessage) {
        lock.withLock {
            val signalId = signal.id
            // An id registered with an empty list returns here and skips the group check; an
            // unregistered id still reaches it.
            if (signalConsumers[signalId]?.isEmpty() == true) return
            // Iterates a copy, because the entry for this id can be removed inside the loop.
            signalConsumers[signalId]?.toList()?.forEach { consumer ->
                if (filter.accept(signal, consumer)) {
                    // 标记信号完成
                    markConsumed(signalId)
                    consumer.addMessage(signal)

                    // 只有是一个 Done 信号的话, 才可以删除该消费者
                    if (consumer.type is Outcome.Done) {
                        // Removes the whole list for this id, yet the remaining consumers in the
                        // copy still get this message in the current pass.
                        signalConsumers.remove(signalId)
                    }
                }
            }
            // Runs after delivery, so this message's consumed mark is already visible to the group
            // check.
            checkGroupSignalCompletion(signal)
        }
    }

    /**
     * 添加消费者（已注册则跳过）
     */
    fun addConsumer(signal: ChatMessage, consumer: ChatItem): Unit = lock.withLock {
        val id = signal.id
        val consumers = signalConsumers.getOrPut(id) {
            mutableListOf()
        }

        // Duplicates are detected by name only; the existing entry is kept and the new one is
        // ignored.
        consumers.forEach {
            if (it.name == consumer.name) {
                Log.w(
                    "SignalRegistry",
                    "消费者 ${consumer.name} 已注册，跳过重复添加"
                )
                return
            }
        }

        consumers.add(consumer)
    }

    /**
     * 移除已消费的信号
     */
    fun removeSignal(id: Long) {
        // Drops both the consumer list and the consumed mark, so nothing remains registered or
        // marked for this id.
        signalConsumers.remove(id)
        consumedSignals.remove(id)
    }

    fun clear() {
        signalConsumers.clear()
        consumedSignals.clear()
    }
}

/*
 * A message with a fixed id and a type that defaults to CHAT. Equality is by value over both
 * fields, so two instances with the same pair compare equal and hash alike.
 */
package com.baidu.homework.rustlcs.signal.test

import app.chat.ChatMessage
import app.chat.MessageType

class TestSignal(
    private val signalId: Long,
    private val signalType: MessageType = MessageType.CHAT
) : ChatMessage {
    override val id: Long
        get() = signalId

    override val type: MessageType = signalType

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TestSignal) return false
        return signalId == other.signalId && signalType == other.signalType
    }

    override fun hashCode(): Int {
        var result = signalId.hashCode()
        // Folds the type's hash into the id's hash with a multiplier of 31, covering the same
        // fields that equals compares.
        result = 31 * result + signalType.hashCode()
        return result
    }

    override fun toString(): String {
        return "TestSignal(id=${signalId}, signalType=${signalType})"
    }
}

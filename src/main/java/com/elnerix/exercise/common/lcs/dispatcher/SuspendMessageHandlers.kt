package com.elnerix.exercise.common.lcs.dispatcher

import com.elnerix.exercise.common.lcs.model.EventMessage

/*
 * Kotlin form of SuspendMessageHandler.java / EventMessageHandler.java (those two files are the
 * compiled view of these interfaces: a suspend function seen from Java takes a Continuation, which
 * Kotlin implementers cannot override). The build compiles this file in their place; Java callers
 * (FriendsDataSourceOne/Two, UnityMviController, TimeControlMviController) see the same
 * handleMessage(Function1, Continuation) they call.
 */

/** Hands each message of one long-connection event type to [handleMessage]'s handler. */
interface SuspendMessageHandler<T> {
    /** Suspends while collecting: every message that arrives goes to [handler]. */
    suspend fun handleMessage(handler: (T) -> Unit)
}

/** A [SuspendMessageHandler] that is fed with the parsed [EventMessage]s of its type. */
interface EventMessageHandler<T> : SuspendMessageHandler<T> {
    fun onEventMessage(eventMessage: EventMessage)
}

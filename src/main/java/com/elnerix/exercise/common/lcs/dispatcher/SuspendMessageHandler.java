/*
 * handleMessage takes a MessageBlock and a Kotlin Continuation, the Java form of a suspending
 * call, and returns Object.
 */
package com.elnerix.exercise.common.lcs.dispatcher;

import handler.MessageBlock;

import kotlin.coroutines.Continuation;

public interface SuspendMessageHandler
{
    Object handleMessage(MessageBlock block, Continuation continuation);
}

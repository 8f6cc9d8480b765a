/*
 * Forwards MVI message blocks to a suspend message handler that LcsManager supplies once, at
 * construction. If no handler was returned, dispatch returns VoidResult at once and never runs the
 * block. Any handler result other than the suspension marker is replaced by VoidResult, and
 * release does nothing.
 */
package com.elnerix.exercise.timecontroller.mvi;

import com.elnerix.exercise.common.lcs.dispatcher.SuspendMessageHandler;

import core.VoidResult;

import function.MessageBlock;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import lcs.LcsManager;

public final class TimeControlMviController {
    private final SuspendMessageHandler dispatcher;

    public TimeControlMviController() {
        dispatcher = LcsManager.INSTANCE.getHandler(3);
    }

    public void release() {
    }

    // Returns COROUTINE_SUSPENDED if the handler suspended, otherwise VoidResult.INSTANCE.
    public final Object dispatch(MessageBlock intent, Continuation completion) {
        if (dispatcher != null) {
            Object result = dispatcher.handleMessage(intent, completion);
            return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : VoidResult.INSTANCE;
        }
        return VoidResult.INSTANCE;
    }
}

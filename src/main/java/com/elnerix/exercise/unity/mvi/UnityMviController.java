/*
 * Forwards MVI message blocks to a suspend message handler that LcsManager supplies once, when the
 * field is initialized. If that handler is null, dispatch returns VoidResult without running the
 * block. Any result other than the suspension marker is collapsed to VoidResult, and release does
 * nothing.
 */
package com.elnerix.exercise.unity.mvi;

import com.elnerix.exercise.common.lcs.dispatcher.SuspendMessageHandler;

import core.VoidResult;

import function.MessageBlock;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import lcs.LcsManager;

public final class UnityMviController {
    private final SuspendMessageHandler dispatcher = LcsManager.INSTANCE.getHandler(4);

    public void release() {
    }

    /**
     * Dispatch a block into the corresponding LCS SuspendMessageHandler.
     * Returns COROUTINE_SUSPENDED if suspended, otherwise VoidResult.INSTANCE.
     */
    public final Object dispatch(MessageBlock intent, Continuation completion) {
        if (dispatcher != null) {
            Object result = dispatcher.handleMessage(intent, completion);
            return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : VoidResult.INSTANCE;
        }
        return VoidResult.INSTANCE;
    }
}

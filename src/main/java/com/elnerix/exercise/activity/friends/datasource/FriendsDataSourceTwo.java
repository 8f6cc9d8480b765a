/*
 * Bridges a coroutine fetch to the suspend message handler that LcsManager returns for key 2.
 */
package com.elnerix.exercise.activity.friends.datasource;

import com.elnerix.exercise.common.lcs.dispatcher.SuspendMessageHandler;

import kotlin.jvm.functions.Function1;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import lcs.LcsManager;

import kotlin.Unit;

public final class FriendsDataSourceTwo {
    private final SuspendMessageHandler dispatcher = LcsManager.INSTANCE.getHandler(2);

    public void prepare() {

    }

    public final Object fetch(Function1 requestCallback, Continuation completion) {
        // A missing handler yields Unit without invoking the callback. COROUTINE_SUSPENDED is
        // returned unchanged so the caller waits for resumption, and every other result is
        // reported as Unit.
        if (dispatcher != null) {
            final Object rst = dispatcher.handleMessage(requestCallback, completion);
            if (rst == IntrinsicsKt.getCOROUTINE_SUSPENDED()) return rst;
            return Unit.INSTANCE;
        } else return Unit.INSTANCE;
    }
}

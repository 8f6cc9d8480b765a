package com.elnerix.exercise.activity.friends.datasource;

import com.elnerix.exercise.common.lcs.dispatcher.SuspendMessageHandler;

import app.function.l_2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import lcs.LcsManager;

import zk.v_2;

public final class FriendsDataSourceTwo {
    private final SuspendMessageHandler dispatcher = LcsManager.INSTANCE.getHandler(2);

    public void prepare() {

    }

    public final Object fetch(l_2 requestCallback, Continuation completion) {
        final SuspendMessageHandler dispatcher = this.dispatcher;
        if (dispatcher != null) {
            final Object rst = dispatcher.handleMessage(requestCallback, completion);
            if (rst == IntrinsicsKt.getCOROUTINE_SUSPENDED()) return rst;
            return v_2.a;
        } else return v_2.a;
    }
}

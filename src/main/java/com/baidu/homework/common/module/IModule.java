/*
 * A module that is set up with a Context, invoked by method name with a callback, and then
 * released.
 */
package com.baidu.homework.common.module;

import android.content.Context;

import app.callback.Callback2;

public interface IModule {
    void initWithContext(Context context);

    void call(String method, Object param, Callback2 cb);

    void release();

}

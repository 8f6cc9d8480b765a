/*
 * Receives the Xiaohongshu SDK registration outcome and logs it at info level under the tag "xhs".
 * A failure is only logged: it is neither rethrown nor retried.
 */
package com.baidu.homework.share;

import android.util.Log;

import com.xingin.xhssharesdk.callback.XhsShareRegisterCallback;

public final class XhsRegisterCallback implements XhsShareRegisterCallback {
    XhsRegisterCallback() {
    }

    @Override
    public void onError(int errorCode, String errorMessage, Exception exception) {
        // String concatenation prints a null errorMessage or exception as "null", so this line
        // cannot throw on those.
        Log.i("xhs", "onError: 注册失败！errorCode: " + errorCode + " errorMessage: " + errorMessage + " exception: " + exception);
    }

    @Override
    public void onSuccess() {
        Log.i("xhs", "onSuccess: 注册成功！");
    }
}

/*
 * Wraps PassportApi.sendVerifyCode with a fixed type argument of 2 and narrows its callbacks to
 * two optional single-method interfaces.
 */
package com.baidu.homework.activity.user.bind;

import android.content.Context;
import android.text.TextUtils;

import app.callback.Callback2;

import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetException;
import com.dradenor.api.entity.CommonStatus;

import app.passport.PassportApi;

public abstract class VerifyCodeSender {

    /**
     * Declared without a modifier, so only code in this package can implement these callbacks.
     */
    interface SuccessCallback {

        void onSuccess(String result);
    }

    interface ErrorCallback {

        void onError(NetException e);
    }

    public static void sendVerifyCode(
            Context context, String phoneNumber,
            SuccessCallback successCallback,
            ErrorCallback errorCallback
    ) {
        PassportApi.getInstance().sendVerifyCode(context, phoneNumber, 2, new Callback2<CommonStatus>() {
            @Override
            public void callback(CommonStatus status) {
                // Falls back to an empty string when status or its result is null or empty, so
                // onSuccess never receives null.
                String result = "";
                if (status != null && !TextUtils.isEmpty(status.result)) {
                    result = status.result;
                }
                // Either callback may be null; the matching outcome is then dropped silently.
                if (successCallback != null) {
                    successCallback.onSuccess(result);
                }
            }
        }, new Net.ErrorListener() {
            @Override
            public void onErrorResponse(NetException error) {
                if (errorCallback != null) {
                    errorCallback.onError(error);
                }
            }
        });
    }
}

/*
 * Stand-in for Honor's push SDK callback (com.hihonor.push.sdk), a vendor SDK that is not served.
 */
package com.hihonor.push.sdk;

public interface HonorPushCallback<T> {
    void onSuccess(T result);

    void onFailure(int errorCode, String errorString);
}

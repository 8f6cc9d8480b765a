// Stand-in for the QQ Connect SDK (com.tencent.tauth:qqopensdk), which is not served.
// Receives the answer of a QQ login or share.
package com.tencent.tauth;

public interface IUiListener {
    /** response is the JSONObject QQ answered with (openid, access_token, expires_in...). */
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    default void onWarning(int code) {
    }
}

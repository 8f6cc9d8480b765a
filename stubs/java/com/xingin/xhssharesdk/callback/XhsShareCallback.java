// Stand-in for the Xiaohongshu share SDK (com.xingin.xhssharesdk), which is not served.
// Receives the answer of a note share: the XHS app reports success or an error for the session.
package com.xingin.xhssharesdk.callback;

public interface XhsShareCallback {
    void onSuccess(String sessionId);

    /** errorCode -20400003 is the user cancelling in XHS. */
    void onError(String sessionId, int errorCode, String errorMessage, Throwable throwable);
}

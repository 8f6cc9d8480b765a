/*
 * Stand-in for Tencent TDDiag (log diagnosis/upload SDK, not served). There is no diagnosis
 * service here: an upload is recorded (last one kept, printed) and reported as failed with
 * ERROR_UNAVAILABLE, after onStart, on the caller's thread.
 */
package com.tencent.tddiag;

public final class TDDiag {
    public static final int ERROR_UNAVAILABLE = -100;

    private static volatile UploadParam lastUpload;

    private TDDiag() {
    }

    public static void upload(UploadParam param) {
        if (param == null) {
            return;
        }
        lastUpload = param;
        System.out.println("[tddiag] upload " + param.reason + " [" + param.startSeconds + ", " + param.endSeconds + "] (no service)");
        if (param.listener != null) {
            param.listener.onStart();
            param.listener.onFailure(ERROR_UNAVAILABLE);
        }
    }

    public static UploadParam getLastUpload() {
        return lastUpload;
    }
}

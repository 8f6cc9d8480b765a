/*
 * Stand-in for Tencent TDDiag (log diagnosis/upload SDK, not served): what one upload covers.
 */
package com.tencent.tddiag;

import com.tencent.tddiag.protocol.UploadListener;

public class UploadParam {
    public final String reason;
    public long startSeconds;
    public long endSeconds;
    public UploadListener listener;
    public boolean callbackOnMain;

    public UploadParam(String reason) {
        this.reason = reason;
    }

    public void setTimestamp(long startSeconds, long endSeconds) {
        this.startSeconds = startSeconds;
        this.endSeconds = endSeconds;
    }

    public void setListener(UploadListener listener, boolean callbackOnMain) {
        this.listener = listener;
        this.callbackOnMain = callbackOnMain;
    }
}

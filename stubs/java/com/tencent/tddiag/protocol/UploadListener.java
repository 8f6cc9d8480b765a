/*
 * Stand-in for Tencent TDDiag (log diagnosis/upload SDK, not served): the listener of one upload.
 */
package com.tencent.tddiag.protocol;

public interface UploadListener {
    void onStart();

    void onProgress(int percent);

    void onSuccess();

    void onFailure(int code);
}

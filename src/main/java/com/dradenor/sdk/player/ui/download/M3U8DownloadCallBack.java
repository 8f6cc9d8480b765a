/*
 * Callback for the result of an M3U8 download: the resolved video URL, the original TS domain, an
 * error type and a message. The three-argument default passes a null message. DefaultImpls applies
 * a mask of omitted arguments and rejects a non-null handler.
 */
package com.dradenor.sdk.player.ui.download;

import androidx.annotation.Nullable;

public interface M3U8DownloadCallBack {
    void onDownloadResult(@Nullable String videoUrl, String tsOriginalDomain,
                          @Nullable String error, @Nullable String errorMessage);

    /** The result without an error message. */
    default void onDownloadResult(@Nullable String videoUrl, String tsOriginalDomain, @Nullable String error) {
        onDownloadResult(videoUrl, tsOriginalDomain, error, null);
    }

    final class DefaultImpls {
        public static void onDownloadResult(M3U8DownloadCallBack callBack, String videoUrl,
                                            String tsOriginalDomain, String error, String errorMessage, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: callback");
            } else {
                // A mask containing 8 replaces the message with null; other bits have no effect
                // here.
                if ((mask & 8) != 0) {
                    errorMessage = null;
                }
                callBack.onDownloadResult(videoUrl, tsOriginalDomain, error, errorMessage);
            }
        }

    }

}

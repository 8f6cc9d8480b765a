package com.dradenor.sdk.player.ui.download;

/**
 * Receives either the resolved video info or an error with its path.
 */
public interface RetrieverListener {
    public void onInfoReady(VideoInfo info);

    public void onError(String path, String error, String errorMessage);
}

/*
 * Abstract store that saves and returns playback positions keyed by URL.
 */
package com.dradenor.sdk.player.player;

/**
 * 记录播放进度
 */

public abstract class ProgressManager {

    public abstract void saveProgress(String url, long progress);

    public abstract long getSavedProgress(String url);
}

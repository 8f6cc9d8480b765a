/*
 * Callback for play-mode switches, with new and old mode, and play-state updates.
 */
package com.dradenor.sdk.player.player.radio;

/**
 * 用于监听播放状态
 */

public interface IStateChangeListener {
    void onPlayModeChanged(int newMode, int oldMode);

    void onPlayStateChanged(int playState);
}

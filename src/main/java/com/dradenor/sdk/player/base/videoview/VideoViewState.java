package com.dradenor.sdk.player.base.videoview;

/**
 * Play states (STATE_*) and screen states (PLAYER_*) that BaseVideoView reports to its controller
 * and control components.
 */
public enum VideoViewState {
    STATE_ERROR,
    STATE_IDLE,
    STATE_PREPARING,
    STATE_PREPARED,
    STATE_PLAYING,
    STATE_PAUSED,
    STATE_PLAYBACK_COMPLETED,
    STATE_BUFFERING,
    STATE_BUFFERED,
    STATE_START_ABORT,
    STATE_RENDERING_START,

    PLAYER_NORMAL,
    PLAYER_FULL_SCREEN,
    PLAYER_RELOAD_VIDEO
}

/*
 * Plays audio through a lazily built RadioExoMediaPlayer while keeping its own integer state,
 * which setState pushes to the registered listeners. Control calls such as start, pause and seekTo
 * check that state before touching the player, and the player's callbacks (onPrepared,
 * onCompletion, onError, onInfo) move it on. A saved position carries progress across preparation:
 * prepareForStart loads it from the progress manager, and onPrepared seeks back to it. Progress
 * polling reads position and duration on the main-thread handler and forwards them to the same
 * listeners.
 */
package com.dradenor.sdk.player.player.radio

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.google.android.exoplayer2.PlaybackException
import com.dradenor.sdk.player.controller.MediaPlayerControl
import com.dradenor.sdk.player.player.AbstractPlayer
import com.dradenor.sdk.player.player.AudioFocusHelper
import com.dradenor.sdk.player.player.ProgressManager
import com.dradenor.sdk.player.util.PlayerUtils

/**
 * 纯音频的最小控制器，实现 [MediaPlayerControl] 接口。
 */
class RadioPlayerController(private val context: Context) : MediaPlayerControl, AbstractPlayer.PlayerEventListener {

    companion object {
        /**
         * Delay in milliseconds between progress polls in mShowProgress.
         */
        private const val PROGRESS_INTERVAL = 300L

        // ============ 状态常量 ============
        private const val IDLE = 0
        private const val PREPARING = 1
        private const val PREPARED = 2
        private const val PLAYING = 3
        private const val PAUSED = 4
        private const val COMPLETED = 5
        private const val BUFFERING_PLAYING = 6
        private const val BUFFERED_PAUSED = 7
        private const val BUFFERING = 8
        private const val ERROR = -1
    }

    /**
     * Holds one of the companion constants; the guards below read it, and after initialisation
     * only setState writes it.
     */
    private var state = IDLE
    /**
     * Last known position in milliseconds; each currentPosition read in a playable state refreshes
     * it, and onPrepared reapplies it when above zero.
     */
    private var savedPosition: Long = 0
    private var muted = false
    private var looping = false
    private var url: String = ""  // 初始化为空
    private var useAudioFocus = false

    /**
     * Built on first access, so the listener is attached and initPlayer runs before any other call
     * reaches the player.
     */
    private val mediaPlayer: RadioExoMediaPlayer by lazy {
        RadioExoMediaPlayer(context).apply {
            setPlayerEventListener(this@RadioPlayerController)
            initPlayer()
        }
    }

    private var audioFocusHelper: AudioFocusHelper? = null
    private var progressManager: ProgressManager? = null
    private var progressShowing = false
    private val handler: Handler = Handler(Looper.getMainLooper())
    private val stateChangeListeners by lazy { ArrayList<IStateChangeListener>() }

    // ---------------------------------------------------------------------------
    // State helpers
    // ---------------------------------------------------------------------------
    private fun isBufferingState(): Boolean = state == BUFFERING
    protected fun isIdle(): Boolean = state == IDLE
    /**
     * True only for PREPARED, PLAYING, PAUSED, BUFFERING_PLAYING and BUFFERED_PAUSED.
     */
    fun isInPlayableState(): Boolean = state != ERROR && state != IDLE && state != PREPARING && state != BUFFERING && state != COMPLETED

    protected fun prepareSource(): Boolean {
        // With an empty url nothing is set on the player, and the caller skips preparation.
        return if (!TextUtils.isEmpty(url)) {
            mediaPlayer.setDataSource(url, null)
            true
        } else {
            false
        }
    }

    fun resetPlayback() {
        // Cleared before the reset so the next preparation starts at 0; looping is applied again
        // afterwards.
        savedPosition = 0
        mediaPlayer.reset()
        applyLooping()
    }

    protected fun applyLooping() {
        mediaPlayer.setLooping(looping)
    }

    // ---------------------------------------------------------------------------
    // State management (dispatches to listeners for UI update)
    // ---------------------------------------------------------------------------
    protected fun setState(newState: Int) {
        state = newState
        // Listeners are told after the field changes, so one that queries this controller sees the
        // new state; null entries are skipped.
        PlayerUtils.getSnapshot(stateChangeListeners).forEach { it?.onPlayStateChanged(newState) }
    }

    // ---------------------------------------------------------------------------
    // PlayerEventListener
    // ---------------------------------------------------------------------------
    override fun onPrepared() {
        // The state must become PREPARED first, because seekTo ignores calls while it is still
        // PREPARING.
        setState(PREPARED)
        val pos = savedPosition
        if (pos > 0) {
            seekTo(pos)
        }
    }

    override fun onCompletion() {
        savedPosition = 0
        // Stored progress is set to 0, so a later prepareForStart restores the start instead of
        // the end position.
        progressManager?.saveProgress(url, 0)
        setState(COMPLETED)
    }

    override fun onError(error: s2_2?) {
        setState(ERROR)
    }

    override fun onInfo(what: Int, extra: Int) {
        // Only these three codes change the state; any other code is ignored.
        when (what) {
            701 -> setState(BUFFERING_PLAYING)
            702 -> setState(BUFFERED_PAUSED)
            703 -> setState(PLAYING)
            else -> {}
        }
    }

    override fun onVideoSizeChanged(width: Int, height: Int) {
        // 纯音频屏幕空间，视频尺寸变化无需处理
    }



    // ============ MediaPlayerControl ============

    override val currentPosition: Long
        get() {
            return if (isInPlayableState()) {
                // Reading this property also updates savedPosition.
                savedPosition = mediaPlayer.getCurrentPosition()
                savedPosition
            } else {
                0
            }
        }

    override val bufferedPercentage: Int
        get() = 0

    override val isMute: Boolean
        get() = muted

    override val duration: Long
        get() = if (isInPlayableState()) mediaPlayer.getDuration() else 0

    override val speed: Float
        get() = mediaPlayer.getSpeed()

    override val videoSize: IntArray?
        get() = null

    override fun isFullScreen(): Boolean = false

    override fun isPlaying(): Boolean {
        return isInPlayableState() && mediaPlayer.isPlaying()
    }

    override fun seekTo(position: Long) {
        // Unlike isInPlayableState, this also allows seeking from COMPLETED.
        if (state != ERROR && state != IDLE && state != PREPARING && state != BUFFERING) {
            mediaPlayer.seekTo(position)
        }
    }

    override fun start() {
        // From IDLE or BUFFERING the source is prepared with restored progress; from PAUSED playback
        // continues where it stopped; from any other state playback resets to position 0.
        val started = if (state == PAUSED) {
            mediaPlayer.start()
            setState(PLAYING)
            true
        } else if (!isIdle() && !isBufferingState()) {
            startPlayback(true)
            true
        } else {
            // prepareForStart always returns true, so focus is requested even when an empty url
            // left nothing to prepare.
            prepareForStart()
        }
        if (started) {
            audioFocusHelper?.requestFocus()
        }
    }

    protected fun prepareForStart(): Boolean {
        if (useAudioFocus) {
            // A new helper is built on each start from IDLE or BUFFERING.
            audioFocusHelper = AudioFocusHelper(context, this)
        }

        val pm = progressManager
        if (pm != null) {
            // Without a progress manager, savedPosition keeps its current value.
            savedPosition = pm.getSavedProgress(url)
        }

        startPlayback(false)
        return true
    }

    protected fun startPlayback(shouldReset: Boolean) {
        if (shouldReset) {
            resetPlayback()
        }
        if (prepareSource()) {
            if (!isPlaying()) {
                mediaPlayer.start()
            }
            mediaPlayer.prepareAsync()
            // The state changes only when a source was set; with an empty url it stays as it was.
            setState(PREPARING)
        }
    }

    override fun pause() {
        // Pausing from a paused or non-playable state does nothing, so focus is abandoned once per
        // pause.
        if (isInPlayableState() && mediaPlayer.isPlaying()) {
            mediaPlayer.pause()
            setState(PAUSED)
            audioFocusHelper?.abandonFocus()
        }
    }

    override fun replay(resetPosition: Boolean) {
        // 纯音频不需要 replay 概念
    }

    override fun setSpeed(speed: Float) {
        mediaPlayer.setSpeed(speed)
    }

    override fun setVolume(leftVolume: Float, rightVolume: Float) {
        mediaPlayer.setVolume(leftVolume, rightVolume)
    }

    override fun startFullScreen() {
        // 纯音频不需要全屏功能
    }

    override fun stopFullScreen() {
        // 纯音频不需要全屏功能
    }

    // ============ 进度轮询 ============

    private fun dispatchProgress(duration: Int, position: Int) {
        // duration reads 0 outside playable states, so no update is sent then.
        if (duration == 0) return
        PlayerUtils.getSnapshot(stateChangeListeners).forEach { it?.onPlayModeChanged(duration, position) }
    }

    private fun refreshProgress(): Int {
        val pos = currentPosition
        val dur = duration
        // Clamps position to duration, e.g. position 5200 and duration 5000 give 5000.
        val progress = minOf(pos, dur).toInt()
        dispatchProgress(dur.toInt(), progress)
        return progress
    }

    private val mShowProgress: Runnable = object : Runnable {
        // Reposts itself every PROGRESS_INTERVAL while isPlaying stays true; the first poll that
        // finds playback stopped clears progressShowing and ends the loop.
        override fun run() {
            refreshProgress()
            if (isPlaying()) {
                handler.postDelayed(this, PROGRESS_INTERVAL)
            } else {
                progressShowing = false
            }
        }
    }
}

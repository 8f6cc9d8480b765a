/*
 * Adapts an ExoPlayer to the AbstractPlayer contract and turns ExoPlayer callbacks into
 * PlayerEventListener events. initPlayer builds the player on the main looper from factories
 * created once; setDataSource builds a MediaSource; prepareAsync attaches it and prepares. The
 * flags isPreparing, isRenderingStartSent, isBuffering and playerState are set by prepareAsync and
 * read by the callbacks to decide which events to send. reset and release clear them. Calls must
 * come in the order initPlayer, setDataSource, prepareAsync, or prepareAsync does nothing.
 */
package com.dradenor.sdk.player.player.exo

import android.content.Context
import android.content.res.AssetFileDescriptor
import android.os.Handler
import android.os.Looper
import android.view.Surface
import com.google.android.exoplayer2.trackselection.TrackSelector
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.BandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.RenderersFactory
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.LoadControl
import com.dradenor.sdk.player.base.videoview.VideoViewGlobalConfig
import com.dradenor.sdk.player.player.AbstractPlayer
import com.google.android.exoplayer2.video.VideoSize
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.source.MediaSource

class ExoMediaPlayer(appContext: Context) : AbstractPlayer(), Player.Listener {
    /**
     * Kept so a speed set before the player exists is applied in prepareAsync; release clears it,
     * so speed falls back to 1.
     */
    private var playbackParameters: PlaybackParameters? = null
    private val context: Context
    /**
     * Null before initPlayer and after release; every method then does nothing or returns a
     * default.
     */
    private var player: ExoPlayer? = null
    private var trackSelector: TrackSelector? = null
    private var mediaSource: MediaSource? = null
    private var loadControl: LoadControl? = null
    private var renderersFactory: RenderersFactory? = null

    /**
     * 当前播放器的状态
     */
    private var playerState = STATE_IDLE

    /**
     * 当前是否正在准备播放
     */
    private var isPreparing = false

    /**
     * Ensures rendering start is reported at most once per prepare, from either the first frame or
     * the first ready state.
     */
    private var isRenderingStartSent = false

    /**
     * 是否需要继续播放
     */
    private var isPlaying = false

    /**
     * 是否正在缓冲中
     */
    private var isBuffering = false


    init {
        context = appContext
    }

    /**
     * Media source events registered in prepareAsync are delivered on the main thread.
     */
    private val handler: Handler by lazy { Handler(Looper.getMainLooper()) }

    private val mediaSourceHelper: ExoMediaSourceHelper by lazy { ExoMediaSourceHelper.getInstance(context) }

    private val mediaSourceFactory: MediaSource.Factory by lazy { DefaultMediaSourceFactory(context) }

    private val codecSelector: ExoMediaCodecSelector by lazy { ExoMediaCodecSelector() }

    private val bandwidthMeter: BandwidthMeter by lazy { DefaultBandwidthMeter.getSingletonInstance(context) }

    private val analyticsCollector: com.google.android.exoplayer2.analytics.AnalyticsCollector by lazy { DefaultAnalyticsCollector(com.google.android.exoplayer2.util.Clock.DEFAULT) }

    private val analyticsListener: AnalyticsListener by lazy { ExoAnalyticsListener() }


    /**
     * The factories, track selector and load control are created only on the first call and reused
     * later, but each call builds a new ExoPlayer.
     */
    override fun initPlayer() {
        if (renderersFactory == null) {
            renderersFactory = DefaultRenderersFactory(context)
                .setEnableDecoderFallback(true)
                .setExtensionRendererMode(EXTENSION_RENDERER_MODE_PREFER)
                .setMediaCodecSelector(codecSelector)
        }
        if (trackSelector == null) {
            trackSelector = DefaultTrackSelector(context)
        }
        if (loadControl == null) {
            // With the custom setting, for example, playback starts once 2.5 s is buffered,
            // resumes after a rebuffer at 5 s, and the buffer is kept between 5 s and 15 s, with
            // time limits taking priority over size.
            loadControl = if (VideoViewGlobalConfig.customBufferEnabled) {
                // 最小缓冲、最大缓冲、起播缓冲、重新缓冲后起播，单位毫秒
                com.google.android.exoplayer2.DefaultLoadControl.Builder()
                    .setBufferDurationsMs(5000, 15000, 2500, 5000)
                    .setPrioritizeTimeOverSizeThresholds(true)
                    .build()
            } else {
                com.google.android.exoplayer2.DefaultLoadControl()
            }
        }
        val builder = ExoPlayer.Builder(
            context,
            renderersFactory!!,
            mediaSourceFactory,
            trackSelector!!,
            loadControl!!,
            bandwidthMeter,
            analyticsCollector
        )
        builder.setUseLazyPreparation(VideoViewGlobalConfig.playerBuilderConfig())
        // The player runs on the main looper, so listener callbacks arrive on the main thread.
        builder.setLooper(Looper.getMainLooper())
        player = builder.build()
        applyConfig()
        player?.addAnalyticsListener(analyticsListener)
        player?.addListener(this)
    }

    /**
     * Reads the global config on each call; mute sets volume to 0, but an unmuted config leaves
     * the volume as it is. With autoPlay on, playback starts as soon as the player is ready.
     */
    fun applyConfig() {
        player?.let {
            it.setPlayWhenReady(VideoViewGlobalConfig.autoPlay)
            it.setRepeatMode(if (VideoViewGlobalConfig.looping) REPEAT_MODE_ALL else REPEAT_MODE_OFF)
            if (VideoViewGlobalConfig.mute)
                it.setVolume(0.0f)
        }
    }

    override fun setDataSource(path: String?, headers: Map<*, *>?) {
        // Replaces any earlier source; it takes effect only at the next prepareAsync.
        mediaSource = mediaSourceHelper.createMediaSource(path, headers)
    }

    override fun setDataSource(descriptor: AssetFileDescriptor?) {}
    override fun start() {
        player?.let {
            it.setPlayWhenReady(true)
        }
    }

    override fun pause() {
        player?.let {
            it.setPlayWhenReady(false)
        }
    }

    override fun getBufferedPercentage(): Int = player?.getBufferedPercentage() ?: 0

    override fun seekTo(time: Long) {
        player?.seekTo(time)
    }

    /**
     * True only in READY or BUFFERING with playWhenReady set; a player paused while ready, or one
     * that is idle or ended, reports false.
     */
    override fun isPlaying(): Boolean {
        player ?: return false
        val state = player?.getPlaybackState()
        state?.let {
            if(it == STATE_READY || it == STATE_BUFFERING) {
                player?.let {
                    return it.getPlayWhenReady()
                }
            }
        }
        return false
    }

    override fun prepareAsync() {
        player ?: return
        mediaSource ?: return

        // Applies a speed stored by setSpeed before the player existed.
        playbackParameters?.let { params ->
            player?.setPlaybackParameters(params)
        }
        // Reset together so the next ready state is reported as onPrepared, and rendering start
        // can be sent again.
        isPreparing = true
        isRenderingStartSent = false
        mediaSource?.addEventListener(handler, ExoMediaSourceEventListener(this))
        player?.setMediaSource(mediaSource!!)
        player?.prepare()
    }

    /**
     * Stops and clears the player but keeps it, the media source and the speed, so prepareAsync
     * can run again without initPlayer.
     */
    override fun reset() {
        player ?: return
        player?.let {
            it.stop()
            it.clearMediaItems()
            it.setVideoSurface(null)
        }
        isPreparing = false
        isBuffering = false
        playerState = STATE_IDLE
        isPlaying = false
    }

    override fun getSpeed(): Float = playbackParameters?.speed ?: 1f


    /**
     * 始终返回0
     */
    override fun getTcpSpeed(): Long = 0

    override fun setSpeed(speed: Float) {
        // Non-positive speeds become 1: setSpeed(0f) or setSpeed(-2f) gives 1f, while 1.5f stays
        // 1.5f. The speed applies now if a player exists, otherwise at the next prepareAsync.
        val s = if (speed.compareTo(0) <= 0) 1f else speed
        playbackParameters = PlaybackParameters(s)
        player?.let {
            player?.let {
                it.setPlaybackParameters(playbackParameters!!)
            }
        }
    }

    override fun setSurface(surface: Surface?) {
        player?.setVideoSurface(surface)
    }

    override fun setVolume(leftVolume: Float, rightVolume: Float) {
        player?:return
        // ExoPlayer takes one volume, so both channels are clamped and averaged: (1.2, 0.4) gives
        // (1 + 0.4) / 2 = 0.7.
        player?.setVolume((clampVolume(leftVolume) + clampVolume(rightVolume)) / 2)
    }

    override fun setLooping(isLooping: Boolean) {
        player ?: return
        player?.setRepeatMode(if (isLooping) REPEAT_MODE_ALL else REPEAT_MODE_OFF)
    }

    override fun getCurrentPosition(): Long = player?.getCurrentPosition() ?: 0

    override fun getDuration(): Long = player?.getDuration() ?: 0

    /**
     * Removes this listener before releasing; the null player makes later calls do nothing until
     * initPlayer runs again.
     */
    override fun release() {
        player?.let {
            player?.removeListener(this)
            player?.release()
            player = null
        }
        isPreparing = false
        isBuffering = false
        playerState = STATE_IDLE
        isPlaying = false
        playbackParameters = null
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        // With no listener, state changes are not tracked at all, so playerState also stays
        // unchanged.
        if (playerEventListener == null) return
        // While preparing, only the first ready state counts: it sends onPrepared plus rendering
        // start if not already sent. Other states are swallowed, and playerState is not updated.
        if (isPreparing) {
            if (playbackState == STATE_READY) {
                playerEventListener?.onPrepared()
                if (!isRenderingStartSent) playerEventListener?.onInfo(MEDIA_INFO_VIDEO_RENDERING_START, 0)
                isPreparing = false
            }
            return
        }
        // A repeated state sends nothing.
        if (playerState == playbackState) return
        when (playbackState) {
            // extra is the buffered percentage at the time buffering starts.
            STATE_BUFFERING -> {
                playerEventListener?.onInfo(MEDIA_INFO_BUFFERING_START, getBufferedPercentage())
                isBuffering = true
            }
            // Buffering end is sent only if a buffering start was sent before it.
            STATE_READY -> if (isBuffering) {
                playerEventListener?.onInfo(MEDIA_INFO_BUFFERING_END, getBufferedPercentage())
                isBuffering = false
            }
            STATE_ENDED -> playerEventListener?.onCompletion()
        }
        playerState = playbackState
    }

    override fun onPlayerError(error: PlaybackException) {
        playerEventListener?.onError(error)
    }

    override fun onVideoSizeChanged(videoSize: VideoSize) {
        if (playerEventListener != null) {
            playerEventListener?.onVideoSizeChanged(videoSize.width, videoSize.height)
            // Rotation info is sent only when the rotation is positive.
            if (videoSize.unappliedRotationDegrees > 0) {
                playerEventListener?.onInfo(MEDIA_INFO_VIDEO_ROTATION_CHANGED, videoSize.unappliedRotationDegrees)
            }
        }
    }

    override fun onRenderedFirstFrame() {
        // Counts only during preparation; once onPrepared has fired, first frames send nothing.
        if (playerEventListener != null && isPreparing && !isRenderingStartSent) {
            playerEventListener?.onInfo(MEDIA_INFO_VIDEO_RENDERING_START, 0)
            isRenderingStartSent = true
        }
    }

    override fun onIsLoadingChanged(isLoading: Boolean) {
        // Sent on every loading change, with the current buffered percentage as extra.
        playerEventListener?.onInfo(
            if (isLoading) MEDIA_INFO_LOADING_START else MEDIA_INFO_LOADING_END,
            getBufferedPercentage()
        )
    }

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
        if (isPlaying != playWhenReady) {
            isPlaying = playWhenReady
        }
    }

    /**
     * Limits to [0, 1]: -0.5 becomes 0 and 2 becomes 1.
     */
    private fun clampVolume(volume: Float): Float {
        if (volume < 0F) {
            return 0f
        }
        if (volume > 1F) {
            return 1f
        }
        return volume
    }

    /**
     * 是否正在准备播放
     *
     * @return (isPreparing)
     */
    fun isPreparing(): Boolean = isPreparing

    /**
     * Compared directly with ExoPlayer playback states and passed to setRepeatMode, so these
     * values must equal the library's own.
     */
    companion object {
        /**
         * 播放器状态：空闲、缓冲中、就绪、播放结束
         */
        private const val STATE_IDLE = 1
        private const val STATE_BUFFERING = 2
        private const val STATE_READY = 3
        private const val STATE_ENDED = 4

        /**
         * 循环模式：不循环、全部循环
         */
        private const val REPEAT_MODE_OFF = 0
        private const val REPEAT_MODE_ALL = 2

        private const val EXTENSION_RENDERER_MODE_PREFER = 2
    }
}

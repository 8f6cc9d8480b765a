/*
 * Defines the contract a media engine must meet to be driven by the video view, and the listener
 * it reports events through. In the Exo implementation, initPlayer must run first, then
 * setDataSource and prepareAsync, before start, pause and seekTo take effect. Events flow back
 * through playerEventListener, and onInfo codes come from the companion constants.
 */
package com.dradenor.sdk.player.player

import android.content.res.AssetFileDescriptor
import android.view.Surface
import com.google.android.exoplayer2.PlaybackException

abstract class AbstractPlayer {
    /**
     * Nullable; the Exo implementation checks it before firing events and drops them while it is
     * unset.
     */
    var playerEventListener: PlayerEventListener? = null

    abstract fun initPlayer()

    abstract fun setDataSource(path: String?, headers: Map<*, *>?)

    abstract fun setDataSource(descriptor: AssetFileDescriptor?)

    abstract fun isPlaying(): Boolean

    abstract fun start()

    abstract fun pause()

    abstract fun prepareAsync()

    abstract fun reset()

    abstract fun release()

    abstract fun getCurrentPosition(): Long

    abstract fun getDuration(): Long

    abstract fun getBufferedPercentage(): Int

    abstract fun seekTo(time: Long)

    abstract fun setSurface(surface: Surface?)

    abstract fun setVolume(leftVolume: Float, rightVolume: Float)

    abstract fun setLooping(isLooping: Boolean)

    abstract fun setSpeed(speed: Float)

    abstract fun getSpeed(): Float

    abstract fun getTcpSpeed(): Long


    /**
     * 播放器事件监听器
     */
    interface PlayerEventListener {
        fun onPrepared()

        fun onError(error: PlaybackException)

        fun onCompletion()

        /**
         * In the Exo implementation, extra carries the buffered percentage for buffering and
         * loading events, the rotation in degrees for rotation change, and 0 for rendering start.
         */
        fun onInfo(what: Int, extra: Int)


        /**
         * 视频大小改变
         */
        fun onVideoSizeChanged(width: Int, height: Int)
    }

    /**
     * These values are passed as the what argument of onInfo.
     */
    companion object {
        /**
         * onInfo 回调的 what 取值
         */
        const val MEDIA_INFO_VIDEO_RENDERING_START = 3
        const val MEDIA_INFO_BUFFERING_START = 701
        const val MEDIA_INFO_BUFFERING_END = 702
        const val MEDIA_INFO_LOADING_START = 703
        const val MEDIA_INFO_LOADING_END = 704
        const val MEDIA_INFO_VIDEO_ROTATION_CHANGED = 10001
    }
}

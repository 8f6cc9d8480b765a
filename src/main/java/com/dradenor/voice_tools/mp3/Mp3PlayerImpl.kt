/*
 * Plays MP3 audio from a URL through a single ExoPlayer instance and reports its states to a
 * PlayerListener that is held weakly. initMp3Player2 must run first to build the player and attach
 * the ExoPlayer listener. setDataSource then loads a URL over HTTP and starts playback, and uses
 * currentUrl to skip a URL that is already playing. stop clears the loaded media but keeps the
 * player for reuse, while release, also run from onDestroy, frees the player and forgets the URL
 * and the listener.
 */
package com.dradenor.voice_tools.mp3

import android.net.Uri
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.callback.AppEnv
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import app.asr.Mp3Player
import java.lang.ref.WeakReference

class Mp3PlayerImpl private constructor() : Mp3Player, DefaultLifecycleObserver {
    private var activity: FragmentActivity? = null
    /**
     * Held weakly, so the caller must keep its own reference, or events stop arriving once the
     * listener is collected.
     */
    private var listenerRef: WeakReference<PlayerListener>? = null
    private fun getListener(): PlayerListener? {
        return listenerRef?.get()
    }

    companion object Factory {
        /**
         * Each call returns a new instance that has not been initialized.
         */
        fun create(): Mp3PlayerImpl = Mp3PlayerImpl()
    }

    private var player: SimpleExoPlayer? = null
    /**
     * Cleared on error and when playback ends, so the next setDataSource with the same URL takes
     * the switch path and calls stop first.
     */
    private var currentUrl: String? = null  // 当前播放或准备播放的 URL
    interface PlayerListener {
        fun onReady()
        fun onEnded()
        fun onError(message: String)
        fun onBuffering()
    }


    override fun setDataSource(mp3Url: String?) {
        // 确保播放器已初始化
        if (player == null) {
            if (AppEnv.isTestEnv()) {
                throw IllegalStateException("Mp3Player not initialized. Call initMp3Player() first.")
            }
            return
        }

        // For example, if URL A is already playing, a second call with A does nothing. If A is
        // paused or has ended, the source is rebuilt and prepared again.
        if (mp3Url == currentUrl && player?.isPlaying == true) {
            // 如果是同一条音频且正在播放，直接返回
            return
        }

        // 每次切换 URL 时先停止当前播放
        if (mp3Url != currentUrl) {
            stop() // 停止当前播放
            // 更新 URL
            currentUrl = mp3Url
        }


        // 配置 HttpDataSourceFactory
        val httpDataSourceFactory = DefaultHttpDataSource.Factory()
            .setUserAgent("Mp3Player/2.18.1")
            .setConnectTimeoutMs(5000)  // 设置连接超时时间
            .setReadTimeoutMs(5000)    // 设置读取超时时间
            .setAllowCrossProtocolRedirects(true)  // 允许跨协议重定向

        // 创建 MediaSource
        val mediaSource = ProgressiveMediaSource.Factory(httpDataSourceFactory)
            .createMediaSource(MediaItem.fromUri(Uri.parse(mp3Url)))

        // 准备播放
        player?.let {
            it.setMediaSource(mediaSource)
            it.prepare()
            // Playback begins by itself once preparation reaches the ready state.
            it.playWhenReady = true
        }
    }

    /**
     * 初始化 Mp3Player 并设置监听。
     * @param activity FragmentActivity 实例。
     */
    override fun initMp3Player2(activity: FragmentActivity?, listener: PlayerListener?) {
        // A null listener keeps the one set earlier. An existing player is reused, so a repeat
        // call changes only the activity and the listener.
        if (activity == null) return
        this.activity = activity
        if (listener != null) {
            listenerRef = WeakReference(listener)
        }

        // 创建 ExoPlayer 实例
        if (player == null) { // 避免重复创建
            player = SimpleExoPlayer.Builder(activity)
                .build()
            player?.addListener(object : Player.Listener{
                override fun onPlayerError(error: PlaybackException) {
                    super.onPlayerError(error)
                    val errorMessage = if (error is ExoPlaybackException) {
                        when (error.type) {
                            ExoPlaybackException.TYPE_SOURCE -> "数据源错误：${error.sourceException.message}"
                            ExoPlaybackException.TYPE_RENDERER -> "渲染器错误"
                            ExoPlaybackException.TYPE_UNEXPECTED -> "意外错误：${error.unexpectedException.message}"
                            else -> "未知错误"
                        }
                    } else {
                        error.message ?: "未知错误"
                    }
                    getListener()?.onError(errorMessage)
                    currentUrl = null
                }

                override fun onPlaybackStateChanged(playbackState: Int) {
                    super.onPlaybackStateChanged(playbackState)
                    when (playbackState) {
                        Player.STATE_BUFFERING -> getListener()?.onBuffering()
                        Player.STATE_READY -> {
                            getListener()?.onReady() // 播放器准备好播放
                        }

                        Player.STATE_ENDED -> {
                            getListener()?.onEnded() // 播放结束
                            currentUrl = null
                        }
                    }
                }

            })
        }


    }

    fun release() {
        // Works on a local copy and then nulls the field; after this, setDataSource needs
        // initMp3Player2 again.
        val player = player
        player?.let {
            it.stop()
            it.release()
        }
        this.player = null
        currentUrl = null
        listenerRef = null

    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        release()
    }

    /**
     * Unlike release, this keeps the player built, so setDataSource can be called again without
     * another initMp3Player2.
     */
    override fun stop() {
        // 清理播放器资源
        player?.let {
            it.stop()
            it.clearMediaItems()
        }
    }


}

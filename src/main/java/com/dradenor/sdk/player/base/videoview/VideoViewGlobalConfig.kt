package com.dradenor.sdk.player.base.videoview

/**
 * Process-wide switches read by every VideoView and player when they are built.
 */
object VideoViewGlobalConfig {
    /** 打印播放器日志 */
    @JvmField
    var debug = false

    /** 使用固定的缓冲时长（见 ExoMediaPlayer.initPlayer） */
    @JvmField
    var customBufferEnabled = false

    @JvmField
    var autoPlay = false

    @JvmField
    var looping = false

    @JvmField
    var mute = false

    /** 宿主 app 名为 "2" 时为 true */
    @JvmField
    var specialApp = false

    @JvmField
    var playerBackgroundEnabled = false

    /** 用户已允许在移动网络下播放 */
    @JvmField
    var allowPlayWithoutWifi = false

    /** 播放器是否延迟准备媒体源（ExoPlayer.Builder.setUseLazyPreparation） */
    @JvmField
    var lazyPreparation = true

    @JvmStatic
    fun playerBuilderConfig(): Boolean = lazyPreparation
}

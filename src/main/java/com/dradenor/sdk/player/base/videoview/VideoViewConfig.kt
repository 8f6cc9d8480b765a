/*
 * Holds the per-view player settings, built once through Builder and then read. The builder starts
 * from defaults, setters return the same builder for chaining, and build() hands it to the private
 * constructor. The init block copies every builder value into the config. The player and render
 * factories fall back to defaults when none was set, so the config never holds a null factory.
 */
package com.dradenor.sdk.player.base.videoview

import android.graphics.Color
import com.dradenor.sdk.player.player.AbstractPlayer
import com.dradenor.sdk.player.player.PlayerFactory
import com.dradenor.sdk.player.player.ProgressManager
import com.dradenor.sdk.player.player.exo.ExoMediaPlayerFactory
import com.dradenor.sdk.player.render.RenderViewFactory
import com.dradenor.sdk.player.render.TextureRenderViewFactory

/**
 * The constructor is private, so instances come only from Builder.build().
 */
class VideoViewConfig<P : AbstractPlayer> private constructor(builder: Builder<P>) {
    /**
     * 是否后台播放
     */
    private val playerBackgroundEnabled: Boolean

    /**
     * 播放器种类工厂
     */
    var playerFactory: PlayerFactory<out AbstractPlayer>
        /**
         * Only the init block assigns this, so it stays fixed after build.
         */
        private set

    /**
     * Unlike playerFactory this has a public setter, so callers may swap the render factory after
     * build.
     */
    var renderViewFactory: RenderViewFactory

    /**
     * 进度管理器
     */
    val progressManager: ProgressManager?

    /**
     * 背景颜色
     */
    val backgroundColor: Int

    /**
     * 是否全屏
     */
    val fullScreen: Boolean

    /**
     * 缓存文件大小
     */
    val cacheSize: Int

    val playOnResume: Boolean

    class Builder<P : AbstractPlayer>() {
        /**
         * The builder has no setter for this, so build always passes on null here.
         */
        private var progressManager: ProgressManager? = null
        private var playerFactory: PlayerFactory<out AbstractPlayer>? = null
        private var renderViewFactory: RenderViewFactory? = null
        private var backgroundColor = Color.BLACK
        private var fullScreen = false
        private var cacheSize = 0
        /**
         * Read from the global config when the builder is created, so later changes to the global
         * value do not reach an existing builder.
         */
        private var playerBackgroundEnabled = VideoViewGlobalConfig.playerBackgroundEnabled
        private var playOnResume = true
        fun setPlayOnResume(playOnResume: Boolean): Builder<P> {
            this.playOnResume = playOnResume
            return this
        }

        fun isPlayOnResume(): Boolean = playOnResume

        fun isPlayerBackgroundEnabled(): Boolean = playerBackgroundEnabled

        fun isFullScreen(): Boolean = fullScreen

        fun getPlayerFactory(): PlayerFactory<out AbstractPlayer>? = playerFactory

        fun getProgressManager(): ProgressManager? = progressManager

        fun getRenderViewFactory(): RenderViewFactory? = renderViewFactory

        fun getCacheSize(): Int = cacheSize

        fun getBackgroundColor(): Int = backgroundColor

        fun setPlayerBackgroundEnabled(playerBackgroundEnabled: Boolean): Builder<P> {
            this.playerBackgroundEnabled = playerBackgroundEnabled
            return this
        }

        /**
         * 设置播放器种类工厂
         *
         * @param playerFactory [PlayerFactory]
         * @return [Builder]
         */
        fun setPlayerFactory(playerFactory: PlayerFactory<out AbstractPlayer>?): Builder<P> {
            this.playerFactory = playerFactory
            return this
        }

        fun setRenderViewFactory(renderViewFactory: RenderViewFactory?): Builder<P>{
            this.renderViewFactory = renderViewFactory
            return this
        }

        /**
         * 设置全屏，默认不全屏
         *
         * @param fullScreen true, 全屏，反之小屏
         * @return [Builder]
         */
        fun setFullScreen(fullScreen: Boolean): Builder<P> {
            this.fullScreen = fullScreen
            return this
        }

        fun build(): VideoViewConfig<P> {
            return VideoViewConfig(this)
        }

    }

    init {
        // A null factory becomes ExoMediaPlayerFactory.create(); a non-null one is used as given.
        playerFactory = if(builder.getPlayerFactory() == null) ExoMediaPlayerFactory.create() else builder.getPlayerFactory()!!
        // Same fallback as above, with TextureRenderViewFactory.create() as the default.
        renderViewFactory = if (builder.getRenderViewFactory() == null) TextureRenderViewFactory.create() else builder.getRenderViewFactory()!!
        playerBackgroundEnabled = builder.isPlayerBackgroundEnabled()
        progressManager = builder.getProgressManager()
        backgroundColor = builder.getBackgroundColor()
        fullScreen = builder.isFullScreen()
        cacheSize = builder.getCacheSize()
        playOnResume = builder.isPlayOnResume()
    }

    companion object {
        /**
         * Typed to AbstractPlayer, so callers get a builder without naming a concrete player type.
         */
        fun createBuilder(): Builder<AbstractPlayer> {
            return Builder()
        }
    }
}

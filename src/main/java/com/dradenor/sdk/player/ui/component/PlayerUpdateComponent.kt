/*
 * A bare FrameLayout control component that keeps the attached ControlWrapper and ignores every
 * player, lock, progress and visibility callback. It inflates no layout and adds no children, so
 * it adds only an empty view to the controller.
 */
package com.dradenor.sdk.player.ui.component

import android.content.Context
import android.content.res.Configuration
import android.view.View
import android.view.animation.Animation
import android.widget.FrameLayout
import com.dradenor.sdk.player.base.videoview.VideoViewState
import com.dradenor.sdk.player.controller.ControlWrapper
import com.dradenor.sdk.player.controller.IControlComponent

/**
 * Has only a Context constructor, so it can be created from code but not inflated from XML
 * attributes.
 */
class PlayerUpdateComponent constructor(context: Context) :
    FrameLayout(context), IControlComponent {

    private var controlWrapper: ControlWrapper? = null
    private var lastOrientation = Configuration.ORIENTATION_UNDEFINED

    override fun attach(controlWrapper: ControlWrapper) {
        this.controlWrapper = controlWrapper
    }

    override fun getView(): View {
        return this
    }

    override fun onVisibilityChanged(isVisible: Boolean, anim: Animation?) {
    }

    override fun onPlayStateChanged(playState: VideoViewState) {
    }

    override fun onLockStateChanged(isLocked: Boolean) {
    }

    override fun onPlayerStateChanged(playerState: VideoViewState) {
    }

    /**
     * Only passes the change to FrameLayout and adds no handling of its own.
     */
    override fun onConfigurationChanged(configuration: Configuration?) {
        super.onConfigurationChanged(configuration)
    }

    override fun setProgress(duration: Int, position: Int) {
    }

}

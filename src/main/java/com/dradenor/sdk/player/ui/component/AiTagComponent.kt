/*
 * A full-size overlay with a tag layout that stays hidden until two things have both happened: the
 * player has reported that rendering started, and a player context has supplied a video bean whose
 * videoType matches one of four codes. These can arrive in either order. onPlayStateChanged and
 * setPlayerContext both run the same check, so the tag appears on whichever comes second. A single
 * hide runnable is posted when the tag is shown and cancelled when the view is detached.
 */
package com.dradenor.sdk.player.ui.component

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.widget.FrameLayout
import com.dradenor.sdk.player.base.videoview.VideoViewState
import com.dradenor.sdk.player.controller.ControlWrapper
import com.dradenor.sdk.player.controller.IControlComponent
import com.dradenor.sdk.player.ui.PlayerContext
import com.dradenor.sdk.player.ui.R
import com.dradenor.sdk.player.ui.model.MultipleVideoBean
import com.dradenor.sdk.player.util.ViewUtil

class AiTagComponent @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr), IControlComponent {

    companion object {
        const val TAG = "AiTagComponent"

        /**
         * The codes are compared as exact strings with videoBean.videoType. Any other value leaves
         * the tag hidden.
         */
        const val VIP_VIDEO_TYPE_GPT_AB_TEST = "43"
        const val VIP_VIDEO_TYPE_GPT_AB_TEST_COLLEGE = "44"
        const val VIP_VIDEO_TYPE_GPT_HIGHLIGHTS = "41"
        const val VIP_VIDEO_CATEGORY_GPT = "34"
    }

    /**
     * Set when the tag is shown and never cleared in this class, so it shows at most once per
     * instance, even if rendering restarts or a new context arrives.
     */
    private var isShowed = false
    /**
     * Latched by the first STATE_RENDERING_START and never reset here.
     */
    private var isRenderingStart = false
    private var playerContext: PlayerContext? = null

    // Shows the tag only once, after rendering has started, for GPT video types; hides it again after 2 s.
    private fun tryShowAiTag(videoBean: MultipleVideoBean?) {
        if (isShowed) return
        if (isRenderingStart && videoBean != null && videoBean.videoType != null) {
            when (videoBean.videoType) {
                VIP_VIDEO_TYPE_GPT_AB_TEST,
                VIP_VIDEO_TYPE_GPT_AB_TEST_COLLEGE,
                VIP_VIDEO_TYPE_GPT_HIGHLIGHTS,
                VIP_VIDEO_CATEGORY_GPT -> {
                    isShowed = true
                    ViewUtil.visible(this)
                    postDelayed(hideRunnable, 2000)
                }
            }
        }
    }

    private var controlWrapper: ControlWrapper? = null

    private fun initView() {
        // Starts GONE. tryShowAiTag is the only path in this class that makes it visible.
        visibility = GONE
        val params = LayoutParams(
            LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT
        )
        params.gravity = Gravity.BOTTOM
        layoutParams = params
        LayoutInflater.from(context).inflate(R.layout.lib_vp_layout_ai_tag, this, true)
    }

    override fun attach(controlWrapper: ControlWrapper) {
        this.controlWrapper = controlWrapper
    }

    override fun getView(): View {
        return this
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    override fun onPlayStateChanged(playState: VideoViewState) {
        when (playState) {
            VideoViewState.STATE_RENDERING_START -> {
                isRenderingStart = true
                tryShowAiTag(playerContext?.videoBean)
            }
            else -> {}
        }
    }

    override fun onPlayerStateChanged(playerState: VideoViewState) {
    }

    override fun setProgress(duration: Int, position: Int) {
    }

    override fun onLockStateChanged(isLocked: Boolean) {
    }

    override fun onVisibilityChanged(isVisible: Boolean, animation: Animation) {
    }

    /**
     * Kept as a field so that onDetachedFromWindow removes the same instance that was posted.
     */
    private val hideRunnable = Runnable {
        ViewUtil.gone(this)
    }

    init {
        initView()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Detaching within the 2 s leaves the tag visible but never hides it. Because isShowed
        // stays true, the tag is not shown again either.
        removeCallbacks(hideRunnable)
    }

    fun setPlayerContext(playerContext: PlayerContext?) {
        this.playerContext = playerContext
        // Re-checks here because the context may arrive after rendering has already started.
        tryShowAiTag(playerContext?.videoBean)
    }
}

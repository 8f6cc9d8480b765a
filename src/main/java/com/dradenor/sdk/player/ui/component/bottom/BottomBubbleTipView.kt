/*
 * A chapter-clip bubble shown above the player's bottom bar. A caller passes a KeyPoint together
 * with the bar's x start and top y. The bubble fills in time and info text, then, in a posted
 * block, places itself on the left or right side and shows the matching arrow. Tapping the content
 * seeks to the key point and hides the bubble. Both the show and the click report the current
 * video bean through MediaNLogManager. attach and setPlayerContext supply the wrapper and bean:
 * without them the click does not seek and reports get a null bean.
 */
package com.dradenor.sdk.player.ui.component.bottom

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.widget.RelativeLayout
import android.widget.TextView
import com.dradenor.sdk.player.base.videoview.VideoViewState
import com.dradenor.sdk.player.controller.ControlWrapper
import com.dradenor.sdk.player.controller.IControlComponent
import com.dradenor.sdk.player.ui.PlayerContext
import com.dradenor.sdk.player.ui.R
import com.dradenor.sdk.player.ui.component.IBaseVideoSizeContainer
import com.dradenor.sdk.player.ui.component.bottom.widget.KeyPoint
import com.dradenor.sdk.player.ui.util.MediaNLogManager
import com.dradenor.sdk.player.util.PlayerScreenUtil
import com.dradenor.sdk.player.util.PlayerUtils
import com.dradenor.sdk.player.util.ViewUtil
import v2.DensityUtil

class BottomBubbleTipView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    RelativeLayout(context, attrs, defStyleAttr), IControlComponent, IBaseVideoSizeContainer,
    View.OnClickListener {

    private val mContext = context

    protected var mControlWrapper: ControlWrapper? = null

    private var playerContext: PlayerContext? = null

    /**
     * Views are looked up once here. rlRoot, timeTextView and infoTextView stay null if the layout
     * lacks those ids.
     */
    private fun initView() {
        visibility = View.GONE
        LayoutInflater.from(mContext).inflate(getLayoutId(), this, true)
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT
        )
        rlRoot = findViewById(R.id.rlRoot)

        findViewById<View>(R.id.contentView).setOnClickListener(this)

        timeTextView = findViewById(R.id.timeTextView)
        infoTextView = findViewById(R.id.infoTextView)
    }

    override fun attach(controlWrapper: ControlWrapper) {
        mControlWrapper = controlWrapper
    }

    override fun getView(): View {
        return this
    }

    /**
     * Only reacts to hiding. When the controller becomes visible again, the bubble stays gone
     * until the next showViewAt.
     */
    override fun onVisibilityChanged(isVisible: Boolean, anim: Animation) {
        if (!isVisible) {
            ViewUtil.gone(this)
        }
    }

    override fun onPlayStateChanged(playState: VideoViewState) {

    }

    override fun onPlayerStateChanged(playerState: VideoViewState) {

    }

    override fun setProgress(duration: Int, position: Int) {
    }

    override fun onLockStateChanged(isLocked: Boolean) {

    }

    private var timeTextView: TextView? = null
    private var infoTextView: TextView? = null

    /**
     * The key point last passed to showViewAt. A click before any show does nothing.
     */
    private var curKeyPoint: KeyPoint? = null
    override fun onClick(v: View?) {
        if (v != null) {
            if (v.id == R.id.contentView) {
                curKeyPoint?.let {
                    // Seeks to the same position that showViewAt formatted into timeTextView.
                    mControlWrapper?.seekTo(it.position)
                    ViewUtil.gone(this)
                    MediaNLogManager.reportVideoPlay("VIP_ChapterClip_Click", playerContext?.videoBean)
                }
            }
        }
    }

    /**
     * 34 dp converted to pixels, for example 102 px at density 3. It shifts the start margin in
     * both placement branches.
     */
    private val xOffset = DensityUtil.dp2px(context, 34f)
    private var rlRoot: RelativeLayout? = null
    fun showViewAt(keyPoint: KeyPoint, xStart: Float, yTop: Float) {
        if (rlRoot == null) return
        // INVISIBLE rather than GONE keeps the bubble in layout, so rlRoot has a measured height
        // and width when the posted block reads them.
        ViewUtil.invisible(this)
        Log.d("bottomBubble", "updateViewLayout: xStart=$xStart, yTop=$yTop")
        curKeyPoint = keyPoint
        timeTextView?.text = PlayerUtils.formatTime(keyPoint.position)
        infoTextView?.text = keyPoint.info
        // Positioned after layout so the bubble's measured size is known; the arrow points toward the key point.
        post {
            // Example with screen width 1080, xStart 40, xPos 300, xOffset 102: x = 340, which is
            // at most 540, so the left arrow is used and marginStart = 238. With x = 800 and
            // rlRoot width 400, the right branch gives 800 - 400 + 102 = 502.
            val x = xStart + keyPoint.xPos
            // Subtracting the bubble's height puts its bottom edge at yTop.
            val y = yTop - rlRoot!!.height
            val layoutParams = rlRoot!!.layoutParams as LayoutParams
            if (x <= PlayerScreenUtil.getScreenWidth(context) * 0.5f) {
                ViewUtil.visible(findViewById(R.id.arrowViewLeft))
                ViewUtil.gone(findViewById(R.id.arrowViewRight))
                layoutParams.addRule(ALIGN_PARENT_START)

                layoutParams.marginStart = (x - xOffset).toInt()
            } else {
                ViewUtil.gone(findViewById(R.id.arrowViewLeft))
                ViewUtil.visible(findViewById(R.id.arrowViewRight))
                // Both branches align to the parent start, so the horizontal position comes only
                // from marginStart.
                layoutParams.addRule(ALIGN_PARENT_START)
                layoutParams.marginStart = (x - rlRoot!!.width + xOffset).toInt()
            }
            layoutParams.topMargin = y.toInt()
            rlRoot!!.layoutParams = layoutParams
            ViewUtil.visible(this)
        }
        // Sent right away, before the posted positioning block runs and the bubble becomes
        // visible.
        MediaNLogManager.reportVideoPlay("VIP_ChapterClip_RealShow", playerContext?.videoBean)
    }

    fun setPlayerContext(playerContext: PlayerContext?) {
        this.playerContext = playerContext
    }

    protected fun getLayoutId(): Int {
        return R.layout.lib_vp_bottom_bubble_tip
    }

    override fun updateLayoutParamsBaseVideoSize() {
    }

    /**
     * Hides immediately. curKeyPoint is kept, so it still holds the last key point shown.
     */
    fun hideTipView() {
        ViewUtil.gone(this)
    }

    private val mHideRunnable = Runnable { ViewUtil.gone(this) }

    /**
     * Must stay below the property declarations. Initializers run in source order, so an earlier
     * init would have the views it assigns reset by the "= null" initializers of rlRoot,
     * timeTextView and infoTextView.
     */
    init {
        initView()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeCallbacks(mHideRunnable)
    }
}

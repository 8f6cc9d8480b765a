/*
 * Drives a video player's bottom control bar: a seek bar marked with chapter key points, current
 * and total time labels, play, full-screen and speed buttons, and, when
 * PlayerRouterUtils.isVideoEnabled is false, an embedded web view. The controller feeds it through
 * onPlayStateChanged, onPlayerStateChanged and setProgress, and it sends seeks, play toggles and
 * fade-out timing back through ControlWrapper. The bar stays invisible until rendering starts,
 * then slides up from the screen bottom; key-point bubbles asked for while it is hidden are kept
 * until that slide-in animation ends. Seek-bar drags and horizontal slide gestures share
 * mIsDragging so that controller progress updates do not fight the user.
 */
package com.dradenor.sdk.player.ui.component.bottom

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.Configuration
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Pair
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.baidu.homework.activity.base.ZybBaseActivity
import com.syronix.widget.CacheHybridWebView
import com.dradenor.sdk.player.base.videoview.VideoViewState
import com.dradenor.sdk.player.controller.ControlWrapper
import com.dradenor.sdk.player.controller.IControlComponent
import com.dradenor.sdk.player.ui.PlayerContext
import com.dradenor.sdk.player.ui.R
import com.dradenor.sdk.player.ui.component.IBaseVideoSizeContainer
import com.dradenor.sdk.player.ui.component.bottom.segment.model.catedata.CateDataUtil
import com.dradenor.sdk.player.ui.component.bottom.segment.model.catedata.FlatCateData
import com.dradenor.sdk.player.ui.component.bottom.speedview.SpeedView
import com.dradenor.sdk.player.ui.component.bottom.widget.KeyPoint
import com.dradenor.sdk.player.ui.component.bottom.widget.KeyPointSeekBar
import com.dradenor.sdk.player.ui.component.mask.MaskViewProxy
import com.dradenor.sdk.player.ui.component.mask.widget.LifeCycleCacheHybridWebView
import com.dradenor.sdk.player.ui.component.slice.SliceVideoView
import com.dradenor.sdk.player.ui.component.util.ComponentLayoutHelper
import com.dradenor.sdk.player.ui.component.util.WebViewInitHelper
import com.dradenor.sdk.player.ui.router.PlayerRouterUtils
import com.dradenor.sdk.player.ui.util.MediaNLogManager
import com.dradenor.sdk.player.ui.webview.IWebViewWidget
import com.dradenor.sdk.player.util.PlayerScreenUtil
import com.dradenor.sdk.player.util.PlayerUtils
import com.dradenor.sdk.player.util.ViewUtil
import java.lang.ref.WeakReference
import java.util.ArrayList

class BottomKeyPointControlView @JvmOverloads
constructor(
    context: Context, attrs: AttributeSet? = null
    , defStyleAttr: Int = 0
) :
        FrameLayout(context, attrs, defStyleAttr), IControlComponent, IBaseVideoSizeContainer,
        SpeedView.SpeedViewListener, KeyPointSeekBar.OnSeekBarChangeListener, View.OnClickListener,
        BottomControlViewProxy.IBottomControl,
        IWebViewWidget {
    // Set by attach(); most methods dereference it with !!, so the component must be attached
    // before any state, click or drag callback arrives.
    protected var mControlWrapper: ControlWrapper? = null
    private var mWebView: LifeCycleCacheHybridWebView? = null
    private var mTvCurrTime: TextView? = null
    private var mTvTotalTime: TextView? = null
    private var mTvSpeed: TextView? = null
    private var mPlayButton: ImageView? = null
    private var mFullScreenButton: ImageView? = null
    private var mVideoSeekBar: KeyPointSeekBar? = null
    private var mBottomContainer: LinearLayout? = null
    private var mLLControl: LinearLayout? = null
    private var mLLControlContainer: LinearLayout? = null
    private var mLLControlContainerSeekBar: LinearLayout? = null
    // Becomes true on STATE_RENDERING_START; until then onVisibilityChanged(true) returns early,
    // so the bar cannot appear before the first frame.
    private var isRender = false
    private var mSpeedView: SpeedView? = null

    /**
     * 是否正在拖动播放条
     */
    private var mIsDragging = false

    private var mWebViewViewStub: ViewStub? = null
    private var mUrl: String? = null
    private var mMaskViewProxy: MaskViewProxy? = null
    private var mBottomTipView: BottomBubbleTipView? = null
    // Key point whose bubble was requested while the bar was hidden or still animating; showView's
    // end listener shows it, and showFistNearKeyPointBubble clears it once shown.
    private var pendingBubbleData: KeyPoint? = null

    fun setBottomTipView(bottomTipView: BottomBubbleTipView?) {
        mBottomTipView = bottomTipView
    }

    protected val layoutId: Int
        get() = R.layout.lib_vp_layout_bottom_key_point_control_view

    private var isBottomControlShowing = false

    init {
        initView()
    }

    // Starts INVISIBLE and bottom-aligned; the click and seek listeners are wired only for views
    // the inflated layout actually contains.
    private fun initView() {
        visibility = INVISIBLE
        LayoutInflater.from(getContext()).inflate(layoutId, this, true)
        val layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
        )
        layoutParams.gravity = Gravity.BOTTOM
        this.layoutParams = layoutParams
        mTvSpeed = findViewById(R.id.tv_speed)
        if (mTvSpeed != null) {
            mTvSpeed!!.setOnClickListener(this)
        }
        mBottomContainer = findViewById(R.id.bottom_container)
        mLLControl = findViewById(R.id.ll_control)
        mLLControlContainer = findViewById(R.id.ll_control_container)
        mLLControlContainerSeekBar =
                findViewById(R.id.ll_control_container_seekbar)
        mVideoSeekBar = findViewById(R.id.seekBar)
        if (mVideoSeekBar != null) {
            mVideoSeekBar!!.progressListener = this
        }
        mTvTotalTime = findViewById(R.id.total_time)
        mTvCurrTime = findViewById(R.id.curr_time)
        mPlayButton = findViewById(R.id.iv_play)
        if (mPlayButton != null) {
            mPlayButton!!.setOnClickListener(this)
        }
        mFullScreenButton = findViewById(R.id.iv_full_screen)
        if (mFullScreenButton != null) {
            mFullScreenButton!!.setOnClickListener(this)
        }
        // The web view exists only in this mode: making the ViewStub visible inflates it, and the
        // cast means the view must be created with a ZybBaseActivity context.
        if (!PlayerRouterUtils.isVideoEnabled) {
            mWebViewViewStub = findViewById(R.id.view_stub_web_view)
            if (mWebViewViewStub != null) {
                mWebViewViewStub!!.visibility = VISIBLE
            }
            mWebView = findViewById(R.id.web_view)
            WebViewInitHelper.setTransparentBackground(mWebView)
            WebViewInitHelper.setupWebView((context as ZybBaseActivity), mWebView)
        }
    }

    override fun getRealBottomControlContainer(): View? {
        return mLLControlContainer
    }

    fun setPlayerContext(playerContext: PlayerContext?) {
        this.playerContext = playerContext
    }

    // Clears isBottomControlShowing before the animation starts, so bubble requests made during
    // the slide-out are queued. Animates translationY from screenHeight - containerHeight down to
    // screenHeight over 300 ms, e.g. with a 2000 px screen and a 150 px container, from 1850 to
    // 2000.
    private fun hideView() {
        isBottomControlShowing = false
        val heightPixels: Int = PlayerScreenUtil.getScreenHeight(getContext())
        ObjectAnimator.ofFloat(
            this
            , View.TRANSLATION_Y, (heightPixels - mBottomContainer!!.height).toFloat()
            , PlayerScreenUtil.getScreenHeight(getContext()).toFloat()
        )
            .setDuration(300)
            .start()
    }

    // Mirrors hideView: slides from screen height up to screenHeight - containerHeight in 300 ms.
    // isBottomControlShowing becomes true only in onAnimationEnd, so a bubble requested
    // mid-animation waits as pendingBubbleData.
    private fun showView() {
        val heightPixels: Int = PlayerScreenUtil.getScreenHeight(getContext())
        val animator = ObjectAnimator.ofFloat(
            this, View.TRANSLATION_Y, PlayerScreenUtil.getScreenHeight(getContext()).toFloat(), (heightPixels -
                    mBottomContainer!!.height).toFloat()
        )
            .setDuration(300)
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                isBottomControlShowing = true
                val bubbleData = pendingBubbleData

                // A queued bubble is shown on the next seek-bar frame, after layout, so its window
                // position is current; hideRunnable then hides it 3 s later.
                if (bubbleData != null) {
                    if (mVideoSeekBar != null) {
                        mVideoSeekBar!!.post {
                            showFistNearKeyPointBubble(bubbleData)
                            postDelayed(hideRunnable, 3000L)
                        }
                    }
                }
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        animator.start()
    }

    // Chapter entries produced by CateDataUtil.flatten; each entry becomes one key point on the
    // seek bar.
    private var mFlatCateDataListProgress: MutableList<FlatCateData> = ArrayList()
    private var isSeekBarDataInited = false
    private var playerContext: PlayerContext? = null

    // Lets hideRunnable reach this view through a weak reference instead of capturing it directly.
    private val weakRef = WeakReference(this)

    // Runs on every STATE_PLAYING. It flattens the video's cateMark against the current duration
    // and returns early if flatten yields null or an empty list, so the key points are left
    // unchanged.
    private fun updateSeekBar() {
        if (mVideoSeekBar == null) return

        if (playerContext?.videoBean != null && playerContext!!.videoBean!!.cateMark != null) {
            val cateDataPair: Pair<*, *>? = CateDataUtil.flatten(
                playerContext!!.videoBean!!.cateMark,
                mControlWrapper!!.duration
            )
            val flatCateDataList = cateDataPair?.first as MutableList<FlatCateData>? ?: return

            if (flatCateDataList.isEmpty()) return
            mFlatCateDataListProgress = flatCateDataList
        }
        // isSeekBarDataInited makes key points be added once only; without it every resume would
        // add the whole list again.
        if (!mFlatCateDataListProgress.isEmpty() && !isSeekBarDataInited) {
            mVideoTotalTime = mFlatCateDataListProgress[0].getStartTime()
            var i = 0
            val size = mFlatCateDataListProgress.size
            while (i < size) {
                val flatCateData = mFlatCateDataListProgress[i]
                mVideoSeekBar?.addKeyPoint(flatCateData.timeRange.start, flatCateData.title)
                i++
            }
            // STATE_PLAYING calls setDuration again with the controller's duration right after
            // this method returns.
            mVideoSeekBar!!.setDuration(mVideoTotalTime)
            isSeekBarDataInited = true
        }
    }

    private var mVideoTotalTime: Long = 0

    // Passes the seek bar's window coordinates so the tip view can place the bubble relative to
    // the bar; if the seek bar is missing, (0, 0) is used.
    private fun showBubbleTipView(point: KeyPoint) {
        val seekBarLocation = intArrayOf(0, 0)
        if (mVideoSeekBar != null) {
            mVideoSeekBar!!.getLocationInWindow(seekBarLocation)
        }
        mBottomTipView?.showViewAt(
            point,
            seekBarLocation[0].toFloat(),
            seekBarLocation[1].toFloat()
        )
    }


    override fun attach(controlWrapper: ControlWrapper) {
        mControlWrapper = controlWrapper
    }

    override fun getView(): View {
        return this
    }

    // Hiding also resets the seek bar's last key point before sliding the bar out.
    override fun onVisibilityChanged(isVisible: Boolean, anim: Animation?) {
        if (isVisible) {
            if (!isRender) {
                return
            }
            visibility = VISIBLE
            showView()
        } else {
            if (mVideoSeekBar != null) {
                mVideoSeekBar!!.resetLastKeyPoint()
            }
            hideView()
        }
    }

    // The full-screen button appears only in normal mode and is hidden in full screen; other
    // player states leave it as it is.
    override fun onPlayerStateChanged(playerState: VideoViewState) {
        when (playerState) {
            VideoViewState.PLAYER_NORMAL -> ViewUtil.show(mFullScreenButton)
            VideoViewState.PLAYER_FULL_SCREEN -> ViewUtil.hide(mFullScreenButton)
            else -> {}
        }
    }

    override fun onPlayStateChanged(state: VideoViewState?) {
        when (state) {
            // First frame: enables later visibility requests, applies cutout-aware margins, then
            // slides the bar in.
            VideoViewState.STATE_RENDERING_START -> {
                isRender = true
                updateLayoutParamsBaseVideoSize()
                visibility = VISIBLE
                showView()
            }

            // The play button's selected state means "playing"; progress ticks are restarted here
            // and stopped while buffering.
            VideoViewState.STATE_PLAYING -> {
                updateSeekBar()
                mPlayButton!!.setSelected(true)
                if (mVideoSeekBar != null) {
                    mVideoSeekBar!!.setDuration(mControlWrapper!!.duration)
                }
                mControlWrapper!!.startProgress()
            }

            VideoViewState.STATE_PAUSED -> mPlayButton!!.setSelected(false)
            VideoViewState.STATE_BUFFERING -> {
                mPlayButton!!.setSelected(mControlWrapper!!.isPlaying)
                mControlWrapper!!.stopProgress()
            }

            VideoViewState.STATE_BUFFERED -> {
                mPlayButton!!.setSelected(mControlWrapper!!.isPlaying)
                mControlWrapper!!.startProgress()
            }

            // On idle or completion the seek bar is filled to the full duration.
            VideoViewState.STATE_IDLE, VideoViewState.STATE_PLAYBACK_COMPLETED -> {
                val duration: Long = mControlWrapper!!.duration
                mVideoSeekBar!!.setProgress(duration)
            }

            // Error and aborted start hide the whole bar with GONE rather than the slide
            // animation.
            VideoViewState.STATE_ERROR -> visibility = GONE
            VideoViewState.STATE_START_ABORT -> {
                visibility = GONE
            }
            else -> {}
        }
    }

    // Called by the controller's progress ticks. It is ignored while dragging and only updates
    // when the seek bar is visible. A total of 0 or less disables the seek bar, but both time
    // labels are still formatted.
    override fun setProgress(total: Int, current: Int) {
        if (mIsDragging) {
            return
        }
        if (mVideoSeekBar != null && ViewUtil.isVisible(mVideoSeekBar!!)) {
            if (total > 0) {
                mVideoSeekBar!!.setEnabled(true)
                val progress = (current * 1.0 / total * total).toInt()
                mVideoSeekBar!!.setProgress(progress.toLong())
            } else {
                mVideoSeekBar!!.setEnabled(false)
            }
            if (mTvTotalTime != null) {
                mTvTotalTime!!.text = PlayerUtils.formatTime(total.toLong())
            }
            if (mTvCurrTime != null) {
                mTvCurrTime!!.text = PlayerUtils.formatTime(current.toLong())
            }
        }
    }

    // Locking hides the bar with the slide animation and unlocking shows it again, still only
    // after rendering has started.
    override fun onLockStateChanged(isLocked: Boolean) {
        onVisibilityChanged(!isLocked, null)
    }

    override fun onClick(v: View?) {
        if (v == null) {
            return
        }
        val id = v.id
        if (id == R.id.iv_play) {
            mControlWrapper!!.togglePlay()
            // stopMethod "0" is set on the video bean before the play toggle is logged.
            playerContext?.videoBean?.stopMethod = "0"
            MediaNLogManager.reportVideoPlay(
                "PlayerSDK_Function_Pause",
                playerContext?.videoBean
            )
        } else if (id == R.id.tv_speed) {
            // Does nothing until setSpeedView supplies a panel; otherwise the controls are hidden
            // and the speed panel animates in.
            if (mSpeedView == null) {
                return
            }
            mControlWrapper!!.hide()
            mSpeedView!!.showSpeedAnim()
        } else if (id == R.id.iv_full_screen) {
            mControlWrapper!!.startFullScreen()
        } else if (id == R.id.bottom_seek_bar||id == R.id.seek_bar) {
            MediaNLogManager.reportVideoPlay("PlayerSDK_Chapter_Click", playerContext?.videoBean)
        }
    }

    // Freezes progress ticks and the auto fade-out while the user drags; onStopTrackingTouch
    // restarts the fade-out. moveMethod "0" marks a seek-bar drag, while onSlideChangeProgress
    // sets "1" for a gesture slide.
    fun onStartTrackingTouch() {
        mIsDragging = true
        mControlWrapper!!.stopProgress()
        mControlWrapper!!.stopFadeOut()
        if (playerContext?.videoBean == null) {
            return
        }
        playerContext?.videoBean?.moveMethod = "0"
    }

    /**
     * 更新进度显示
     *
     * @return false 表示该位置的跳转被遮罩拦截
     */
    private fun handlePositionChangeEnd(position: Long, fromUser: Boolean): Boolean {
        if (mVideoSeekBar != null && ViewUtil.isVisible(mVideoSeekBar!!)) {
            mVideoSeekBar!!.setProgress(position)
        }
        if (mTvCurrTime != null) {
            mTvCurrTime!!.text = PlayerUtils.formatTime(position)
        }

        // False only when a mask proxy is set, no mask is showing yet, and checkMaskTrigger
        // reports a mask at this position.
        return !(mMaskViewProxy != null && !mMaskViewProxy!!.isMaskShowing && mMaskViewProxy!!.checkMaskTrigger(
            position.toInt()
        ))
    }

    // The seek, the fade-out restart and the slice preview all happen only if the mask check
    // allows it; otherwise the bar shows the position but playback stays put.
    override fun onStopTrackingTouch(position: Long) {
        mIsDragging = false
        if (handlePositionChangeEnd(position, false)) {
            mControlWrapper!!.seekTo(position)
            mControlWrapper!!.startFadeOut()

            if (sliceVideoView != null) {
                sliceVideoView!!.slideProgressShow(position.toInt())
            }
        }
    }

    // Updates the label with the dragged position but logs the player's current position, which is
    // still the pre-seek one during a drag.
    override fun onProgressChanged(position: Long) {
        if (mTvCurrTime != null) {
            mTvCurrTime!!.text = PlayerUtils.formatTime(position)
        }
        val time = "" + mControlWrapper!!.currentPosition.toInt()
        MediaNLogManager.reportVideoPlayDetail(
            "PlayerSDK_Function_Slide",
            playerContext?.videoBean,
            time
        )
    }

    // -1 marks that no slide position has been chosen yet; onStopSlide skips the seek if it is
    // still -1.
    override fun onStartSlide(isHorizontal: Boolean) {
        if (isHorizontal) {
            mIsDragging = true
            mSlidePosition = -1
        }
    }

    private var mSlidePosition: Long = 0
    // Vertical slides are ignored. A horizontal slide clears dragging and restarts the progress
    // ticks and fade-out before seeking.
    override fun onStopSlide(isHorizontal: Boolean) {
        if (!isHorizontal) {
            return
        }
        mIsDragging = false
        mControlWrapper!!.startProgress()
        mControlWrapper!!.startFadeOut()
        //处理拖动快进或快退
        if (mSlidePosition != -1L) {
            if (mMaskViewProxy != null && !mMaskViewProxy!!.isMaskShowing && mMaskViewProxy!!.checkMaskTrigger(
                    mSlidePosition.toInt()
                )
            ) {
                // do nothing
            }
            mControlWrapper!!.seekTo(mSlidePosition)
            if (sliceVideoView != null) {
                sliceVideoView!!.slideProgressShow(mSlidePosition.toInt())
            }

        }
    }

    // mSlidePosition is recorded only when the seek bar is visible, so with a hidden bar a slide
    // ends without a seek. Always returns true.
    override fun onSlideChangeProgress(slidePosition: Long): Boolean {
        if (playerContext?.videoBean != null) {
            playerContext?.videoBean?.moveMethod = "1"
        }
        if (mVideoSeekBar != null && ViewUtil.isVisible(mVideoSeekBar!!)) {
            mSlidePosition = slidePosition
            mVideoSeekBar!!.setProgress(slidePosition)
        }
        if (mTvCurrTime != null) {
            mTvCurrTime!!.text = PlayerUtils.formatTime(slidePosition)
        }

        return true
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
    }

    fun setSpeedView(speedView: SpeedView?) {
        mSpeedView = speedView
    }

    // Normal speed shows the default label; otherwise the name gets an X suffix, e.g. speedName
    // "1.5" gives "1.5X".
    override fun onClickPlaySpeed(speedName: String, speedValue: Float) {
        if (speedValue == 1.0f) {
            mTvSpeed!!.setText(R.string.lib_vp_speed_text)
        } else {
            mTvSpeed!!.text = "${speedName}X"
        }
    }

    // 改变底部控制条边距，适配刘海屏，全面屏
    override fun updateLayoutParamsBaseVideoSize() {
        // Each side margin is the helper's value for this video size and cutout, plus 16 dp; the
        // same value goes on both sides.
        val videoSize = mControlWrapper!!.videoSize
        val defaultPadding = ComponentLayoutHelper.getDefaultAspectRatio(
            context,
            videoSize!!, mControlWrapper!!.hasCutout()
        )+ PlayerScreenUtil.dpToPx(context, 16f)
        ComponentLayoutHelper.setHorizontalMargins(mLLControl, defaultPadding, defaultPadding)
    }

    // The key-point style has no segment bar, so callers always get null here and false from
    // isShowBottomSegmentBar.
    override fun getBottomSegmentBarContainer(): View? {
        return null
    }

    fun isShowBottomSegmentBar(): Boolean {
        // 关键点样式，不显示段根和段根跳转
        return false
    }

    override fun getWebView(): CacheHybridWebView? {
        return mWebView
    }

    // Replaces the crashed view with a fresh one, applies the same transparent background and
    // setup, and reloads the last URL loaded by updateUIData. Returns false when this bar never
    // had a web view.
    override fun onRenderCrash(webView: CacheHybridWebView): Boolean {
        if (mWebView != null) {
            mWebView = WebViewInitHelper.recreateWebView(webView as LifeCycleCacheHybridWebView)
            WebViewInitHelper.setTransparentBackground(mWebView)
            WebViewInitHelper.configureWebView((context as ZybBaseActivity), mWebView, this)
            reloadUrlWhenCrash(mUrl)
            return true
        }
        return false
    }

    override fun hideBubble() {
        mBottomTipView?.hideTipView()
    }

    override fun setMaskViewProxy(maskViewProxy: MaskViewProxy) {
        mMaskViewProxy = maskViewProxy
    }

    private var sliceVideoView: SliceVideoView? = null
    override fun setSliceVideoView(sliceVideoView: SliceVideoView) {
        this.sliceVideoView = sliceVideoView
    }

    // Shows and loads the web view only when the video bean has a non-empty
    // leftBottomControlViewUrl; the URL is kept in mUrl for crash recovery.
    override fun updateUIData() {
        if (mWebView != null) {
            if (playerContext?.videoBean != null && !TextUtils.isEmpty(playerContext!!.videoBean!!.leftBottomControlViewUrl)) {
                ViewUtil.show(mWebView)

                mUrl = playerContext!!.videoBean!!.leftBottomControlViewUrl
                mWebView!!.loadUrl(mUrl)
            } else {
                ViewUtil.hide(mWebView)
            }
        }
    }

    // Shows the bubble now if the bar is fully shown; otherwise it is kept until showView
    // finishes. A newer request replaces an older pending one.
    override fun showFistNearKeyPointBubble(keyPoint: KeyPoint) {
        if (isBottomControlShowing) {
            showBubbleTipView(keyPoint)
            pendingBubbleData = null
        } else {
            pendingBubbleData = keyPoint
        }
    }

    fun reloadUrlWhenCrash(url: String?) {
        if (mWebView != null && !TextUtils.isEmpty(url)) {
            mWebView!!.loadUrl(url)
        }
    }

    // Posted 3 s after a queued bubble is shown. It goes through weakRef, and onDetachedFromWindow
    // removes it, so it does not run after the view is detached.
    val hideRunnable = Runnable {
        weakRef.get()?.hideBubble()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeCallbacks(hideRunnable)

    }

    // A tap on a key point shows its bubble at once, without the visibility check or the automatic
    // 3 s hide.
    override fun onKeyPointClickShowBubble(keyPoint: KeyPoint) {
        showBubbleTipView(keyPoint)
    }
}

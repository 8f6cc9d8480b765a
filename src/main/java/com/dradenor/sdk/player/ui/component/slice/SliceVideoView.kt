/*
 * Shows a small recommendation card for a video slice when playback reaches a second listed in the
 * current video's slice marks. setPlayerContext fills a map from each mark's start second to its
 * slice. setProgress needs an exact second, while slideProgressShow accepts up to 4 seconds past a
 * mark; both hand the slice to showSliceVideoView. That method runs a vertical translation whose
 * end calls xAnimIn, which binds cover and title and slides the card in from the right edge. While
 * the card is showing, onVisibilityChanged moves it above or below the bottom control bar; it
 * hides after 8 seconds or on close, and tapping it fetches the slice's video and opens it in a
 * new page.
 */
package com.dradenor.sdk.player.ui.component.slice

import util.ActivityUtil
import android.animation.Animator
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.TextView
import com.elnerix.exercise.base.BaseApplication
import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetException
import com.baidu.homework.common.net.RecyclingImageView
import com.bumptech.glide.Glide
import com.dradenor.sdk.player.base.videoview.VideoViewState
import com.dradenor.sdk.player.controller.ControlWrapper
import com.dradenor.sdk.player.controller.IControlComponent
import com.dradenor.sdk.player.ui.BaseVipActivity
import com.dradenor.sdk.player.ui.PlayerContext
import com.dradenor.sdk.player.ui.R
import com.dradenor.sdk.player.ui.component.IBaseVideoSizeContainer
import com.dradenor.sdk.player.ui.component.bottom.BottomControlViewProxy
import com.dradenor.sdk.player.ui.component.bottom.BottomSegmentControlView
import com.dradenor.sdk.player.ui.component.bottom.slice.SliceData
import com.dradenor.sdk.player.ui.component.mask.MaskViewProxy
import com.dradenor.sdk.player.ui.component.slice.widget.CircularProgressView
import com.dradenor.sdk.player.ui.model.MultipleVideoBean
import com.dradenor.sdk.player.ui.net.model.v1.Vipsearch_video_getvideoinfo
import com.dradenor.sdk.player.ui.router.PlayerRouterUtils
import com.dradenor.sdk.player.ui.util.MediaNLogManager
import com.dradenor.sdk.player.ui.util.PlayerClickUtil
import com.dradenor.sdk.player.ui.util.UrlUtils
import com.dradenor.sdk.player.util.PlayerLog
import com.dradenor.sdk.player.util.PlayerScreenUtil
import com.dradenor.sdk.player.util.PlayerUtils
import com.dradenor.sdk.player.util.ViewUtil
import app.dialog2.ToastUtils
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import v2.DensityUtil
import java.lang.ref.WeakReference

/**
 * 视频切片推荐页
 */
class SliceVideoView @JvmOverloads constructor(
    private val ctx: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(ctx, attrs, defStyleAttr), IControlComponent, IBaseVideoSizeContainer, View.OnClickListener {
    /**
     * Inner card view. Its height feeds every vertical position, it is what xAnimIn slides
     * horizontally, and a null value stops the card from showing.
     */
    private var sliceVideoViewLayout: View? = null
    private var controlWrapper: ControlWrapper? = null
    private var bottomControlViewProxy: BottomControlViewProxy? = null
    private var maskViewProxy: MaskViewProxy? = null
    private var contentView: View? = null
    /**
     * Shows and dismisses the loading dialog around the video-info request in onClick.
     */
    private val dialogUtil = ToastUtils()
    /**
     * First set from the bottom-control margin in initView, then replaced by the left-web margin
     * each time showAnim, hideAnim or updateRootViewLayoutParams runs.
     */
    private var bottomMargin = 0

    private var recyclingView: RecyclingImageView? = null
    private var titleTv: TextView? = null
    private var closeProgress: CircularProgressView? = null
    /**
     * Keyed by the slice start second (ts); a later slice with the same ts replaces the earlier
     * one. Entries are only ever added, so calling setPlayerContext again merges marks rather than
     * replacing them.
     */
    private val sliceMarkMap = HashMap<Long, SliceData>()

    /**
     * Stored even while the card is hidden, so the first showAnim already knows whether the bar is
     * on screen.
     */
    private var isBottomControlVisible = false

    // 当前切片数据
    private var curSliceData: SliceData? = null

    // 延迟隐藏的切片数据
    private var delayHideSliceData: SliceData? = null
    /**
     * 4 dp corner radius applied to the cover image through Glide.
     */
    private val roundedCorners: RoundedCorners = RoundedCorners(DensityUtil.dpToPx(4f))
    /**
     * Becomes true only in xAnimIn, after the vertical animation ends, so bar visibility changes
     * are ignored until the card has actually appeared.
     */
    private var isShowing = false
    private var weakRef: WeakReference<SliceVideoView> = WeakReference(this)
    /**
     * Auto-hide task. It hides only if the slice it was scheduled for is still the current slice;
     * if a newer slice has replaced curSliceData, the stale task does nothing.
     */
    private val hideRunnable = Runnable {
        weakRef.get()?.let {
            if (it.delayHideSliceData != null && it.delayHideSliceData == it.curSliceData) {
                it.hideViewAndRestState()
            }
        }
    }
    /**
     * ts of the slice being shown, or -1 when none is. Progress ticks arrive many times within one
     * second, and this value stops the same mark from restarting the animations each time.
     */
    private var curPoint: Long = -1

    // 最近一次动画的目标Y轴位置
    private var availableYPos: Float = 0.0f

    /**
     * Source of the video bean whose slice marks are read and whose clipTid is set before each
     * report.
     */
    private var playerContext: PlayerContext? = null

    init {
        initView()
    }

    /**
     * The view starts GONE and fills its parent, anchored to the bottom end above the control-bar
     * margin. The content area and the close countdown both route to onClick.
     */
    private fun initView() {
        visibility = GONE
        bottomMargin = resources.getDimension(R.dimen.lib_vp_bottom_control_margin_bottom).toInt()
        LayoutInflater.from(context).inflate(R.layout.lib_vp_slice_video, this, true)
        val lp = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        lp.gravity = Gravity.END or Gravity.BOTTOM
        lp.setMargins(0, 0, 0, bottomMargin)
        this.layoutParams = lp
        contentView = findViewById(R.id.cl_content)
        sliceVideoViewLayout = findViewById(R.id.slice_video_view)
        findViewById<View>(R.id.cl_content)?.setOnClickListener(this)
        closeProgress = findViewById(R.id.close_progress)
        closeProgress?.setOnClickListener(this)
        recyclingView = findViewById(R.id.recycling_iv)
        titleTv = findViewById(R.id.title_tv)
    }

    fun setBottomControlViewProxy(viewProxy: BottomControlViewProxy) {
        bottomControlViewProxy = viewProxy
    }

    fun setMaskViewProxy(maskViewProxy: MaskViewProxy?) {
        this.maskViewProxy = maskViewProxy
    }

    /**
     * Setting the context also loads its bean's slice marks into sliceMarkMap.
     */
    fun setPlayerContext(playerContext: PlayerContext?) {
        this.playerContext = playerContext
        convertSlickMark(playerContext?.videoBean)
    }

    override fun updateLayoutParamsBaseVideoSize() {
    }

    override fun attach(controlWrapper: ControlWrapper) {
        this.controlWrapper = controlWrapper
    }

    override fun getView(): View {
        return this
    }

    /**
     * The visibility flag is always recorded, but the card moves only once it is showing: up above
     * the bar when the bar appears, back down when it hides.
     */
    override fun onVisibilityChanged(isBottomControlVisible: Boolean, animation: Animation?) {
        this.isBottomControlVisible = isBottomControlVisible
        if (!isShowing) return
        if (isBottomControlVisible) {
            showAnim()
        } else {
            hideAnim()
        }
    }

    override fun onPlayStateChanged(playState: VideoViewState) {

    }

    override fun onPlayerStateChanged(playerState: VideoViewState) {
    }

    /**
     * Converts milliseconds to whole seconds by truncation; for example, 12,999 ms becomes 12.
     * Only a mark at exactly that second triggers the card.
     */
    override fun setProgress(duration: Int, position: Int) {
        val showTs = (position / 1000).toLong()
        if (sliceMarkMap.isNotEmpty()) {
            if (sliceMarkMap.containsKey(showTs)) {
                showSliceVideoView(sliceMarkMap[showTs])
                PlayerLog.logDebugWithTag("SliceVideoView", "setProgress: $showTs curSliceData=$curSliceData")
            }
        }
    }

    /**
     * Used after a seek. It uses the same truncation but looks for a mark within the 4 seconds
     * before the position; for example, dragging to 63,500 ms gives 63, which matches a mark at
     * 60.
     */
    fun slideProgressShow(position: Int) {
        val showTs = (position / 1000).toLong()
        if (sliceMarkMap.isNotEmpty()) {
            val sliceData = findMatch(showTs)
            sliceData?.let {
                showSliceVideoView(it)
                PlayerLog.logDebugWithTag("SliceVideoView", "setProgress: $showTs curSliceData=$curSliceData")
            }
        }
        PlayerLog.logDebugWithTag("SliceVideoView", "setProgress: $showTs")
    }

    override fun onLockStateChanged(isLocked: Boolean) {

    }

    /**
     * A null bean or null list changes nothing. An empty list hides the view. Null entries and
     * entries with ts -1 are skipped, and if no usable mark remains the view is hidden.
     */
    private fun convertSlickMark(bean: MultipleVideoBean?) {
        val list = bean?.sliceMark ?: null
        list?.let {
            if (it.isEmpty()) {
                ViewUtil.hide(this)
            } else {
                for (sliceData in it.filterNotNull()) {
                    if (sliceData.ts != -1L) {
                        sliceMarkMap[sliceData.ts] = sliceData
                    }
                }
                if (sliceMarkMap.isEmpty()) {
                    ViewUtil.hide(this)
                }
            }
        }
    }

    /**
     * Nothing happens while the mask is showing, for incomplete slice data, or for the mark
     * already on screen.
     */
    private fun showSliceVideoView(sliceData: SliceData?) {
        if (maskViewProxy?.isMaskShowing == true) return
        if (sliceData != null && isValidData(sliceData)) {
            if (sliceData.ts != -1L && sliceData.ts == curPoint) return
            if (sliceVideoViewLayout != null) {
                curSliceData = sliceData
                curPoint = sliceData.ts
                ViewUtil.show(this)
                // Posting lets the card be measured first, so its height is known when the
                // positions are computed. In the branches that call doViewAnim directly,
                // availableYPos already holds the new target here. In the segment-bar branch the
                // animation is posted again, so the previous target is used.
                post {
                    showAnim(true)
                    this.translationY = availableYPos
                }
            }
        }
    }

    /**
     * Every target Y is screen height minus card height minus an offset below the card. For
     * example, with a 2000 px screen, a 300 px card and a 150 px bar, the position above the bar
     * is 1550. isSliceVideoShow is true only on a new slice, and only then does the animation end
     * start xAnimIn.
     */
    private fun showAnim(isSliceVideoShow: Boolean = false) {
        if (sliceVideoViewLayout == null) return
        var controlViewContainer: BottomControlViewProxy.IBottomControl? = null
        if (bottomControlViewProxy != null && bottomControlViewProxy!!.controlComponent != null) {
            controlViewContainer = bottomControlViewProxy!!.controlComponent as BottomControlViewProxy.IBottomControl
        }
        // Replaces the initial margin; later offsets use the left-web dimension.
        bottomMargin = resources.getDimension(R.dimen.lib_vp_bottom_left_web_margin_bottom).toInt()
        val videoLHeight = sliceVideoViewLayout!!.height
        if (controlViewContainer != null && controlViewContainer.realBottomControlContainer != null) {
            if (controlViewContainer is BottomSegmentControlView) {
                // Posted on the segment bar container so its height is laid out before use. When
                // the controls are visible the segment bar is hidden, and the card moves from
                // above the segment bar to above the real control container plus the webview
                // margin.
                controlViewContainer.bottomSegmentBarContainer.post {
                    if (isBottomControlVisible) {
                        ViewUtil.hide(controlViewContainer.bottomSegmentBarContainer)
                    }
                    doViewAnim(
                        PlayerScreenUtil.getScreenHeight(context)
                            .toFloat() - controlViewContainer.bottomSegmentBarContainer.height - videoLHeight.toFloat(),
                        (PlayerScreenUtil.getScreenHeight(context)
                            .toFloat() - videoLHeight.toFloat() - (controlViewContainer.realBottomControlContainer.height + resources.getDimension(
                            com.dradenor.sdk.player.ui.R.dimen.lib_vp_bottom_segment_control_webview_margin
                        ))),
                        isSliceVideoShow
                    )
                }
            } else {
                // On a new slice, the from and to positions are equal. The card is placed without
                // visible motion and the animation exists only so its end can start xAnimIn.
                if (isSliceVideoShow) {
                    if (isBottomControlVisible) {
                        doViewAnim(PlayerScreenUtil.getScreenHeight(context)
                            .toFloat() - videoLHeight.toFloat() - controlViewContainer.realBottomControlContainer.height, (PlayerScreenUtil.getScreenHeight(context)
                            .toFloat() - videoLHeight.toFloat() - controlViewContainer.realBottomControlContainer.height), true)
                    } else {
                        doViewAnim(PlayerScreenUtil.getScreenHeight(context)
                            .toFloat() - videoLHeight - bottomMargin, PlayerScreenUtil.getScreenHeight(context)
                            .toFloat() - videoLHeight.toFloat() - bottomMargin, true)
                    }
                } else {
                    // Bar visibility change while the card is showing: the card rises from the
                    // margin position to just above the real control container.
                    doViewAnim(
                        (PlayerScreenUtil.getScreenHeight(context)
                            .toFloat() - videoLHeight.toFloat() - bottomMargin),
                        (PlayerScreenUtil.getScreenHeight(context)
                            .toFloat() - videoLHeight - controlViewContainer.realBottomControlContainer.height)
                    )
                }
            }
        } else {
            // Without a control container the card sits at the margin position; from and to are
            // equal, so nothing moves.
            doViewAnim(
                PlayerScreenUtil.getScreenHeight(context)
                    .toFloat() - videoLHeight - bottomMargin, (PlayerScreenUtil.getScreenHeight(
                    context
                ).toFloat() - videoLHeight - bottomMargin)
            )
        }
    }

    /**
     * Mirror of showAnim for when the bar hides. It never starts xAnimIn, because it passes no
     * listener flag.
     */
    private fun hideAnim() {
        if (sliceVideoViewLayout == null) return
        var controlViewContainer: BottomControlViewProxy.IBottomControl? = null
        if (bottomControlViewProxy != null && bottomControlViewProxy!!.controlComponent != null) {
            controlViewContainer = bottomControlViewProxy!!.controlComponent as BottomControlViewProxy.IBottomControl
        }
        bottomMargin = resources.getDimension(R.dimen.lib_vp_bottom_left_web_margin_bottom).toInt()
        val videoLHeight = sliceVideoViewLayout!!.height
        if (controlViewContainer != null && controlViewContainer.realBottomControlContainer != null) {
            if (controlViewContainer is BottomSegmentControlView) {
                // Brings the segment bar back after 300 ms, the same length as the card animation,
                // so the two do not overlap on screen.
                postDelayed({
                    ViewUtil.makeVisible((controlViewContainer as BottomSegmentControlView) .bottomSegmentBarContainer)
                }, 300)
                // Moves the card from above the real control container down to above the segment
                // bar plus the webview margin.
                doViewAnim(PlayerScreenUtil.getScreenHeight(context)
                    .toFloat() - videoLHeight.toFloat() - controlViewContainer.realBottomControlContainer.height, (PlayerScreenUtil.getScreenHeight(
                    context
                ).toFloat() - videoLHeight.toFloat() - (controlViewContainer.bottomSegmentBarContainer.height + resources.getDimension(
                    R.dimen.lib_vp_bottom_segment_control_webview_margin
                ))))
            } else {
                // Moves the card from above the control container back down to the margin
                // position.
                doViewAnim(
                    (PlayerScreenUtil.getScreenHeight(context)
                        .toFloat() - videoLHeight.toFloat() - controlViewContainer.realBottomControlContainer.height),
                    (PlayerScreenUtil.getScreenHeight(context)
                        .toFloat() - videoLHeight.toFloat() - bottomMargin)
                )
            }
        } else {
            doViewAnim(
                (PlayerScreenUtil.getScreenHeight(context)
                    .toFloat() - videoLHeight.toFloat() - bottomMargin),
                (PlayerScreenUtil.getScreenHeight(context)
                    .toFloat() - videoLHeight.toFloat() - bottomMargin)
            )
        }
    }

    /**
     * The target is stored before the animation starts so showSliceVideoView can snap translationY
     * to it. The end listener fires only when isAnnInNeeded is true and starts xAnimIn; a cancel
     * does not start it.
     */
    private fun doViewAnim(fromY: Float, toY: Float, isAnnInNeeded: Boolean = false) {
        availableYPos = toY
        val sliceVideoViewAnim = ObjectAnimator.ofFloat(
            this, View.TRANSLATION_Y, *floatArrayOf(
                fromY, toY
            )
        )
        sliceVideoViewAnim.duration = 300
        if (isAnnInNeeded) {
            sliceVideoViewAnim.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {}
                override fun onAnimationEnd(animator: Animator) {
                    xAnimIn()
                }

                override fun onAnimationCancel(animator: Animator) {}
                override fun onAnimationRepeat(animator: Animator) {}
            })
        }
        sliceVideoViewAnim.start()
    }

    /**
     * Switches the view's anchor to bottom start and applies the left-web bottom margin, then
     * relayouts.
     */
    private fun updateRootViewLayoutParams() {
        bottomMargin = resources.getDimension(R.dimen.lib_vp_bottom_left_web_margin_bottom).toInt()
        val lp = this.layoutParams as LayoutParams
        lp.gravity = Gravity.START or Gravity.BOTTOM
        lp.setMargins(0, 0, 0, bottomMargin)
        this.layoutParams = lp
        requestLayout()
    }

    /**
     * Removing any pending hide first means only the timer posted below can hide this slice. The
     * countdown runs for 5 seconds while the auto-hide fires at 8 seconds.
     */
    private fun xAnimIn() {
        if (curSliceData == null) return
        removeCallbacks(hideRunnable)
        this.bringToFront()
        isShowing = true
        bindImageUrl(recyclingView, curSliceData!!.cover)
        titleTv?.text = curSliceData!!.title
        closeProgress?.startCountdown(5000L)
        this.post {
            // The card starts just past the right edge and ends 16 dp from it. For example, with a
            // 1080 px screen, a 600 px card and 16 dp equal to 48 px, it ends at 432.
            sliceVideoViewLayout!!.translationX = PlayerScreenUtil.getScreenWidth(context).toFloat()
            val anim = ObjectAnimator.ofFloat(
                sliceVideoViewLayout, View.TRANSLATION_X, *floatArrayOf(
                    PlayerScreenUtil.getScreenWidth(context).toFloat(), PlayerScreenUtil.getScreenWidth(
                        context
                    ).toFloat() - sliceVideoViewLayout!!.width - DensityUtil.dpToPx(
                        context, 16f
                    )
                )
            )
            anim.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {
                    ViewUtil.makeVisible(this@SliceVideoView)
                }

                override fun onAnimationEnd(animator: Animator) {}
                override fun onAnimationCancel(animator: Animator) {}
                override fun onAnimationRepeat(animator: Animator) {}
            })
            anim.duration = 300
            anim.start()
            postDelayed(hideRunnable, 8000)
            // Marks which slice the hide task belongs to; hideRunnable compares this with
            // curSliceData.
            delayHideSliceData = curSliceData
            // clipTid is written into the shared bean before logging, so the show report carries
            // this slice's vid.
            this.playerContext?.videoBean?.clipTid = curSliceData!!.vid
            MediaNLogManager.reportVideoPlay(
                "VIP_ClipVideo_RealShow", this.playerContext?.videoBean
            )
        }
    }

    private fun bindImageUrl(view: RecyclingImageView?, url: String?) {
        // Skips the Glide load when the view's activity is already destroyed.
        if (view != null && !ActivityUtil.isActivityDestroyed(view.context)) {
            Glide.with(view.context).asBitmap().load(url).transform(roundedCorners).into(view)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    /**
     * Cancels the pending auto-hide once the view leaves the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeCallbacks(hideRunnable)
    }

    /**
     * Resetting curPoint lets the same mark show again on a later pass, and clearing isShowing
     * stops moves driven by the control bar. curSliceData is kept.
     */
    private fun hideViewAndRestState() {
        ViewUtil.hide(this)
        isShowing = false
        curPoint = -1
    }

    override fun onClick(v: View) {
        // Close: the timer is cancelled first so it cannot fire after a manual hide.
        if (v.id == R.id.close_progress) {
            removeCallbacks(hideRunnable)
            hideViewAndRestState()
        } else if (v.id == R.id.cl_content) {
            // Content tap, guarded against rapid repeats and incomplete slice data. It logs a
            // click, shows the loading dialog and requests the slice's video info by vid and vt.
            if (!PlayerClickUtil.isFastClick()) {
                if (curSliceData != null) {
                    if (isValidData(curSliceData)) {
                        this.playerContext?.videoBean?.clipTid = curSliceData!!.vid
                        MediaNLogManager.reportVideoPlay("VIP_ClipVideo_Click", this.playerContext?.videoBean)
                        // Assumes the view's context is an Activity.
                        dialogUtil.showLoading(ctx as Activity, "")
                        val input = Vipsearch_video_getvideoinfo.Input.create(
                            "homework",
                            "android",
                            BaseApplication.getVersionCode().toLong(),
                            BaseApplication.getCuid(),
                            curSliceData!!.vid,
                            curSliceData!!.vt
                        )
                        Net.post(ctx, input, object : Net.NetResponseListener<Vipsearch_video_getvideoinfo>() {
                            override fun onResponse(response: Vipsearch_video_getvideoinfo?) {
                                dialogUtil.dismissLoading()
                                // A null response, a missing video or an empty URL all end in the
                                // same failure toast.
                                if (response == null || response.video == null || response.video.videoUrl.isNullOrEmpty()) {
                                    ToastUtils.showToast("数据获取失败")
                                } else {
                                    playerContext?.videoBean?.let { videoBean ->
                                        val cloneData = videoBean.clone() as MultipleVideoBean
                                        cloneData.setUrl(UrlUtils.getQueryParam(response.video.videoUrl, "c"))
                                        cloneData.setVideoPlayKey(UrlUtils.getQueryParam(response.video.videoUrl, "n"))
                                        cloneData.videoId = response.video.videoId
                                        cloneData.videoTime = response.video.videoTime
                                        cloneData.courseId = response.courseId.toString()
                                        cloneData.tid = response.tid
                                        cloneData.videoCategory = response.video.videoCategory.toString()
                                        cloneData.videoType = response.videoType.toString()
                                        cloneData.cateMark = ArrayList()
                                        // With empty marks, the opened page has no slice marks; on
                                        // a view of this class, convertSlickMark then hides the
                                        // card.
                                        cloneData.sliceMark = ArrayList()
                                        cloneData.feedbackUrl = ""

                                        // The activity is looked up before the new page opens.
                                        // Afterwards the controls are hidden and back navigation
                                        // is enabled on a BaseVipActivity.
                                        val activity = PlayerUtils.getActivity(context)
                                        PlayerRouterUtils.getPlayerRouter()?.openVideoPage(context as Activity, cloneData)
                                        controlWrapper?.hide()
                                        if (activity is BaseVipActivity<*>) activity.setBackEnabled(true)
                                    }
                                }
                            }
                        }, object : Net.ErrorListener() {
                            // A network error dismisses the loading dialog and shows the same
                            // failure toast.
                            override fun onErrorResponse(e: NetException?) {
                                dialogUtil.dismissLoading()
                                ToastUtils.showToast("数据获取失败")
                            }
                        })
                    }
                }
            }
        }
    }

    /**
     * A slice counts as valid only when vid, title and cover are non-empty and vt is not -1. A
     * null slice fails because its vid reads as empty.
     */
    private fun isValidData(sliceData: SliceData?): Boolean {
        return !TextUtils.isEmpty(sliceData?.vid) && !TextUtils.isEmpty(sliceData?.title) && !TextUtils.isEmpty(
            sliceData?.cover
        ) && sliceData?.vt != -1L
    }

    // 查找起始秒数在 [ts, ts + 4] 区间内的切片
    private fun findMatch(ms: Long): SliceData? {
        // The argument holds whole seconds, as passed by slideProgressShow. The first entry in
        // HashMap iteration order whose window contains it is returned, so when two marks are
        // within 4 seconds of each other, which one wins is not fixed. For example, 63 matches a
        // mark at 60 but not one at 58.
        val iterator: MutableIterator<*> = sliceMarkMap.entries.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next() as Map.Entry<Long, SliceData>
            val interval = entry.key
            val value = entry.value
            if (interval <= ms && ms <= interval + 4) {
                return value
            }
        }
        return null
    }
}

/*
 * Draws a horizontal seek bar with a background track, a buffered segment, a gradient-filled
 * played segment, circular markers at key positions and a round thumb, and turns touches into seek
 * positions. Positions arrive as longs in the units of totalDuration and are stored as fractions
 * from 0 to 1. onSizeChanged caches the geometry and gradient that onDraw reads, so drawing
 * depends on a size pass having run first. Touches are split into taps and drags by the system
 * touch slop, and drags snap to nearby key points. On key points the first tap asks the listener
 * to show a bubble and a second tap on the same point seeks there, while setProgress,
 * setBufferedProgress and setDuration feed playback state back in.
 */
package com.dradenor.sdk.player.ui.component.bottom.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import com.dradenor.sdk.player.ui.R
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * Every mapping between a position and an x coordinate uses the track's left edge plus the
 * fraction times the track width, where the track width is the view width minus left and right
 * padding.
 */
class KeyPointSeekBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val bgPaint = Paint().apply { style = Paint.Style.FILL }
    private val bufferProgressPaint = Paint().apply { style = Paint.Style.FILL }
    private val progressPaint = Paint().apply { style = Paint.Style.FILL }
    private val keyPointPaint = Paint().apply { style = Paint.Style.FILL }
    private val thumbPaint = Paint().apply { style = Paint.Style.FILL }

    /**
     * These dimensions start at dp defaults scaled by display density and are overwritten from
     * styled attributes in init.
     */
    private var barHeight = dpToPx(8)
    private var thumbRadius = dpToPx(16)
    private var keyPointRadius = dpToPx(5)
    private var keyPointColor = Color.WHITE
    private var keyPointPassColor = Color.BLUE
    private var gradientStartColor = Color.parseColor("#0FAFFF")
    private var gradientMiddleColor = Color.parseColor("#399FFE")
    private var gradientEndColor = Color.parseColor("#0F8FFF")
    /**
     * Stays null until the first onSizeChanged, so a draw before that fills the played segment
     * with the plain progressPaint color.
     */
    private var gradientShader: Shader? = null
    /**
     * Fraction of totalDuration already played; every setter and touch path clamps it to 0..1, and
     * bufferedProgress follows the same range.
     */
    private var currentProgress = 0.0f
    private var bufferedProgress = 0.0f
    /**
     * Starts positive so divisions by totalDuration never hit zero before setDuration, which
     * rejects zero and negative values.
     */
    private var totalDuration = 1000L * 1000 * 1000
    /**
     * Kept sorted by position in addKeyPoint; getTargetPositionFirstKeyPoint relies on that order.
     */
    private val keyPoints = mutableListOf<KeyPoint>()
    /**
     * Set once a move after ACTION_DOWN passes touchSlop; while set, setProgress ignores playback
     * updates so the thumb follows the finger.
     */
    private var isDragging = false
    /**
     * Screen coordinates of the last ACTION_DOWN, compared against later moves to detect a drag.
     */
    private var mLastRawX = 0f
    private var mLastRawY = 0f
    private val barRect = RectF()
    private val bufferedRect = RectF()
    private val progressRect = RectF()
    private var barTop = 0f
    private var barY = 0f
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var barBottom = 0f
    private var usefulWidth = 0
    private var usefulLeft = 0f
    /**
     * Key point whose bubble is currently offered; cleared only by a second tap on that same
     * position or by resetLastKeyPoint.
     */
    private var lastClickKeyPoint: KeyPoint? = null
    /**
     * Becomes true after the first setProgress call, so the guide check can run on that call
     * alone.
     */
    private var isUpdate = false
    private val TAG = "PlayerSeekBar"
    private var isShowGuide = false

    /**
     * Every onStopTrackingTouch raised by the bar is followed by hideBubble.
     */
    interface OnSeekBarChangeListener {

        fun hideBubble()

        /**
         * Raised on a tap on a key point when no bubble is remembered, or when a different key
         * point was remembered.
         */
        fun onKeyPointClickShowBubble(point: KeyPoint)

        /**
         * Receives the committed position after a drag ends, a tap on the track, or a second tap
         * on the same key point.
         */
        fun onStopTrackingTouch(progress: Long)

        /**
         * Raised for each move while dragging, with either the finger position or a snapped key
         * point position.
         */
        fun onProgressChanged(progress: Long)

        fun showFistNearKeyPointBubble(point: KeyPoint)

    }

    var progressListener: OnSeekBarChangeListener? = null

    /**
     * Reads colors and sizes from the styleable with the same defaults as the field initializers;
     * the finally block recycles the TypedArray even if a lookup throws.
     */
    init {
        val typedArray = context.theme.obtainStyledAttributes(
            attrs, R.styleable.lib_vp_KeyPointSeekBar, defStyleAttr, 0
        )
        try {
            val bgColor = typedArray.getColor(
                R.styleable.lib_vp_KeyPointSeekBar_lib_vp_bgColor, Color.parseColor("#52FFFFFF")
            )
            val progressColor = typedArray.getColor(
                R.styleable.lib_vp_KeyPointSeekBar_lib_vp_progressColor, Color.parseColor("#00ff00")
            )
            keyPointColor = typedArray.getColor(
                R.styleable.lib_vp_KeyPointSeekBar_lib_vp_keyPointColor, Color.WHITE
            )
            keyPointPassColor = typedArray.getColor(
                R.styleable.lib_vp_KeyPointSeekBar_lib_vp_keyPointPassColor, Color.BLUE
            )
            val thumbColor = typedArray.getColor(
                R.styleable.lib_vp_KeyPointSeekBar_lib_vp_thumbColor, Color.parseColor("#22000000")
            )
            barHeight = typedArray.getDimension(
                R.styleable.lib_vp_KeyPointSeekBar_lib_vp_barHeight, dpToPx(8)
            )
            thumbRadius = typedArray.getDimension(
                R.styleable.lib_vp_KeyPointSeekBar_lib_vp_thumbRadius, dpToPx(16)
            )
            keyPointRadius = typedArray.getDimension(
                R.styleable.lib_vp_KeyPointSeekBar_lib_vp_keyPointRadius, dpToPx(5)
            )
            gradientStartColor = typedArray.getColor(
                R.styleable.lib_vp_KeyPointSeekBar_lib_vp_gradientStartColor, Color.parseColor("#0FAFFF")
            )
            gradientMiddleColor = typedArray.getColor(
                R.styleable.lib_vp_KeyPointSeekBar_lib_vp_gradientMiddleColor, Color.parseColor("#399FFE")
            )
            gradientEndColor = typedArray.getColor(
                R.styleable.lib_vp_KeyPointSeekBar_lib_vp_gradientEndColor, Color.parseColor("#0F8FFF")
            )
            bgPaint.color = bgColor
            // The buffered paint reuses the background RGB with double the alpha, capped at 255:
            // alpha 100 becomes 200, alpha 200 becomes 255.
            val alpha = Color.alpha(bgColor)
            val cappedAlpha = alpha.coerceAtMost(255)
            bufferProgressPaint.color = Color.argb(
                (cappedAlpha * 2).coerceAtMost(255),
                Color.red(bgColor),
                Color.green(bgColor),
                Color.blue(bgColor)
            )
            progressPaint.color = progressColor
            keyPointPaint.color = keyPointColor
            thumbPaint.color = thumbColor
        } finally {
            typedArray.recycle()
        }
        setLayerType(LAYER_TYPE_HARDWARE, null)
    }

    /**
     * Does nothing when every key point lies before progress. Storing the point in
     * lastClickKeyPoint means one later tap on it seeks instead of showing the bubble again.
     */
    private fun calculateAndTryShowFirstNearBubble(progress: Long) {
        val point = getTargetPositionFirstKeyPoint(progress)
        point?.let {
            progressListener?.showFistNearKeyPointBubble(point)
            isShowGuide = true
            lastClickKeyPoint = point
        }
    }

    private fun dpToPx(dp: Int): Float = dp * resources.displayMetrics.density

    /**
     * Scans all key points for the closest x and returns it only within twice keyPointRadius: with
     * a 10 px radius, a point 15 px away is returned and one 25 px away yields null. It does not
     * set xPos.
     */
    private fun getNearestKeyPoint(touchX: Float): KeyPoint? {
        val touchTolerance = keyPointRadius * 2
        var nearestKeyPoint: KeyPoint? = null
        var minDistance = Float.MAX_VALUE

        for (keyPoint in keyPoints) {
            val pointPos = getUsefulLeft() + keyPoint.position.toFloat() / totalDuration * getUsefulWidth()
            val distance = abs(touchX - pointPos)
            if (distance < minDistance) {
                minDistance = distance
                nearestKeyPoint = keyPoint
            }
        }

        return if (minDistance <= touchTolerance) nearestKeyPoint else null
    }

    /**
     * Returns the first point whose position is at or after pos and records its x; since keyPoints
     * is sorted, this is the nearest upcoming point.
     */
    private fun getTargetPositionFirstKeyPoint(pos: Long): KeyPoint? {
        for (keyPoint in keyPoints) {
            val pointPos = getUsefulLeft() + keyPoint.position.toFloat() / totalDuration * getUsefulWidth()
            if (pos <= keyPoint.position) {
                keyPoint.xPos = pointPos
                return keyPoint
            }
        }
        return null
    }

    /**
     * Returns the first point in list order within twice keyPointRadius, which is not necessarily
     * the closest when markers overlap, and records its x.
     */
    private fun getTouchedKeyPoint(event: MotionEvent): KeyPoint? {
        for (keyPoint in keyPoints) {
            val pointPos = getUsefulLeft() + keyPoint.position.toFloat() / totalDuration * getUsefulWidth()

            if (abs(event.x - pointPos) <= keyPointRadius * 2) {
                keyPoint.xPos = pointPos
                return keyPoint
            }
        }
        return null
    }

    private fun getUsefulBottom(): Int {
        return paddingBottom + ((layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)
    }

    private fun getUsefulHeight(): Int {
        return height - paddingTop - paddingBottom - ((layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin
            ?: 0) - ((layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)
    }

    private fun getUsefulLeft(): Int {
        return paddingLeft
    }

    private fun getUsefulRight(): Int {
        return paddingLeft + ((layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0)
    }

    private fun getUsefulTop(): Int {
        return paddingTop + ((layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0)
    }

    /**
     * Touch code calls this live, whereas onDraw uses the copy cached in onSizeChanged.
     */
    private fun getUsefulWidth(): Int {
        return width - paddingLeft - paddingRight
    }

    /**
     * Works in screen coordinates; exceeding touchSlop on either axis counts as a drag.
     */
    private fun isMovementBeyondThreshold(event: MotionEvent): Boolean {
        val deltaX = abs(event.rawX - this.mLastRawX)
        val deltaY = abs(event.rawY - this.mLastRawY)
        return deltaX > touchSlop || deltaY > touchSlop
    }

    /**
     * Points may be added in any order because the list is re-sorted; equal positions are all
     * kept.
     */
    fun addKeyPoint(position: Long, text: String) {
        keyPoints.add(KeyPoint(position, text))
        if (keyPoints.size > 1) {
            keyPoints.sortBy { it.position }
        }
    }

    /**
     * Layers go back to front: track, buffered segment, played segment, markers, then thumb. All
     * are centred on barY with corner radius half the bar height.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        barRect.set(usefulLeft,
            barTop,
            usefulLeft + usefulWidth,
            barBottom)
        canvas.drawRoundRect(barRect, barHeight / 2, barHeight / 2, bgPaint)

        // For example, bufferedProgress 0.5 with usefulWidth 400 gives a 200 px segment; a zero
        // width is skipped.
        val bufferWidth = bufferedProgress * usefulWidth
        if (bufferWidth > 0) {
            bufferedRect.set(usefulLeft,
                barTop,
                usefulLeft + bufferWidth,
                barBottom)
            canvas.drawRoundRect(bufferedRect,
                barHeight / 2,
                barHeight / 2,
                bufferProgressPaint)
        }

        val progressWidth = currentProgress * usefulWidth
        if (progressWidth > 0) {
            progressRect.set(usefulLeft,
                barTop,
                usefulLeft + progressWidth,
                barBottom)
            // The gradient spans the whole track, so the played segment shows only the part of it
            // up to the thumb. Alpha is reset to opaque on every frame.
            progressPaint.shader = gradientShader
            progressPaint.alpha = 0xFF
            canvas.drawRoundRect(progressRect,
                barHeight / 2,
                barHeight / 2,
                progressPaint)
        }

        if (totalDuration > 0 && keyPoints.isNotEmpty()) {
            for (keyPoint in keyPoints) {
                // A marker at or left of the played end takes keyPointPassColor and one beyond it
                // keyPointColor, so the shared paint is recolored for each marker.
                val x = keyPoint.position.toFloat() / totalDuration * usefulWidth
                if (x > currentProgress * usefulWidth) {
                    keyPointPaint.color = keyPointColor
                } else {
                    keyPointPaint.color = keyPointPassColor
                }
                canvas.drawCircle(usefulLeft + x, barY, keyPointRadius, keyPointPaint)
            }
        }

        if (totalDuration > 0) {
            val thumbX = currentProgress * usefulWidth
            canvas.drawCircle(usefulLeft + thumbX, barY, thumbRadius, thumbPaint) // 滑动条
        }
    }

    /**
     * Forces the height to exactly twice thumbRadius plus barHeight, whatever the parent asks;
     * with the defaults this is 40 dp.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec((thumbRadius * 2 + barHeight).toInt(), MeasureSpec.EXACTLY)
        )
    }

    /**
     * barY is the middle of the area between top and bottom padding, and the gradient runs
     * horizontally across the cached track width.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        usefulWidth = getUsefulWidth()
        usefulLeft = getUsefulLeft().toFloat()
        barY = paddingTop + (height - paddingTop - paddingBottom) / 2f
        barTop = barY - barHeight / 2
        barBottom = barY + barHeight / 2

        gradientShader = LinearGradient(usefulLeft,
            barTop,
            usefulLeft + usefulWidth,
            barTop,
            intArrayOf(
                gradientStartColor,
                gradientMiddleColor,
                gradientEndColor
            ),
            floatArrayOf(0.0f, 0.5f, 1.0f),
            Shader.TileMode.CLAMP)
    }

    /**
     * Returning true for every event keeps the whole gesture after ACTION_DOWN in this view.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val rawX = event.rawX
        val rawY = event.rawY

        when (event.action) {

            MotionEvent.ACTION_DOWN -> {
                mLastRawX = rawX
                mLastRawY = rawY
                isDragging = false
            }

            MotionEvent.ACTION_MOVE -> {
                if (isDragging) {
                    // Once dragging starts, this stops the parent from intercepting, so a
                    // scrolling container cannot take over the gesture.
                    parent.requestDisallowInterceptTouchEvent(true)
                    // A key point within tolerance pins progress to its exact position. Otherwise
                    // progress follows the finger: with usefulLeft 20, width 400 and x 120, (120 -
                    // 20) / 400 = 0.25, and a totalDuration of 60000 reports 15000.
                    val keyPoint: KeyPoint? = getNearestKeyPoint(event.x)
                    Log.d(TAG, "onTouchEvent: MotionEvent.ACTION_MOVE isDragging=$isDragging point=$keyPoint")
                    if (keyPoint == null) {
                        currentProgress = min(
                            1.0f,
                            max(
                                0.0f,
                                (event.x - getUsefulLeft()) / getUsefulWidth()
                            )
                        )
                        progressListener?.onProgressChanged((currentProgress * totalDuration).toLong())
                    } else {
                        currentProgress = keyPoint.position.toFloat() / totalDuration
                        progressListener?.onProgressChanged(keyPoint.position)
                    }
                    invalidate()
                } else {
                    // Until the slop is passed, moves only update isDragging, and the thumb stays
                    // put.
                    isDragging = isMovementBeyondThreshold(event)
                }
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {

                // The release x, clamped and not snapped, becomes the committed position. Clearing
                // isDragging lets setProgress resume.
                if (isDragging) {
                    currentProgress = min(
                        1.0f,
                        max(
                            0.0f,
                            (event.x - getUsefulLeft()) / getUsefulWidth()
                        )
                    )
                    progressListener?.onStopTrackingTouch((currentProgress * totalDuration).toLong())
                    progressListener?.hideBubble()
                    invalidate()
                    isDragging = false
                } else if (event.action == MotionEvent.ACTION_UP) {
                    val clickKeyPoint: KeyPoint? = getTouchedKeyPoint(event)
                    // With no remembered point, a tap on a key point only shows its bubble, and a
                    // tap elsewhere seeks to the tapped x.
                    if (lastClickKeyPoint == null) {
                        if (clickKeyPoint == null) {
                            currentProgress = min(
                                1.0f,
                                max(
                                    0.0f,
                                    (event.x - getUsefulLeft()) / getUsefulWidth()
                                )
                            )
                            progressListener?.onStopTrackingTouch((currentProgress * totalDuration).toLong())
                            progressListener?.hideBubble()
                            invalidate()
                        } else {
                            progressListener?.onKeyPointClickShowBubble(clickKeyPoint)
                            lastClickKeyPoint = clickKeyPoint
                        }
                    } else {
                        // With a remembered point, a tap off any marker seeks and keeps that
                        // memory. Tapping the same position again seeks exactly there and forgets
                        // it, and tapping another marker moves the bubble.
                        if (clickKeyPoint == null) {
                            currentProgress = min(
                                1.0f,
                                max(
                                    0.0f,
                                    (event.x - getUsefulLeft()) / getUsefulWidth()
                                )
                            )
                            progressListener?.onStopTrackingTouch((currentProgress * totalDuration).toLong())
                            progressListener?.hideBubble()
                            invalidate()
                        } else {
                            if (lastClickKeyPoint?.position == clickKeyPoint.position) {
                                currentProgress = clickKeyPoint.position.toFloat() / totalDuration
                                progressListener?.onStopTrackingTouch(clickKeyPoint.position)
                                progressListener?.hideBubble()
                                invalidate()
                                lastClickKeyPoint = null
                            } else {
                                progressListener?.onKeyPointClickShowBubble(clickKeyPoint)
                                lastClickKeyPoint = clickKeyPoint
                            }
                        }

                    }
                }
            }
        }
        return true
    }

    /**
     * After this, the next tap on any key point shows its bubble instead of seeking.
     */
    fun resetLastKeyPoint() {
        lastClickKeyPoint = null
    }

    /**
     * Clamping to 0..totalDuration keeps the segment between empty and full.
     */
    fun setBufferedProgress(progress: Long) {
        var targetProgress = progress.coerceAtLeast(0).coerceAtMost(totalDuration)
        this.bufferedProgress = targetProgress.toFloat() / totalDuration
        invalidate()
    }


    /**
     * A rejected duration keeps the old one. Stored fractions are not rescaled, so the thumb keeps
     * its relative place until the next setProgress.
     */
    fun setDuration(totalDuration: Long) {
        if (totalDuration <= 0) return
        this.totalDuration = totalDuration
        invalidate()
    }

    /**
     * For example, 30000 with totalDuration 120000 is stored as 0.25.
     */
    fun setProgress(progress: Long) {
        if (isDragging) return

        var targetProgress = progress.coerceAtLeast(0).coerceAtMost(totalDuration)
        currentProgress = targetProgress.toFloat() / totalDuration
        invalidate()
        // Only the first call can show the guide, and only if its clamped position is at most 5000
        // and no guide was shown yet.
        if (!isUpdate && targetProgress <= 5000 && !isShowGuide) {
            calculateAndTryShowFirstNearBubble(targetProgress)
        }
        isUpdate = true
    }

}

/*
 * Draws a horizontal seek bar split into segments, with a progress fill, gap markers, centred
 * labels and an optional thumb, and turns touches into progress updates and listener callbacks.
 * onMeasure derives the track's left, right and top edges from padding and thumb size. onDraw then
 * paints the segment shapes as a mask, colours progress and the remaining track through that mask,
 * and layers gaps, text and the thumb on top. Progress is a Long kept between min and max, and
 * callbacks report it as a Float fraction of max minus min. Drawing and dragging share
 * thumbCenterX: drawing recomputes it from progress, and dragging moves it and derives progress
 * back from it.
 */
package com.dradenor.sdk.player.ui.component.bottom.segment.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.math.MathUtils
import com.dradenor.sdk.player.ui.R
import com.dradenor.sdk.player.util.PlayerScreenUtil
import kotlin.math.abs

class SegmentSeekBarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {

    // <editor-fold defaultstate="collapsed" desc="Private Properties">
    private var mLeft = 0f
    private var mRight = 0f
    /**
     * Top edge of the track, shifted down by half the height difference when the thumb is taller
     * than the second track, so the track sits vertically centred on the thumb.
     */
    private var mTop = 0f
    /**
     * Always mRight minus mLeft. Every progress-to-pixel conversion divides or multiplies by it.
     */
    private var trackLength = 0f

    private var isThumbOnDragging = false
    /**
     * Pixel x of the thumb centre. drawSecondTrack overwrites it from progressValue on every draw,
     * and the touch handlers overwrite it while dragging.
     */
    private var thumbCenterX = 0f
    /**
     * Offset between the thumb centre and the finger at ACTION_DOWN. Adding it during ACTION_MOVE
     * keeps the thumb from jumping to the finger when grabbed off-centre.
     */
    private var dx = 0f

    /**
     * Drawn in insertion order. The last segment's maxValue is used as the full-scale value for
     * all x positions, so segments are expected in ascending order.
     */
    private val segments: MutableList<SeekBarSegment> by lazy { mutableListOf<SeekBarSegment>() }
    private val mPaint: Paint by lazy { Paint().apply { isAntiAlias = true } }
    /**
     * SRC_IN keeps only destination pixels already covered, so the progress colours show only
     * where segment shapes were painted.
     */
    private val progressXfermode: PorterDuffXfermode by lazy { PorterDuffXfermode(PorterDuff.Mode.SRC_IN) }
    private val rectBounds: Rect by lazy { Rect() }
    private val segmentRect: Rect by lazy { Rect() }
    private val segmentPath: Path by lazy { Path() }
    private val rectText: Rect by lazy { Rect() }
    private val roundRectangleBounds: RectF by lazy { RectF() }

    /**
     * Eight corner radii for addRoundRect, as top-left, top-right, bottom-right, bottom-left x/y
     * pairs. This array rounds only the left corners, and radiiRTB only the right ones.
     */
    private var radiiLTB = floatArrayOf()
    private var radiiRTB = floatArrayOf()

    private var listener: OnSeekBarChangeListener? = null
    private var seekBarClickListener: OnSeekBarClickListener? = null

    private var min = 0L
    private var max = 1000L
    private var progressValue = 0L
    /**
     * Always max minus min after initConfigByPriority, which keeps it positive because it resets
     * equal bounds and swaps reversed ones.
     */
    private var delta = 0L


    /**
     * 0 draws square ends, 1 rounds the outer corners of the first and last segment, and any other
     * value draws square ends.
     */
    private var sideStyle = 0
    /**
     * 0 hides the thumb and keeps the track edges at the padding. Any other value draws the thumb
     * and insets the track by half the thumb width.
     */
    private var thumbShow = 0
    /**
     * Assigning through the setter rebuilds both corner-radius arrays. The initializer value
     * stores into the backing field without calling the setter.
     */
    var trackRoundRadius = 4
        set(value) {
            field = value
            updateTrackRoundRadius(value.toFloat())
        }
    /**
     * When true, a touch on the track jumps the thumb there and starts a drag. When false, the
     * touch is only reported to the click listener.
     */
    private var isTouchToSeek = false
    var segmentTextSize = 0
    private var segmentTextColor = Color.WHITE


    var trackSize = 0
    private var trackColor = 0

    var secondTrackSize = 0
    private var secondTrackColor = 0

    var thumbHeight = 0
    var thumbWidth = 0
    var thumbRadius = 0
    private var thumbColor = 0

    /**
     * Gap between adjacent segments in pixels. It trims each non-first segment's left edge and is
     * the width of each painted gap marker.
     */
    var gapWidth = 1
    private var gapColor = Color.WHITE

    /**
     * Stops parent views such as scrolling containers from stealing the rest of the gesture while
     * dragging.
     */
    private fun attemptClaimDrag() {
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true)
        }
    }

    /**
     * The offscreen layer lets the black segment shapes act as a mask. Without saveLayer, SRC_IN
     * would combine with whatever the window already holds.
     */
    private fun drawProgressTrack(canvas: Canvas) {
        mPaint.strokeCap = Paint.Cap.ROUND
        val checkPoint = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), mPaint)

        //draw track
        drawTrack(canvas)

        //draw progress
        mPaint.xfermode = progressXfermode
        // Draws with SRC_IN, so only the parts of the two coloured rectangles that overlap segment
        // shapes remain. Gaps between segments stay transparent.
        drawSecondTrack(canvas)

        // The xfermode is cleared before restoring so that gaps, text and the thumb, drawn later
        // with the same paint, draw normally.
        mPaint.xfermode = null
        canvas.restoreToCount(checkPoint)
    }

    private fun drawSecondTrack(canvas: Canvas) {
        // Example: mLeft 10, trackLength 300, min 0, delta 1000, progress 250 gives thumbCenterX
        // 10 + 0.3 × 250 = 85. The thumb drawn later in the same onDraw uses this value.
        thumbCenterX = if (progressValue == 0L) {
            mLeft
        } else {
            mLeft + trackLength / delta * (progressValue - min)
        }
        // The left part, up to the thumb, takes the second-track colour. The right part, from the
        // thumb to mRight, takes the base track colour.
        segmentRect.set(mLeft.toInt(), mTop.toInt(), thumbCenterX.toInt(), mTop.toInt() + trackSize)
        mPaint.color = secondTrackColor
        canvas.drawRect(segmentRect, mPaint)
        segmentRect.set(thumbCenterX.toInt(), mTop.toInt(), mRight.toInt(), mTop.toInt() + trackSize)
        mPaint.color = trackColor
        canvas.drawRect(segmentRect, mPaint)
    }


    // <editor-fold defaultstate="collapsed" desc="Draw">

    private fun drawSegment(canvas: Canvas, segment: SeekBarSegment, index: Int, lastIndex: Int, largestNumber: Number) {
        // isEnd compares against size minus one. With a single segment both flags are true, and
        // the isStart branch picks the left-rounded shape.
        val isStart = index == 0
        val isEnd = index == lastIndex - 1
        // Maps segment values to pixels with the last segment's maxValue as full scale. Example:
        // trackLength 300, largest 100, segment 40 to 70 gives left mLeft + 120, plus gapWidth
        // when not first, and right mLeft + 210.5, truncated.
        var left = (mLeft + trackLength / largestNumber.toFloat() * segment.minValue).toInt()
        if (!isStart) {
            left += gapWidth
        }
        val right = (mLeft + trackLength / largestNumber.toFloat() * segment.maxValue + 0.5).toInt()

        rectBounds.set(left, mTop.toInt(), right, mTop.toInt() + trackSize)
        segmentRect.set(rectBounds)
        mPaint.color = Color.BLACK
        // The shapes are painted black only as a mask inside the layer. Their colour never shows,
        // because SRC_IN later replaces it.
        if (isStart || isEnd) {
            when (sideStyle) {
                0 -> {
                    canvas.drawRect(rectBounds, mPaint)
                }
                1 -> {// rounded outer corner on the first and last segment
                    val top = mTop.toInt()
                    roundRectangleBounds.set(left.toFloat(), top.toFloat(), right.toFloat(), top + trackSize.toFloat())
                    if (isStart) {
                        segmentPath.addRoundRect(roundRectangleBounds, radiiLTB, Path.Direction.CW)
                    } else {
                        segmentPath.addRoundRect(roundRectangleBounds, radiiRTB, Path.Direction.CW)
                    }
                    canvas.drawPath(segmentPath, mPaint)
                    // The shared path is reset after each use so the next rounded end does not
                    // redraw the previous shape.
                    segmentPath.reset()
                }
                else -> {
                    canvas.drawRect(rectBounds, mPaint)
                }
            }
        } else {
            canvas.drawRect(rectBounds, mPaint)
        }
    }

    /**
     * 画间隔线
     * @param canvas Canvas
     * @param segment SeekBarSegment
     * @param index Int
     * @param largestNumber Number
     */
    private fun drawSegmentGap(canvas: Canvas, segment: SeekBarSegment, index: Int, largestNumber: Number) {
        val isStart = index == 0
        // The gap marker sits at the segment's start, covering exactly the strip that drawSegment
        // left unpainted by shifting the left edge by gapWidth.
        val startLeft = mLeft + trackLength / largestNumber.toFloat() * segment.minValue
        // Uses getXTop and secondTrackSize for the marker's vertical extent, rather than mTop and
        // trackSize.
        val top = getXTop()

        // The first segment has no gap before it, so nothing is drawn for index 0.
        if (!isStart) {
            mPaint.color = gapColor
            roundRectangleBounds.set(startLeft, top, startLeft + gapWidth, top + secondTrackSize)
            canvas.drawRect(roundRectangleBounds, mPaint)
        }
    }

    /**
     * 画间隔线
     * @param canvas Canvas
     */
    private fun drawSegmentGaps(canvas: Canvas) {
        val lastIndex = segments.size
        if (lastIndex > 0) {
            // Returns early on an empty list, so an empty bar shows no gaps and no scale value is
            // read.
            val largestValue = segments[segments.size - 1].maxValue
            for (i in 0 until lastIndex) {
                drawSegmentGap(canvas, segments[i], i, largestValue)
            }
        }
    }


    private fun drawSegmentText(canvas: Canvas, segment: SeekBarSegment, index: Int, largestNumber: Number) {
        val isStart = index == 0
        val left = if (isStart) {
            (mLeft + trackLength / largestNumber.toFloat() * segment.minValue).toInt()
        } else {
            (mLeft + trackLength / largestNumber.toFloat() * segment.minValue).toInt() + gapWidth
        }
        // Computed like drawSegment's bounds, but the right edge is truncated without rounding.
        val right = (mLeft + trackLength / largestNumber.toFloat() * segment.maxValue).toInt()

        val customText = segment.customText
        mPaint.textSize = segmentTextSize.toFloat()
        mPaint.getTextBounds(customText, 0, customText.length, rectText)
        val width = right - left
        // A label wider than its segment is skipped entirely rather than clipped.
        if (width < rectText.width()) {
            return
        }
        rectBounds.set(left, mTop.toInt(), right, mTop.toInt() + trackSize)
        segmentRect.set(rectBounds)
        mPaint.color = segmentTextColor
        drawTextCentredInRect(canvas, mPaint, customText, segmentRect)
    }

    private fun drawSegmentsText(canvas: Canvas) {
        mPaint.textAlign = Paint.Align.CENTER
        val lastIndex = segments.size
        if (lastIndex > 0) {
            val largestValue = segments.last().maxValue
            for (i in 0 until lastIndex) {
                drawSegmentText(canvas, segments[i], i, largestValue)
            }
        }
    }


    private fun drawTextCentredInRect(canvas: Canvas, paint: Paint, text: String, rect: Rect) {
        drawTextCentredInRectWithSides(canvas, paint, text, rect.left.toFloat(), rect.top.toFloat(), rect.right.toFloat(), rect.bottom.toFloat())
    }

    private fun drawTextCentredInRectWithSides(canvas: Canvas, paint: Paint, text: String, left: Float, top: Float, right: Float, bottom: Float) {
        paint.textAlign = Paint.Align.CENTER
        // Vertical centring: adding half the text height minus the descent to the rectangle's
        // midline puts the visual middle of the glyphs on that midline.
        val textHeight = paint.descent() - paint.ascent()
        val textOffset = textHeight / 2 - paint.descent()
        // Empty labels skip drawText, although the caller has already measured them.
        if (!TextUtils.isEmpty(text)) {
            canvas.drawText(text, (left + right) / 2f, (top + bottom) / 2f + textOffset, paint)
        }
    }

    private fun drawThumb(canvas: Canvas) {
        // 0: no thumb
        if (thumbShow == 0) {
            return
        }
        mPaint.strokeCap = Paint.Cap.ROUND
        // A thumb no taller than the track is pushed down by half the height difference so both
        // share a centre line. A taller thumb starts at the top padding, where getXTop has already
        // moved the track down.
        val top = if (thumbHeight <= secondTrackSize) {
            paddingTop + thumbTopPadding
        } else {
            paddingTop.toFloat()
        }
        // Horizontal placement relies on thumbCenterX having just been recomputed by
        // drawSecondTrack in the same onDraw pass.
        roundRectangleBounds.set(thumbCenterX - thumbWidth / 2, top, thumbCenterX + thumbWidth / 2, thumbHeight + top)
        mPaint.color = thumbColor
        canvas.drawRoundRect(roundRectangleBounds, thumbRadius.toFloat(), thumbRadius.toFloat(), mPaint)
    }

    private fun drawTrack(canvas: Canvas) {
        val lastIndex = segments.size
        if (lastIndex > 0) {
            val largestValue = segments.last().maxValue
            for (i in 0 until lastIndex) {
                drawSegment(canvas, segments[i], i, lastIndex, largestValue)
            }
        }
    }
    // </editor-fold>


    private val thumbTopPadding: Float
        get() = abs(secondTrackSize - thumbHeight) / 2f

    /**
     * With no thumb the track starts at the left padding. Otherwise it starts half a thumb width
     * further in, so the thumb centred on progress 0 stays inside the view.
     */
    private fun getXLeft(): Float {
        return when (thumbShow) {
            0 -> {
                val left = paddingLeft.toFloat()
                left
            }
            1 -> {
                val left = paddingLeft + thumbWidth / 2f
                left
            }
            else -> {
                val left = paddingLeft + thumbWidth / 2f
                left
            }
        }
    }

    /**
     * Mirror of getXLeft, using measuredWidth, so it is only meaningful after onMeasure has set
     * the measured size.
     */
    private fun getXRight(): Float {
        return when (thumbShow) {
            0 -> {
                val right = (measuredWidth - paddingRight).toFloat()
                right
            }
            1 -> {
                val right = measuredWidth - paddingRight - thumbWidth / 2f
                right
            }
            else -> {
                val right = measuredWidth - paddingRight - thumbWidth / 2f
                right
            }
        }
    }

    /**
     * The track is pushed down only when a visible thumb is taller than the second track.
     */
    private fun getXTop(): Float {
        return when (thumbShow) {
            0 -> {
                paddingTop.toFloat()
            }
            1 -> {
                if (thumbHeight > secondTrackSize) {
                    val top = paddingTop + thumbTopPadding
                    top
                } else {
                    paddingTop.toFloat()
                }
            }
            else -> {
                if (thumbHeight > secondTrackSize) {
                    paddingTop + thumbTopPadding
                } else {
                    paddingTop.toFloat()
                }
            }
        }
    }

    /**
     * Normalises configuration. Equal bounds reset to 0..1000, reversed bounds are swapped (min
     * 1000, max 0 becomes 0..1000), progress is clamped into range, and the second track is raised
     * to at least the track size.
     */
    private fun initConfigByPriority() {
        if (min == max) {
            min = 0
            max = 1000
        }
        val oldMin = min
        val oldMax = max
        if (oldMin > oldMax) {
            max = oldMin
            min = oldMax
        }
        if (progressValue < min) {
            progressValue = min
        }
        if (progressValue > max) {
            progressValue = max
        }

        if (secondTrackSize < trackSize) {
            secondTrackSize = trackSize
        }

        // Recomputed on every call so it matches the possibly swapped bounds.
        delta = max - min
    }

    /**
     * Returns false when disabled or when no thumb is shown. Otherwise it places the thumb centre
     * from progress like drawSecondTrack does, and vertically at half the measured height.
     */
    private fun isThumbTouched(event: MotionEvent): Boolean {
        if (!isEnabled) {
            return false
        }
        if (thumbShow == 0) {
            return false
        }
        val thumbX = mLeft + trackLength / delta * (progressValue - min)
        val thumbY = measuredHeight / 2f
        return (event.x - thumbX) * (event.x - thumbX) +
                (event.y - thumbY) * (event.y - thumbY) <=
                (mLeft + thumbWidth) * (mTop + thumbHeight)
    }

    /**
     * A hit needs x within the track span and y within the view's vertical padding box. Touches on
     * the thumb inset at either end therefore fall outside it.
     */
    private fun isTrackTouched(event: MotionEvent): Boolean {
        return isEnabled && event.x >= mLeft &&
                event.x <= mLeft + trackLength &&
                event.y >= paddingTop &&
                event.y <= measuredHeight - paddingBottom
    }

    /**
     * Clamps into min..max. An unchanged value returns without redrawing. No listener is called,
     * so programmatic updates are silent.
     */
    private fun setProgressInternal(newProgressValue: Long) {
        var newProgressValue = newProgressValue
        newProgressValue = MathUtils.clamp(newProgressValue, min, max)
        if (newProgressValue == progressValue) {
            return
        }
        progressValue = newProgressValue
        // postInvalidate lets this be called from a non-UI thread.
        postInvalidate()
    }


    /**
     * Marks the view pressed, notifies onStartTrackingTouch once per gesture, and claims the touch
     * stream from the parent.
     */
    private fun startDrag() {
        isPressed = true
        invalidate()
        listener?.onStartTrackingTouch()
        attemptClaimDrag()
    }

    private fun updateTrackRoundRadius(trackRoundRadius: Float) {
        radiiLTB = floatArrayOf(trackRoundRadius, trackRoundRadius, 0f, 0f, 0f, 0f, trackRoundRadius, trackRoundRadius)
        radiiRTB = floatArrayOf(0f, 0f, trackRoundRadius, trackRoundRadius, trackRoundRadius, trackRoundRadius, 0f, 0f)
    }
    // </editor-fold>


    // <editor-fold defaultstate="collapsed" desc="Lifecycle">
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Resetting clears colour, xfermode, text size and alignment left by the previous frame,
        // because every helper shares one paint.
        mPaint.reset()
        // Order matters: the masked track first, then gaps, labels and the thumb painted over it.
        drawProgressTrack(canvas)
        drawSegmentGaps(canvas)
        drawSegmentsText(canvas)
        drawThumb(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val height: Int
        val width: Int
        if (thumbShow == 1) {
            // With thumbShow 1, height fits the taller of thumb and track, and the measured width
            // grows by one thumb width for the end insets.
            height = secondTrackSize.coerceAtLeast(thumbHeight)
            width = resolveSize(suggestedMinimumWidth, widthMeasureSpec) + thumbWidth
        } else {
            height = secondTrackSize
            width = resolveSize(suggestedMinimumWidth, widthMeasureSpec)
        }
        // These bounds read measuredWidth, so they come from the previous measure pass, not from
        // the dimensions set below.
        mLeft = getXLeft()
        mRight = getXRight()
        mTop = getXTop()
        trackLength = mRight - mLeft
        thumbCenterX = mLeft
        setMeasuredDimension(width, height)
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // Unwraps the Bundle written by onSaveInstanceState. Other state types go straight to the
        // superclass.
        if (state is Bundle) {
            val bundle = state as Bundle?
            progressValue = bundle!!.getLong("progress")
            super.onRestoreInstanceState(bundle.getParcelable("save_instance"))
            setProgress(0, progressValue)
            return
        }
        super.onRestoreInstanceState(state)
    }

    override fun onSaveInstanceState(): Parcelable? {
        // Wraps the superclass state together with the raw progress value.
        val bundle = Bundle()
        bundle.putParcelable("save_instance", super.onSaveInstanceState())
        bundle.putLong("progress", progressValue)
        return bundle
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Posting requestLayout triggers another measure pass after the size change, so the track
        // bounds are recomputed from the new measured width.
        post { requestLayout() }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) {
            return false
        }
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // A thumb hit starts a drag immediately. A track hit may also start one, below,
                // depending on isTouchToSeek.
                isThumbOnDragging = isThumbTouched(event)
                if (isThumbOnDragging) {
                    startDrag()
                }
                if (isTrackTouched(event)) {
                    var x = event.x
                    if (x < mLeft) {
                        x = mLeft
                    }
                    if (x > mRight) {
                        x = mRight
                    }
                    // Example: mLeft 10, trackLength 300, min 0, delta 1000 and x clamped to 160
                    // gives (150 × 1000 / 300) + 0 = 500.
                    val newProgress = ((x - mLeft) * delta / trackLength + min).toLong()
                    if (isTouchToSeek) {
                        if (!isThumbOnDragging) {
                            startDrag()
                        }
                        isThumbOnDragging = true
                        thumbCenterX = x
                        progressValue = newProgress
                    } else {
                        // The click listener receives newProgress divided by delta. In the example
                        // above it gets 0.5, and progress itself is not changed.
                        seekBarClickListener?.onClick(newProgress * 1.0f / delta)
                    }
                }
                // Recorded for every down event, so a drag started here moves relative to this
                // point.
                dx = thumbCenterX - event.x
            }
            MotionEvent.ACTION_MOVE -> {
                if (isThumbOnDragging) {
                    // Follows the finger plus the grab offset, clamped to the track, then converts
                    // back to progress. This is the inverse of drawSecondTrack's mapping.
                    thumbCenterX = event.x + dx
                    if (thumbCenterX < mLeft) {
                        thumbCenterX = mLeft
                    }
                    if (thumbCenterX > mRight) {
                        thumbCenterX = mRight
                    }
                    progressValue = ((thumbCenterX - mLeft) * delta / trackLength + min).toLong()
                    invalidate()
                    // Callbacks are posted so listeners run after this event finishes rather than
                    // inside touch dispatch.
                    post {
                        listener?.onProgressChanged(progressValue * 1.0f / delta)
                    }
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Releases the parent's ability to intercept again, whether or not a drag took
                // place.
                parent.requestDisallowInterceptTouchEvent(false)
                if (isThumbOnDragging) {
                    isThumbOnDragging = false
                    isPressed = false
                    invalidate()
                    post {
                        // The final fraction is reported twice: once as a progress change and once
                        // as the stop-tracking value.
                        listener?.onProgressChanged(internalProgressValue * 1.0f / delta)
                        listener?.onStopTrackingTouch(internalProgressValue * 1.0f / delta)
                    }
                }
            }
        }
        // Returning true keeps later MOVE and UP events coming to this view. Otherwise the default
        // View handling decides.
        return if (isThumbOnDragging || isTouchToSeek) {
            true
        } else super.onTouchEvent(event)
    }
    // </editor-fold>


    // <editor-fold defaultstate="collapsed" desc="Public Properties">
    val internalProgressValue: Long
        get() = progressValue

    val seekView: View
        get() = this

    val maxValue: Long
        get() = Math.max(max, 1000L)

    val isDragging: Boolean
        get() = isThumbOnDragging
    // </editor-fold>


    // <editor-fold defaultstate="collapsed" desc="Public Methods">
    fun setMaxValue(max: Long) {
        // Normalises through initConfigByPriority, so a max equal to min resets the range and a
        // max below min swaps the bounds.
        this.max = max
        initConfigByPriority()
        postInvalidate()
    }

    fun addProgressSegment(segment: SeekBarSegment) {
        // Does not invalidate, so a new segment appears on the next draw.
        segments.add(segment)
    }

    fun setProgress(duration: Long, progressValue: Long) {
        // Clamps and redraws through setProgressInternal without notifying the seek listener.
        setProgressInternal(progressValue)
    }

    fun setOnSeekBarClickListener(listener: OnSeekBarClickListener?) {
        seekBarClickListener = listener
    }

    fun setOnSeekListener(listener: OnSeekBarChangeListener?) {
        this.listener = listener
    }

    /**
     * Drops both listeners so pending posted callbacks find null and do nothing.
     */
    fun clearResource() {
        listener = null
        seekBarClickListener = null
    }

    // </editor-fold>


    // <editor-fold defaultstate="collapsed" desc="Interface Declarations">
    interface OnSeekBarChangeListener {
        /**
         * Progress values passed here are fractions of max minus min, computed from progressValue
         * alone.
         */
        fun onStartTrackingTouch()
        fun onProgressChanged(progress: Float)
        fun onStopTrackingTouch(progress: Float)
    }

    interface OnSeekBarClickListener {
        fun onClick(progress: Float)
    }
    // </editor-fold>


    init {
        // Reads the styled attributes once at construction. recycle in finally returns the
        // TypedArray even if a lookup throws.
        context.theme?.obtainStyledAttributes(attrs, R.styleable.lib_vp_segmentSeekBarView, defStyleAttr, 0)?.run {
            try {
                min = getInt(R.styleable.lib_vp_segmentSeekBarView_lib_vp_ssb_min, 0).toLong()
                max = getInt(R.styleable.lib_vp_segmentSeekBarView_lib_vp_ssb_max, 1000).toLong()
                sideStyle = getInt(R.styleable.lib_vp_segmentSeekBarView_lib_vp_ssb_progress_side, 0)
                thumbShow = getInt(R.styleable.lib_vp_segmentSeekBarView_lib_vp_ssb_thumb_show, 0)
                progressValue = getInt(R.styleable.lib_vp_segmentSeekBarView_lib_vp_ssb_progress, min.toInt()).toLong()
                trackSize = getDimensionPixelSize(R.styleable.lib_vp_segmentSeekBarView_lib_vp_ssb_track_size, PlayerScreenUtil.dpToPx(context, 2f))
                secondTrackSize = getDimensionPixelSize(R.styleable.lib_vp_segmentSeekBarView_lib_vp_ssb_second_track_size, trackSize)
                trackRoundRadius = getDimensionPixelSize(R.styleable.lib_vp_segmentSeekBarView_lib_vp_ssb_track_radius, PlayerScreenUtil.dpToPx(context, 2f))
                segmentTextSize = getDimensionPixelSize(R.styleable.lib_vp_segmentSeekBarView_lib_vp_ssb_segment_text_size, PlayerScreenUtil.dpToPx(context, 10f))
                gapWidth = getDimensionPixelSize(R.styleable.lib_vp_segmentSeekBarView_lib_vp_ssb_gap_width, PlayerScreenUtil.dpToPx(context, 2f))
                // Defaults cascade: thumb height is the second track plus 2dp, thumb width is 10%
                // of that height rounded, and thumb radius is half the width rounded.
                thumbHeight = getDimensionPixelSize(R.styleable.lib_vp_segmentSeekBarView_lib_vp_ssb_thumb_height, secondTrackSize + PlayerScreenUtil.dpToPx(context, 2f))
                thumbWidth = getDimensionPixelSize(R.styleable.lib_vp_segmentSeekBarView_lib_vp_ssb_thumb_width, (thumbHeight * 0.1f + 0.5).toInt())
                thumbRadius = getDimensionPixelSize(R.styleable.lib_vp_segmentSeekBarView_lib_vp_ssb_thumb_radius, (thumbWidth * 0.5f + 0.5).toInt())
                trackColor = getColor(R.styleable.lib_vp_segmentSeekBarView_lib_vp_ssb_track_color, Color.parseColor("#52000000"))
                secondTrackColor = getColor(R.styleable.lib_vp_segmentSeekBarView_lib_vp_ssb_second_track_color, Color.parseColor("#CD5DB4FF"))
                segmentTextColor = getColor(R.styleable.lib_vp_segmentSeekBarView_lib_vp_ssb_segment_text_color, Color.WHITE)
                gapColor = getColor(R.styleable.lib_vp_segmentSeekBarView_lib_vp_ssb_gap_color, Color.WHITE)//分隔符颜色
                // The thumb colour defaults to the base track colour.
                thumbColor = getColor(R.styleable.lib_vp_segmentSeekBarView_lib_vp_ssb_thumb_color, trackColor)
                isTouchToSeek = getBoolean(R.styleable.lib_vp_segmentSeekBarView_lib_vp_ssb_touch_to_seek, false)
            } finally {
                recycle()
            }
        }
        // Applied after all attributes are read so that range, progress and the track sizes are
        // consistent before the first measure.
        initConfigByPriority()
    }

}

/*
 * Draws a circular countdown: a full background ring, a front arc whose length is progress times
 * the circumference, and an optional centered image. Stroke widths, colors and the image come from
 * XML attributes once in the constructor. onSizeChanged builds the circle path and its
 * PathMeasure, and onDraw cuts the arc from it each frame. startCountdown hands the bar to a
 * ProgressCountdownTimer, which writes progress and invalidates until it reaches 0.
 */
package com.brivolix.framework.view.progress

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.util.AttributeSet
import android.view.View
import app.attr.AttrIds
import kotlin.math.min

class CountdownCircleProgressBar : View {

    private var px = 0f
    private var py = 0f
    private var pathLength = 0f
    private var scaleCenterImage: Bitmap? = null
    private var radius = 0f
    private var viewWidth = 0f
    private var viewHeight = 0f
    private var duration = 0L
    private var pathMeasure: PathMeasure? = null
    /**
     * Built on first draw, so the paints take the stroke values assigned in the constructor rather
     * than the field defaults.
     */
    private val backgroundPaint by lazy {
        Paint().apply {
            color = backgroundStrokeColor
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
            isAntiAlias = true
            strokeWidth = backgroundStrokeWidth
        }

    }
    private val frontPaint by lazy {
        Paint().apply {
            color = frontStrokeColor
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
            isAntiAlias = true
            strokeWidth = frontStrokeWidth

        }
    }
    private val circlePath: Path by lazy(CirclePathFactory::invoke)
    private val progressPath by lazy(ProgressPathFactory)
    /**
     * 1 draws the full ring and 0 none; set by ProgressCountdownTimer.
     */
    internal var progress = 1f
    private var centerImageResId = -1
    private var centerImageWidth = -1f
    private var centerImageHeight = -1f
    private var centerImage: Bitmap? = null

    private var backgroundStrokeWidth = 4f
    private var frontStrokeWidth = 4f
    private var backgroundStrokeColor = Color.GRAY
    private var frontStrokeColor = Color.BLUE

    constructor(context: Context) : this(context, null)

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    ) {

        context.theme.obtainStyledAttributes(
            attrs, AttrIds.CountdownCircleProgressBar, defStyleAttr, 0
        ).run {
            try {
                backgroundStrokeWidth =
                    getDimension(AttrIds.CountdownCircleProgressBar_ccpb_backgroundStrokeWidth, 4f)
                frontStrokeWidth =
                    getDimension(AttrIds.CountdownCircleProgressBar_ccpb_progressStrokeWidth, 4f)
                backgroundStrokeColor =
                    getColor(AttrIds.CountdownCircleProgressBar_ccpb_backgroundStrokeColor, Color.GRAY)
                // Without this attribute the front color becomes green, so the blue field default
                // is replaced here on every construction.
                frontStrokeColor =
                    getColor(AttrIds.CountdownCircleProgressBar_ccpb_progressStrokeColor, Color.GREEN)
                centerImageResId = getResourceId(AttrIds.CountdownCircleProgressBar_ccpb_centerImage, -1)
                if (centerImageResId != -1) {
                    centerImage = BitmapFactory.decodeResource(resources, centerImageResId)
                    centerImageWidth = getDimension(
                        AttrIds.CountdownCircleProgressBar_ccpb_centerImageWidth,
                        -1f
                    )
                    centerImageHeight = getDimension(
                        AttrIds.CountdownCircleProgressBar_ccpb_centerImageHeight, -1f
                    )
                    // A missing size attribute falls back to the decoded bitmap's pixel size, and
                    // stays -1 if decoding gave null.
                    if (centerImageWidth == -1f) {
                        centerImageWidth = centerImage?.width?.toFloat() ?: -1f
                    }
                    if (centerImageHeight == -1f) {
                        centerImageHeight = centerImage?.height?.toFloat() ?: -1f
                    }
                }
            } finally {
                recycle()
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.save()
        // A quarter turn counter-clockwise about the center moves the path's start from the
        // circle's right side to the top.
        canvas.rotate(-90f, px, py)
        canvas.drawPath(circlePath, backgroundPaint)
        // getSegment appends to its destination, so the previous frame's arc is cleared first.
        progressPath.reset()
        // The arc runs from start to the path's end: with length 300 and progress 0.25, the
        // segment from 225 to 300, of length 75, is drawn.
        val start = pathLength * (1 - progress)
        // pathMeasure is null until the first size change, so no arc is drawn before layout.
        pathMeasure?.getSegment(start, pathLength, progressPath, true)
        canvas.drawPath(progressPath, frontPaint)
        canvas.restore()

        centerImage?.let {
            val leftMargin = (width.toFloat() - centerImageWidth) / 2
            val topMargin = (height.toFloat() - centerImageHeight) / 2
            // Scaled once on first draw and reused afterward.
            if (scaleCenterImage == null) {
                scaleCenterImage = Bitmap.createScaledBitmap(
                    it, centerImageWidth.toInt(), centerImageHeight.toInt(), true
                )
            }
            canvas.drawBitmap(scaleCenterImage!!, leftMargin, topMargin, null)
        }

    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewWidth = width.toFloat()
        viewHeight = height.toFloat()

        // Radius is half the shorter side minus the background stroke width: a 200 by 100 view
        // with width 4 gives 46, and it becomes 0 when the stroke is at least half the side.
        radius = min(viewWidth, viewHeight) / 2
        radius = if (radius > backgroundStrokeWidth) {
            radius - backgroundStrokeWidth
        } else {
            0f
        }
        px = viewWidth / 2
        py = viewHeight / 2

        circlePath.reset()

        circlePath.addCircle(px, py, radius, Path.Direction.CW)
        pathMeasure = PathMeasure(circlePath, false)
        pathLength = pathMeasure!!.length
    }

    fun startCountdown(duration: Long) {
        this.duration = duration

        // No reference to the timer is kept, so each call starts another timer that runs to its
        // end.
        val timer = ProgressCountdownTimer(
            duration,
            this@CountdownCircleProgressBar
        )

        timer.start()
    }
}

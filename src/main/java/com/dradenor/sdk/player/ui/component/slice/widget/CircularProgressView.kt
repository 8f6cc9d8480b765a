package com.dradenor.sdk.player.ui.component.slice.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import com.dradenor.sdk.player.ui.R

/**
 * The close button's countdown ring: a full background circle and a foreground arc that runs
 * down from full to empty over the countdown.
 */
class CircularProgressView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val bgPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val fgPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
    }
    private val arcRect = RectF()
    private var animator: ValueAnimator? = null

    /** Share of the ring still shown, 1 at the start of a countdown and 0 at its end. */
    var progress = 1f
        private set

    init {
        val typedArray = context.theme.obtainStyledAttributes(
            attrs, R.styleable.lib_vp_CircularProgressView, defStyleAttr, 0
        )
        try {
            bgPaint.color = typedArray.getColor(
                R.styleable.lib_vp_CircularProgressView_lib_vp_cpv_bgColor, Color.parseColor("#33FFFFFF")
            )
            fgPaint.color = typedArray.getColor(
                R.styleable.lib_vp_CircularProgressView_lib_vp_cpv_fgColor, Color.WHITE
            )
            val stroke = typedArray.getDimension(
                R.styleable.lib_vp_CircularProgressView_lib_vp_cpv_strokeWidth,
                2 * resources.displayMetrics.density
            )
            bgPaint.strokeWidth = stroke
            fgPaint.strokeWidth = stroke
        } finally {
            typedArray.recycle()
        }
    }

    /** Runs the ring down from full to empty over durationMs, restarting any running countdown. */
    fun startCountdown(durationMs: Long) {
        animator?.cancel()
        animator = ValueAnimator.ofFloat(1f, 0f).apply {
            duration = durationMs
            interpolator = LinearInterpolator()
            addUpdateListener {
                progress = it.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    override fun onDetachedFromWindow() {
        animator?.cancel()
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val half = bgPaint.strokeWidth / 2
        arcRect.set(
            paddingLeft + half, paddingTop + half,
            width - paddingRight - half, height - paddingBottom - half
        )
        canvas.drawOval(arcRect, bgPaint)
        canvas.drawArc(arcRect, -90f, 360f * progress, false, fgPaint)
    }
}

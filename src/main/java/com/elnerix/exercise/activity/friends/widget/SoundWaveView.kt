package com.elnerix.exercise.activity.friends.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * Bars that follow the recording volume: [handleVolume] takes a level (0–100) and the bars grow
 * with it, the middle ones most.
 */
class SoundWaveView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private val rect = RectF()
    private val barShape = floatArrayOf(0.35f, 0.6f, 0.85f, 1f, 0.85f, 0.6f, 0.35f)
    private var level = 0

    /** Shows the volume [volume] (clamped to 0–100). */
    fun handleVolume(volume: Int) {
        level = volume.coerceIn(0, 100)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val count = barShape.size
        if (width == 0 || height == 0) return
        val slot = width.toFloat() / (count * 2 - 1)
        val minHeight = height * 0.1f
        for (i in 0 until count) {
            val barHeight = minHeight + (height - minHeight) * barShape[i] * level / 100f
            val left = i * 2 * slot
            val top = (height - barHeight) / 2
            rect.set(left, top, left + slot, top + barHeight)
            canvas.drawRoundRect(rect, slot / 2, slot / 2, paint)
        }
    }
}

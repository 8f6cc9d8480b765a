/*
 * Draws text with its own outline by rendering it twice, first stroked in the stroke color and
 * then filled in the normal text colors, and enlarges the view so the outline, glyph overhang and
 * shadow are not clipped. recalculateExtraDrawingSpace turns these into four side margins,
 * onMeasure adds them to the measured size, and onDraw shifts the canvas by the left and top
 * margins. Text, text size and shadow changes recompute the margins and request a layout only when
 * they change.
 */
package com.dradenor.sdk.player.ui.component.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.dradenor.sdk.player.ui.R
import kotlin.math.ceil
import kotlin.math.max

/**
 * 独立描边字体的textview
 */
class StrokeTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var strokeColor: Int = Color.TRANSPARENT
    private var strokeWidth: Float = 0f
    /**
     * Set only while onDraw swaps paint and text colors, so invalidate and setShadowLayer ignore
     * the side effects of that swap.
     */
    private var isDrawingStroke: Boolean = false
    /**
     * Cached shadow, used to size the margins and to put the shadow back on the paint after the
     * fill pass clears it.
     */
    private var shadowRadiusValue: Float = 0f
    private var shadowDxValue: Float = 0f
    private var shadowDyValue: Float = 0f
    private var shadowColorValue: Int = Color.TRANSPARENT
    /**
     * Extra pixels per side added in onMeasure; left and top also offset the canvas in onDraw.
     */
    private var extraLeftSpace: Int = 0
    private var extraRightSpace: Int = 0
    private var extraTopSpace: Int = 0
    private var extraBottomSpace: Int = 0
    private var isLayoutRequested: Boolean = false

    init {
        attrs?.let {
            val ta = context.obtainStyledAttributes(attrs, R.styleable.lib_vp_StrokeTextView, defStyleAttr, 0);
            strokeColor = ta.getColor(R.styleable.lib_vp_StrokeTextView_lib_vp_stv_strokeColor, Color.TRANSPARENT)
            strokeWidth = ta.getDimension(R.styleable.lib_vp_StrokeTextView_lib_vp_stv_strokeWidth , 0f)
            ta.recycle()
        }

        // Kotlin runs the property initializers after the TextView constructor, which resets any
        // shadow stored by the overridden setShadowLayer during it, so the shadow is read back
        // from the view here.
        shadowRadiusValue = shadowRadius
        shadowDxValue = shadowDx
        shadowDyValue = shadowDy
        shadowColorValue = shadowColor

        recalculateExtraDrawingSpace()
    }

    private fun recalculateExtraDrawingSpace(): Boolean {
        var strokeExpand = 0
        if (strokeWidth > 0f) {
            // One pixel beyond the rounded-up stroke width, so a width of 2.5 gives 4 on every
            // side.
            strokeExpand = ceil(strokeWidth.toDouble()).toInt() + 1
        }

        var leftBearing = 0
        var rightOverflow = 0
        val bounds = Rect()
        val textStr = text?.toString().orEmpty()
        if (textStr.isNotEmpty()) {
            paint.typeface = typeface
            paint.getTextBounds(textStr, 0, textStr.length, bounds)
            val advanceWidth = ceil(paint.measureText(textStr).toDouble()).toInt()
            // A negative left bound means the first glyph reaches left of the origin, and a right
            // bound past the advance width means the last glyph spills beyond it; both become
            // extra margin.
            if (bounds.left < 0) {
                leftBearing = -bounds.left
            }
            if (bounds.right > advanceWidth) {
                rightOverflow = bounds.right - advanceWidth
            }
        }

        // Each side's shadow margin is the radius minus or plus the offset, floored at zero and
        // rounded up; radius 3 with dx 2 gives 1 on the left and 5 on the right.
        val shadowLeft = ceil(max(0f, shadowRadiusValue - shadowDxValue).toDouble()).toInt()
        val shadowRight = ceil(max(0f, shadowRadiusValue + shadowDxValue).toDouble()).toInt()
        val shadowTop = ceil(max(0f, shadowRadiusValue - shadowDyValue).toDouble()).toInt()
        val shadowBottom = ceil(max(0f, shadowRadiusValue + shadowDyValue).toDouble()).toInt()

        val newLeft = leftBearing + strokeExpand + shadowLeft
        val newRight = rightOverflow + strokeExpand + shadowRight
        val newTop = strokeExpand + shadowTop
        val newBottom = strokeExpand + shadowBottom

        val changed =
            newLeft != extraLeftSpace || newTop != extraTopSpace || newRight != extraRightSpace || newBottom != extraBottomSpace

        extraLeftSpace = newLeft
        extraTopSpace = newTop
        extraRightSpace = newRight
        extraBottomSpace = newBottom

        return changed
    }

    private fun refreshExtraDrawingSpace() {
        if (isLayoutRequested) {
            return
        }
        val changed = recalculateExtraDrawingSpace()
        if (changed) {
            isLayoutRequested = true
            requestLayout()
            isLayoutRequested = false
        }
        // 强制重绘
        invalidate()
    }

    override fun invalidate() {
        // Suppresses the invalidation that the setTextColor calls inside onDraw would trigger, so
        // a draw does not schedule another draw.
        if (isDrawingStroke) {
            return
        }
        super.invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val checkpoint = canvas.save()
        canvas.translate(extraLeftSpace.toFloat(), extraTopSpace.toFloat())

        val originalStyle = paint.style
        val originalStrokeWidth = paint.strokeWidth
        val originalStrokeJoin = paint.strokeJoin
        val originalTypeface = paint.typeface
        try {
            if (strokeWidth > 0f && strokeColor != Color.TRANSPARENT) {
                // Stroke pass: the paint draws outlines with round joins in the stroke color,
                // along with whatever shadow is on the paint.
                isDrawingStroke = true
                val originalTextColor = textColors
                paint.style = Paint.Style.STROKE
                paint.strokeWidth = strokeWidth
                paint.strokeJoin = Paint.Join.ROUND
                paint.typeface = typeface
                super.setTextColor(strokeColor)
                super.onDraw(canvas)

                paint.style = Paint.Style.FILL
                paint.strokeWidth = 0f
                paint.typeface = typeface
                super.setTextColor(originalTextColor)
                // The fill pass clears the shadow so it is drawn once, under the outline, and not
                // again over it.
                paint.clearShadowLayer()
                super.onDraw(canvas)

                if (shadowRadiusValue > 0f || shadowDxValue != 0f || shadowDyValue != 0f) {
                    paint.setShadowLayer(
                        shadowRadiusValue, shadowDxValue, shadowDyValue, shadowColorValue
                    )
                }
            } else {
                super.onDraw(canvas)
            }
        } finally {
            // Restores every paint setting changed above and reapplies the cached shadow, so
            // measuring and the next draw start from the same state.
            isDrawingStroke = false
            paint.style = originalStyle
            paint.strokeWidth = originalStrokeWidth
            paint.strokeJoin = originalStrokeJoin
            paint.typeface = originalTypeface
            if (shadowRadiusValue > 0f || shadowDxValue != 0f || shadowDyValue != 0f) {
                paint.setShadowLayer(
                    shadowRadiusValue, shadowDxValue, shadowDyValue, shadowColorValue
                )
            } else {
                paint.clearShadowLayer()
            }
            canvas.restoreToCount(checkpoint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Margins are refreshed before measuring so they follow the current text and paint even
        // when no setter ran.
        recalculateExtraDrawingSpace()
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val adjustedWidth = measuredWidth + extraLeftSpace + extraRightSpace
        val adjustedHeight = measuredHeight + extraTopSpace + extraBottomSpace
        if (adjustedWidth != measuredWidth || adjustedHeight != measuredHeight) {
            setMeasuredDimension(adjustedWidth, adjustedHeight)
        }
    }

    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        refreshExtraDrawingSpace()
    }

    /**
     * Shadow changes made during onDraw do not update the cache or margins; all others do.
     */
    override fun setShadowLayer(radius: Float, dx: Float, dy: Float, color: Int) {
        if (!isDrawingStroke) {
            shadowRadiusValue = radius
            shadowDxValue = dx
            shadowDyValue = dy
            shadowColorValue = color
        }
        super.setShadowLayer(radius, dx, dy, color)
        if (!isDrawingStroke) {
            refreshExtraDrawingSpace()
        }
    }

    override fun setTextSize(unit: Int, size: Float) {
        super.setTextSize(unit, size)
        refreshExtraDrawingSpace()
    }
}

/*
 * Draws a toggle tile: a rectangle with per-corner radii, one of two icons chosen by a boolean
 * state, and a right triangle in the bottom-left corner. Each onDraw rebuilds clickableRegion as
 * the whole view minus that triangle. onTouchEvent passes only touches inside the region on to the
 * default handling, which fires the click listener set in init and so calls toggleState.
 * toggleState notifies the listener, while updateUIState changes the state silently, for syncing
 * from outside without a callback.
 */
package com.baidu.homework.activity.user.hdlogin.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Region
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import app.login.resources.StyleableIds

class TypeSwitchView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint().apply {
        isAntiAlias = true
    }
    private val path = Path()
    private var backgroundColor = Color.GRAY
    private var triangleColor = Color.WHITE
    private var iconSize = 50f
    private var listener: OnStateChangeListener? = null
    /**
     * true shows iconA, false shows iconB.
     */
    private var state: Boolean = false
    private val clickableRegion = Region()
    private var iconA: Drawable? = null
    private var iconB: Drawable? = null
    private var cornerRadiusTopLeft: Float = 0f
    private var cornerRadiusTopRight: Float = 0f
    private var cornerRadiusBottomLeft: Float = 0f
    private var cornerRadiusBottomRight: Float = 0f

    init {
        val typedArray = context.theme.obtainStyledAttributes(attrs, StyleableIds.TypeSwitchView, 0, 0)
        try {
            iconA = typedArray.getDrawable(StyleableIds.TypeSwitchView_tsv_iconA)
            iconB = typedArray.getDrawable(StyleableIds.TypeSwitchView_tsv_iconB)
            backgroundColor = typedArray.getColor(
                StyleableIds.TypeSwitchView_tsv_backgroundColor,
                Color.GRAY
            )
            triangleColor = typedArray.getColor(
                StyleableIds.TypeSwitchView_tsv_triangleColor,
                Color.WHITE
            )

            iconSize = typedArray.getDimension(
                StyleableIds.TypeSwitchView_tsv_iconSize,
                50f
            )

            cornerRadiusTopLeft = typedArray.getDimension(StyleableIds.TypeSwitchView_tsv_cornerRadiusTopLeft, 0f)
            cornerRadiusTopRight = typedArray.getDimension(StyleableIds.TypeSwitchView_tsv_cornerRadiusTopRight, 0f)
            cornerRadiusBottomLeft = typedArray.getDimension(StyleableIds.TypeSwitchView_tsv_cornerRadiusBottomLeft, 0f)
            cornerRadiusBottomRight = typedArray.getDimension(
                StyleableIds.TypeSwitchView_tsv_cornerRadiusBottomRight,
                0f
            )

        } finally {
            // Runs in finally so the TypedArray is recycled even if reading an attribute throws.
            typedArray.recycle()
        }

        // 设置点击监听器
        setOnClickListener {
            toggleState()
        }
    }

    private fun defineClickableRegion() {
        // 定义可点击区域，去除左下角三角形部分
        val entireRegion = Rect(0, 0, width, height)
        val invalidRegion = Region()
        val invalidPath = Path()

        // 计算左下角直角三角形的直角边长度
        val triangleLeg = Math.sqrt((width * height).toDouble()).toFloat()

        // 创建左下角直角三角形，直角边长度为 triangleLeg
        invalidPath.moveTo(0f, height.toFloat())
        // With width 200 and height 100 the leg is sqrt(20000), about 141, the same leg as the
        // triangle drawn in onDraw.
        invalidPath.lineTo(triangleLeg, height.toFloat())
        invalidPath.lineTo(0f, height - triangleLeg)
        invalidPath.close()
        // Clipping to the view bounds trims any part of the triangle outside the view; at 200x100
        // the apex sits at y = 100 - 141 = -41 and is cut off.
        invalidRegion.setPath(invalidPath, Region(0, 0, width, height))

        clickableRegion.set(entireRegion)
        // DIFFERENCE removes the triangle, so touches on it fall outside the region.
        clickableRegion.op(invalidRegion, Region.Op.DIFFERENCE)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // 绘制背景圆角矩形
        paint.color = backgroundColor
        val rect = RectF(0f, 0f, width.toFloat(), height.toFloat())

        // Path.addRoundRect takes an x,y radius pair per corner, clockwise from top-left, so each
        // corner's radius is listed twice.
        val radii = floatArrayOf(
            cornerRadiusTopLeft, cornerRadiusTopLeft,
            cornerRadiusTopRight, cornerRadiusTopRight,
            cornerRadiusBottomRight, cornerRadiusBottomRight,
            cornerRadiusBottomLeft, cornerRadiusBottomLeft
        )

        val customRoundedRectPath = Path()
        customRoundedRectPath.addRoundRect(rect, radii, Path.Direction.CW)

        canvas.drawPath(customRoundedRectPath, paint)

        // 绘制icon
        val icon = if (state) iconA else iconB
        icon?.let {
            // With width 200, height 100 and iconSize 60, the bounds are left (200-20)/2 = 90,
            // right 150, top (100-72)/2 = 14 and bottom 74.
            val left = (width - iconSize / 3) / 2
            val top = (height - iconSize * 1.2) / 2
            val right = left + iconSize
            val bottom = top + iconSize
            it.setBounds(left.toInt(), top.toInt(), right.toInt(), bottom.toInt())
            it.draw(canvas)
        }

        // 绘制左下角直角三角形
        paint.color = triangleColor
        val triangleLeg = Math.sqrt((width * height).toDouble()).toFloat()
        path.reset()
        path.moveTo(0f, height.toFloat())
        path.lineTo(triangleLeg, height.toFloat())
        path.lineTo(0f, height - triangleLeg)
        path.close()
        canvas.drawPath(path, paint)

        // Rebuilt on every draw so it follows size changes; before the first draw the region is
        // empty and all touches are refused.
        defineClickableRegion()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning false for touches on the triangle lets the parent or views beneath handle
        // them.
        if (clickableRegion.contains(event.x.toInt(), event.y.toInt())) {
            return super.onTouchEvent(event)
        }
        return false
    }

    fun toggleState() {
        state = !state
        invalidate()
        // The listener gets the new state after the redraw has been requested.
        listener?.onStateChanged(state)
    }

    fun updateUIState(state: Boolean) {
        this.state = state
        invalidate()
    }

    fun setOnStateChangeListener(listener: OnStateChangeListener) {
        this.listener = listener
    }

    fun getState(): Boolean {
        return state
    }

    interface OnStateChangeListener {
        fun onStateChanged(state: Boolean)
    }
}

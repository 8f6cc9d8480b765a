/*
 * Shows a bitmap and animates a four-corner perspective warp of a region of it. startAnim cuts the
 * current bitmap to the shape given by points and asks ShadowRenderer whether the points leave the
 * bitmap. In that case it draws a filled replacement and shifts both quads, then interpolates the
 * quad from the start points to end over duration. Points and end hold four x,y pairs, eight
 * floats, and a bitmap and non-null points must be set before startAnim or the !! checks throw.
 * Every displayed change goes through setImageBitmap, so currentBitmap tracks the last shown
 * bitmap.
 */
package com.brivolix.framework.view.anims

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.PorterDuff
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import shadow.AnimEndListener
import app.shadow.MaskComposer
import app.shadow.PathOffsets
import app.shadow.ShadowRenderer
import kotlin.math.min

class CorrectingAnimView : AppCompatImageView {
    private var points: FloatArray? = null
    private var currentBitmap: Bitmap? = null
    /**
     * Animation length in milliseconds, 150 unless setDuration changes it; read when each
     * animation starts.
     */
    private var duration: Long = 150L
    private var animatorEndListener: AnimEndListener? = null

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    private fun init() {
        scaleType = ScaleType.FIT_CENTER
    }

    /**
     * Also called by crop, fillImage and every animation frame, so a later startAnim begins from
     * the last shown frame rather than the first image set.
     */
    override fun setImageBitmap(bitmap: Bitmap?) {
        super.setImageBitmap(bitmap)
        currentBitmap = bitmap
        scaleType = ScaleType.FIT_CENTER
    }

    fun startAnim(points: FloatArray?, end: FloatArray) {
        this.points = points
        val cropped = crop(currentBitmap)
        val outOfBounds = ShadowRenderer.isOutOfBounds(cropped!!, this.points!!)
        val filled = fillImage(cropped, outOfBounds)
        anim(filled, end, outOfBounds)
    }


    private fun crop(sourceBitmap: Bitmap?): Bitmap? {
        if (sourceBitmap == null) return null
        val width = sourceBitmap.width
        val height = sourceBitmap.height
        // The mask is built at the source's width and height from the eight point coordinates.
        val createPathMask = MaskComposer.createPathMask(width, height, points!!)
        val bitmap = MaskComposer.composeDstAtop(sourceBitmap, createPathMask)
        setImageBitmap(bitmap)
        scaleType = ScaleType.FIT_CENTER
        return bitmap
    }


    private fun fillImage(bitmap: Bitmap?, outOfBounds: Boolean): Bitmap? {
        if (outOfBounds && bitmap != null && points != null) {
            val newBitmap =
                ShadowRenderer.drawShadowedBitmap(bitmap, points!!)
            scaleType = ScaleType.MATRIX
            val matrix = imageMatrix
            setImageBitmap(newBitmap)
            val offsets = ShadowRenderer.computeBounds(points!!)
            matrix?.preTranslate(offsets[0], offsets[1])
            imageMatrix = matrix
            return newBitmap
        }
        return bitmap
    }

    /**
     * 计算偏移量
     * 执行动画
     */
    private fun anim(
        bitmap: Bitmap?,
        end: FloatArray,
        outOfBounds: Boolean
    ) {
        if (outOfBounds) {
            val bounds = ShadowRenderer.computeBounds(points!!)
            // Only negative bounds produce a shift: bounds of (-20, 5) give left -20 and top 0,
            // and the start and end quads both go through these same offsets.
            val left = min(bounds[0], 0f)
            val top = min(bounds[1], 0f)

            startAnimation(
                bitmap,
                PathOffsets.offsetXY(
                    points!!,
                    left, top
                ),
                PathOffsets.offsetY(
                    PathOffsets.offsetX(end, left), top
                )
            )
            return
        }
        startAnimation(bitmap, points!!, end)
    }


    private fun startAnimation(bitmap: Bitmap?, start: FloatArray, end: FloatArray) {
        if (bitmap == null) return
        val width = bitmap.width
        val height = bitmap.height
        // src stays fixed as the mapping source while dstCurrent is rebuilt each frame from
        // dstStart toward end.
        val src: FloatArray = PathOffsets.copyArray(start)
        val dstStart: FloatArray = src.clone()
        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.duration = this.duration
        val matrix = Matrix()
        val dstCurrent = FloatArray(8)
        // One output bitmap and canvas, at the source's size and config, are reused by every
        // frame, so parts warped beyond that size are cut off.
        val resultBitmap = Bitmap.createBitmap(width, height, bitmap.config)
        val canvas = Canvas(resultBitmap)
        animator.addUpdateListener { animation ->
            val progress = animation.animatedValue as Float
            for (i in 0..7) {
                // Linear interpolation: a coordinate going from 10 to 30 is 20 at progress 0.5;
                // end must hold at least eight values.
                dstCurrent[i] = dstStart[i] + (end[i] - dstStart[i]) * progress
            }
            matrix.reset()
            // Maps the four source corners onto the four current corners, giving a perspective
            // transform.
            matrix.setPolyToPoly(src, 0, dstCurrent, 0, 4)
            // Clears the previous frame because the same bitmap is redrawn on each update.
            canvas.drawColor(0, PorterDuff.Mode.CLEAR)
            canvas.drawBitmap(bitmap, matrix, null)
            setImageBitmap(resultBitmap)
        }
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                animatorEndListener?.let {
                    it()
                }
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        animator.start()
    }


    fun setAnimEndListener(listener: AnimEndListener) {
        // The listener is currently not stored.
    }

    fun setDuration(duration: Long) {
        this.duration = duration
    }


}

package app.shadow

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode

/**
 * Mask composition operations for clipping bitmaps to a quad area.
 */
object MaskComposer {

    /**
     * Compose two bitmaps using DST_ATOP transfer mode.
     * Draws [src], then [shade] on top, so [src] stays
     * only where [shade] is non-transparent.
     */
    fun composeDstAtop(src: Bitmap, shade: Bitmap): Bitmap {
        // The output has src's size, so any part of shade beyond it is cut off.
        val result = Bitmap.createBitmap(src.width, src.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        val paint = Paint()
        canvas.drawBitmap(src, 0f, 0f, paint)
        // With DST_ATOP, already drawn src pixels keep only as much as shade's alpha allows. Shade
        // pixels appear where src is transparent.
        paint.setXfermode(PorterDuffXfermode(PorterDuff.Mode.DST_ATOP))
        canvas.drawBitmap(shade, 0f, 0f, paint)
        return result
    }

    /**
     * Create a white quad mask bitmap of given dimensions.
     * Fills a transparent background with a white quad path.
     */
    fun createPathMask(width: Int, height: Int, corners: FloatArray): Bitmap {
        // Corners are in this bitmap's own coordinates. Any part of the quad outside width by
        // height is clipped.
        val result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)

        val backgroundPaint = Paint()
        backgroundPaint.color = Color.TRANSPARENT
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), backgroundPaint)

        val fillPaint = Paint()
        fillPaint.color = Color.WHITE
        fillPaint.style = Paint.Style.FILL
        // Only pixels inside the quad become opaque, which makes this usable as the shade for
        // composeDstAtop.
        canvas.drawPath(PathBuilder.createPath(corners), fillPaint)

        return result
    }
}

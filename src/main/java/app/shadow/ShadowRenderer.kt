package app.shadow

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint

/**
 * Computes quad bounds and renders a gray backing behind
 * bitmaps whose quad extends outside the image bounds.
 */
object ShadowRenderer {

    /**
     * Compute the bounding box of the quad corners together with the
     * bitmap origin (0,0).
     * @return [minX, minY, maxX, maxY]
     */
    fun computeBounds(corners: FloatArray): FloatArray {
        // Only an empty array is handled here. A non-empty array shorter than eight entries throws
        // on indexing.
        if (corners.isEmpty()) return floatArrayOf(0f, 0f, 0f, 0f)

        // Every bound starts at the origin, so minX and minY are never above 0 and maxX and maxY
        // are never below 0.
        var minX = 0f
        // minX looks only at x of corners 0 and 3, and minY only at y of corners 0 and 1. maxX and
        // maxY likewise use fixed corners, so the corner order matters.
        if (corners[0] < minX) minX = corners[0]
        if (corners[6] < minX) minX = corners[6]

        var minY = 0f
        if (corners[1] < minY) minY = corners[1]
        if (corners[3] < minY) minY = corners[3]

        var maxX = 0f
        if (corners[2] > maxX) maxX = corners[2]
        if (corners[4] > maxX) maxX = corners[4]

        var maxY = 0f
        if (corners[5] > maxY) maxY = corners[5]
        if (corners[7] > maxY) maxY = corners[7]

        return floatArrayOf(minX, minY, maxX, maxY)
    }

    /**
     * If the quad extends beyond bitmap bounds,
     * create a new bitmap large enough to hold the bitmap
     * plus a gray quad covering the overflow regions.
     * Returns the original bitmap if no overflow occurs.
     */
    fun drawShadowedBitmap(bitmap: Bitmap, corners: FloatArray): Bitmap {
        if (!isOutOfBounds(bitmap, corners)) return bitmap

        val bounds = computeBounds(corners)
        val minX = bounds[0]
        val minY = bounds[1]
        val maxX = bounds[2]
        val maxY = bounds[3]

        // minX is at most 0, so this equals minX. The min only keeps the sign explicit.
        val overflowLeft = kotlin.math.min(0f, minX)
        val overflowTop = kotlin.math.min(0f, minY)
        val overflowRight = kotlin.math.max(0f, maxX - bitmap.width)
        val overflowBottom = kotlin.math.max(0f, maxY - bitmap.height)

        // Example: a 100x80 bitmap with bounds (-10,-5,120,80) gives 100+10+20 = 130 wide and
        // 80+5+0 = 85 high.
        val newWidth = bitmap.width + kotlin.math.abs(overflowLeft) + overflowRight
        val newHeight = bitmap.height + kotlin.math.abs(overflowTop) + overflowBottom

        // Subtracting the non-positive minX and minY moves every corner right and down by the left
        // and top overflow.
        val shiftedCorners = PathOffsets.offsetXY(corners, minX, minY)
        // toInt() truncates, so fractional overflow loses up to one pixel per axis.
        val result = Bitmap.createBitmap(
            newWidth.toInt(), newHeight.toInt(), Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(result)

        // Draw gray shadow shape
        val paint = Paint()
        paint.color = Color.GRAY
        paint.style = Paint.Style.FILL
        canvas.drawPath(PathBuilder.createPath(shiftedCorners), paint)

        // Draw original bitmap at the shifted position
        canvas.drawBitmap(
            bitmap,
            0f - minX,
            0f - minY,
            paint
        )

        return result
    }

    fun isOutOfBounds(bitmap: Bitmap, corners: FloatArray): Boolean {
        val bounds = computeBounds(corners)
        // The bounds always include the origin, so an empty corner array is never out of bounds.
        return bounds[0] < 0f ||
               bounds[1] < 0f ||
               bounds[2] > bitmap.width ||
               bounds[3] > bitmap.height
    }
}

package app.shadow

import android.graphics.Path

/**
 * Builds the closed outline of a quadrilateral from its four corners, given as
 * [x0, y0, x1, y1, x2, y2, x3, y3] in drawing order.
 */
object PathBuilder {

    fun createPath(corners: FloatArray): Path {
        val path = Path()
        if (corners.size < 8) {
            return path
        }
        path.moveTo(corners[0], corners[1])
        path.lineTo(corners[2], corners[3])
        path.lineTo(corners[4], corners[5])
        path.lineTo(corners[6], corners[7])
        path.close()
        return path
    }
}

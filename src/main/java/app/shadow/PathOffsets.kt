/*
 * Builds new quad arrays laid out as x,y pairs at even and odd indexes, subtracting an offset from
 * x, y or both; the input array is left unchanged. The offset functions read exactly eight values.
 */
package app.shadow

/**
 * Offsets and copies quad vertex coordinates.
 */
object PathOffsets {

    fun offsetX(corners: FloatArray, offsetX: Float): FloatArray {
        return floatArrayOf(
            corners[0] - offsetX, corners[1],
            corners[2] - offsetX, corners[3],
            corners[4] - offsetX, corners[5],
            corners[6] - offsetX, corners[7]
        )
    }

    fun offsetY(corners: FloatArray, offsetY: Float): FloatArray {
        return floatArrayOf(
            corners[0], corners[1] - offsetY,
            corners[2], corners[3] - offsetY,
            corners[4], corners[5] - offsetY,
            corners[6], corners[7] - offsetY
        )
    }

    fun copyArray(corners: FloatArray): FloatArray {
        val result = FloatArray(corners.size)
        for (i in corners.indices) {
            result[i] = corners[i]
        }
        return result
    }

    /**
     * ShadowRenderer passes the quad's minimum corner here. With minX -10 and minY -5, point
     * (-10,0) becomes (0,5).
     */
    fun offsetXY(corners: FloatArray, offsetX: Float, offsetY: Float): FloatArray {
        return floatArrayOf(
            corners[0] - offsetX, corners[1] - offsetY,
            corners[2] - offsetX, corners[3] - offsetY,
            corners[4] - offsetX, corners[5] - offsetY,
            corners[6] - offsetX, corners[7] - offsetY
        )
    }
}

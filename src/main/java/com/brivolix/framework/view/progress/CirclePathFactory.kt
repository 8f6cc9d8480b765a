/*
 * Returns a new empty Path per call for the bar's circle path.
 */
package com.brivolix.framework.view.progress

import android.graphics.Path

internal object CirclePathFactory : () -> Path {
    override fun invoke() = Path()
}

/*
 * Returns a new empty Path per call for the bar's progress arc.
 */
package com.brivolix.framework.view.progress

import android.graphics.Path

internal object ProgressPathFactory : () -> Path {
    override fun invoke() = Path()
}

/*
 * Forces a context's font scale back to 1.0, so text ignores the system font-size setting. A null
 * context is a no-op, and so is a scale that is already 1.0.
 */
package com.elnerix.exercise.common.utils

import android.content.Context

/**
 * 重置fontScale
 */
object FontScaleUtils {
    @JvmStatic
    fun resetFontScale(context: Context?) {
        val resources = context?.resources
        val configuration = resources?.configuration ?: return
        if (configuration.fontScale == 1.0f) return
        configuration.fontScale = 1.0f
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }
}

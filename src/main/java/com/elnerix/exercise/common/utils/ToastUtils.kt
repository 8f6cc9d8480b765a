/*
 * Shows a toast through the app's dialog helper, calling ScreenAdapter.adaptToDesign on the
 * context before each display.
 */
package com.elnerix.exercise.common.utils

import android.content.Context
import com.brivolix.framework.utlis.ScreenAdapter
import app.dialog2.ToastUtils as ToastCompat

object ToastUtils {
    fun showToast(context: Context, text: CharSequence) {
        ScreenAdapter.adaptToDesign(context)
        ToastCompat.show(context, text, false)
    }
}

/*
 * Forwards a toast request to ToastUtils.showCustomToast, passing fixed extra arguments 0 and 1.
 */
package app.dialog2

import android.content.Context

object ToastHelper {
    fun showToast(context: Context, text: CharSequence, duration: Int, xOffset: Int, yOffset: Int) {
        ToastUtils.showCustomToast(context, 0, text, 1, duration, xOffset, yOffset)
    }
}

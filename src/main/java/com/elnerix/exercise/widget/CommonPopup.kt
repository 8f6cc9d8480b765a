package com.elnerix.exercise.widget

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

/**
 * A popup window around a content view, built with [Builder] and shown next to an anchor.
 */
class CommonPopup private constructor(
    private val activity: Activity,
    private val window: PopupWindow
) {
    /** Shows the popup below [anchor], moved by [xOff]/[yOff] px; nothing once the activity ends. */
    fun showAt(anchor: View, xOff: Int, yOff: Int): CommonPopup {
        if (!activity.isFinishing) {
            window.showAsDropDown(anchor, xOff, yOff)
        }
        return this
    }

    fun dismiss() {
        if (window.isShowing) window.dismiss()
    }

    class Builder(private val activity: Activity) {
        private var contentView: View? = null
        private var focusable = false
        private var outsideTouchable = true
        private var width = ViewGroup.LayoutParams.WRAP_CONTENT
        private var height = ViewGroup.LayoutParams.WRAP_CONTENT

        fun setContentView(view: View) = apply { contentView = view }
        fun setFocusable(focusable: Boolean) = apply { this.focusable = focusable }
        fun setOutsideTouchable(touchable: Boolean) = apply { outsideTouchable = touchable }

        /** Builds the window; the content is measured, so its measured size is known. */
        fun build(): CommonPopup {
            val content = contentView ?: View(activity)
            content.measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )
            val window = PopupWindow(content, width, height, focusable).apply {
                isOutsideTouchable = outsideTouchable
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
            return CommonPopup(activity, window)
        }
    }
}

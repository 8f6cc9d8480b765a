package com.elnerix.exercise.activity.web.keyboard

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import layout.SizeChangeListener

/**
 * Watches the soft keyboard of a screen: on every layout of the screen's content it compares the
 * visible frame with the screen height and reports the keyboard height (0 when hidden) whenever it
 * changes.
 */
class KeyboardHeightProvider private constructor(
    activity: Activity,
    private val excludeNavigationBar: Boolean,
    private val listener: SizeChangeListener
) : ViewTreeObserver.OnGlobalLayoutListener {

    private val rootView: View = activity.window.decorView
    private var lastHeight = -1

    init {
        rootView.viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    override fun onGlobalLayout() {
        measure()
    }

    private fun measure() {
        val rect = Rect()
        rootView.getWindowVisibleDisplayFrame(rect)
        val screenHeight = rootView.rootView.height
        var keyboard = screenHeight - rect.bottom
        if (excludeNavigationBar && keyboard < screenHeight / 8) {
            // a navigation bar, not a keyboard
            keyboard = 0
        }
        if (keyboard < 0) keyboard = 0
        if (keyboard != lastHeight) {
            lastHeight = keyboard
            listener.onSizeChanged(keyboard, screenHeight)
        }
    }

    /** The screen turned: heights are measured afresh. */
    fun onConfigurationChanged() {
        lastHeight = -1
        rootView.post { measure() }
    }

    /** Leaving multi-window mode changes the visible frame without a keyboard event. */
    fun onExitMultiWindow() {
        lastHeight = -1
        rootView.post { measure() }
    }

    fun release() {
        rootView.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }

    companion object {
        @JvmStatic
        fun create(activity: Activity, excludeNavigationBar: Boolean, listener: SizeChangeListener): KeyboardHeightProvider {
            return KeyboardHeightProvider(activity, excludeNavigationBar, listener)
        }
    }
}

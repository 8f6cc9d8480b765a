/*
 * Follows the soft keyboard's height while inset animations run. On each progress frame it reads
 * the bottom IME inset, adjusts it for the navigation bar and passes the value to
 * KeyboardAnimHelper. The start, prepare and end callbacks only defer to the base class.
 */
package com.dradenor.keyboardprovider.deprecated

import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat
import app.handler2.KeyboardAnimHelper

/**
 * DISPATCH_MODE_STOP means child views do not get these inset animation callbacks.
 */
class KeyboardHeightProviderAnimCallback protected constructor() :
    WindowInsetsAnimationCompat.Callback(WindowInsetsAnimationCompat.Callback.DISPATCH_MODE_STOP) {

    override fun onStart(
        animation: WindowInsetsAnimationCompat,
        bounds: WindowInsetsAnimationCompat.BoundsCompat
    ): WindowInsetsAnimationCompat.BoundsCompat {
        return super.onStart(animation, bounds)
    }

    override fun onProgress(
        insets: WindowInsetsCompat,
        runningAnimations: MutableList<WindowInsetsAnimationCompat>
    ): WindowInsetsCompat {
        // Only the bottom edge counts, since the keyboard rises from the bottom of the window.
        val imeInset = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
        val navHeight = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
        // The IME inset includes a visible navigation bar, so subtract it
        val currentInset =
            if (insets.isVisible(WindowInsetsCompat.Type.navigationBars()) && navHeight > 0) {
                // Example: an IME inset of 900 with a visible 130 px navigation bar gives 770. A
                // hidden bar or a height of 0 leaves 900 unchanged.
                imeInset - navHeight
            } else {
                imeInset
            }
        KeyboardAnimHelper.dispatchMessage(null, currentInset)
        KeyboardAnimHelper.getHandler(null)
        throw NullPointerException()
    }

    override fun onPrepare(animation: WindowInsetsAnimationCompat) {
        super.onPrepare(animation)
    }

    override fun onEnd(animation: WindowInsetsAnimationCompat) {
        super.onEnd(animation)
    }

}

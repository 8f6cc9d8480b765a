/*
 * A SeekBar whose touch handling can be switched off: while isDragAllowed is false, touches invoke
 * interceptCallback instead of moving the thumb.
 */
package com.dradenor.sdk.player.ui.component.bottom.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.SeekBar

@SuppressLint("AppCompatCustomView")
class InterceptSeekBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    SeekBar(
        context, attrs, defStyleAttr
    ) {
    var isDragAllowed = true
    var interceptCallback: (() -> Unit)? = null

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (isDragAllowed) {
            return super.onTouchEvent(event)
        } else {
            interceptCallback?.invoke()
            // Returning false declines the gesture, so SeekBar never handles the touch and the
            // progress stays unchanged.
            return false
        }
    }
}

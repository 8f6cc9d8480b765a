/*
 * Text view that acts as a press-to-talk button: a short click reports false and a long press
 * reports true through clickListener, while every touch event is also handed to a
 * PressButtonTouchHelper that drives voice input.
 */
package com.dradenor.voice_tools.test

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.TextView
import logging.Logger
import logging.LoggerFactory
import app.stats.EventTracker

@SuppressLint("AppCompatCustomView")
class AiPressInputView : TextView {
    var log: Logger = LoggerFactory.getLogger("AiPressInputView_")
    var clickListener: ((Boolean) -> Unit)? = null
    /**
     * Built on the first touch event, and the helper casts this view's context to ZybBaseActivity,
     * so the view must be hosted in such an activity.
     */
    private val touchHelper by lazy { PressButtonTouchHelper(context) }
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    )

    init {
        setOnClickListener {
            EventTracker.onEvent("HOU_013")
            clickListener?.invoke(false)
            log.i("HOU_013")
        }
        setOnLongClickListener {
            clickListener?.invoke(true)
            true
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val superResult = super.onTouchEvent(event)

        return touchHelper.handleTouch(event, this, superResult)
    }

}

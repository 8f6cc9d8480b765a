/*
 * Replaces the title bar's left area with back and close buttons when the activity's input URL
 * contains isShowClosed=1, ignoring case. Back calls onBackPressed and close finishes the
 * activity. Both buttons act on finger lift and dim while pressed.
 */
package com.elnerix.exercise.activity.web

import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.ImageView
import app.resource.LayoutIds
import app.resource.ViewIds

class TitleBarCloseHelper(val activity: ZybWebActivity?) {
    fun setupLeftButtons() {
        val inputUrl = activity?.getInputUrl()
        // A null activity or URL yields false, so no buttons are built.
        if (inputUrl?.contains("isShowClosed=1", true) ?: false) {
            val leftView = LayoutInflater.from(activity).inflate(LayoutIds.hybrid_title_nav_left_view, null)
            val backButton = leftView.findViewById<ImageView>(ViewIds.left_button1)
            backButton?.bindTouchFeedback {
                // The !! is reached only after the URL check succeeded, which already required a
                // non-null activity.
                activity!!.onBackPressed()
            }
            val closeButton = leftView.findViewById<ImageView>(ViewIds.left_button2)
            closeButton?.bindTouchFeedback {
                activity!!.finish()
            }
            activity!!.titleBar.setLeftCustomView(leftView)
        }
    }


    private fun ImageView.bindTouchFeedback(action: () -> Unit) {
        setOnTouchListener { v, event ->
            if (event?.action == MotionEvent.ACTION_DOWN) {
                imageAlpha = 0xb2
            } else if (event?.action == MotionEvent.ACTION_UP) {
                imageAlpha = 0xff
                action.invoke()
            } else if (event?.action == MotionEvent.ACTION_CANCEL) {
                imageAlpha = 0xff
            } else {
                imageAlpha = 0xff
            }

            // Returning true consumes every touch event, so the view's own click handling never
            // runs.
            true
        }
    }
}

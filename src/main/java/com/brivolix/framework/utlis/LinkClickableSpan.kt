/*
 * Clickable text span that passes the tapped widget to a lambda and replaces the base drawing, so
 * the text gets neither underline nor default link color.
 */
package com.brivolix.framework.utlis

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class LinkClickableSpan(private val onClickListener: (view: View) -> Unit) : ClickableSpan() {
    override fun onClick(widget: View) {
        onClickListener(widget)
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false
    }
}

/*
 * Colors chosen substrings of a text and makes them clickable, then puts the result into a
 * TextView. Each SpanUnit is located in the original text and gets a ForegroundColorSpan, plus its
 * ClickableSpan when one is given. The spans are applied to a single builder before it is set on
 * the view.
 */
package com.brivolix.framework.utlis

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.widget.TextView

/**
 * 文本部分着色与点击
 */
object SpannableTextHelper {

    @JvmStatic
    fun applySpanUnits(
        textView: TextView?,
        originText: String,
        vararg spanUnits: SpanUnit?
    ) {
        if (textView == null) return
        // A null view or empty text returns before anything on the TextView is changed.
        if (originText.isEmpty()) return

        val spannableString = SpannableStringBuilder(originText)

        for (span in spanUnits) {
            if (span == null || span.targetText.isNullOrEmpty()) continue

            // Only the first occurrence is styled. In "Terms and Terms", targeting "Terms" colors
            // indexes 0 to 5 only.
            val startIndex = originText.indexOf(span.targetText)
            // 目标文字不在原文中时跳过
            if (startIndex < 0) continue
            val endIndex = startIndex + span.targetText.length

            //设置前景色
            spannableString.setSpan(
                ForegroundColorSpan(span.color),
                startIndex,
                endIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            //设置点击事件
            span.clickableSpan?.let {
                spannableString.setSpan(it, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }

        textView.setText(spannableString)
        // LinkMovementMethod is what routes taps to ClickableSpans; the transparent highlight
        // hides the pressed-state background on the tapped span.
        textView.movementMethod = LinkMovementMethod.getInstance()
        textView.highlightColor = Color.TRANSPARENT
    }
}

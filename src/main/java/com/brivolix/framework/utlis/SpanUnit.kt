package com.brivolix.framework.utlis

import android.graphics.Color
import android.text.style.ClickableSpan

/**
 * 定义的一个单元区域的参数修正
 */
data class SpanUnit(
    val color: Int = Color.BLUE,
    val targetText: String?,
    val clickableSpan: ClickableSpan? = null
)

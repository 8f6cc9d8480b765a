/*
 * Holds one seek bar span, minValue to maxValue, with text and color.
 */
package com.dradenor.sdk.player.ui.component.bottom.segment.widget

data class SeekBarSegment(
    val customText: String,
    val color: Int,
    val minValue: Float,
    val maxValue: Float,
)

/*
 * A custom View with no overrides, so it measures and draws as a plain View.
 */
package com.dradenor.sdk.player.ui.component.bottom.segment.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View

class SegmentDotSeekBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
}

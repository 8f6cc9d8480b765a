/*
 * Adds a fixed left gap to every item except the first, so spacing appears only between items.
 * Unlaid-out views report -1 and also get none.
 */
package com.elnerix.exercise.activity.user.grade.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class HorizontalSpaceItemDecoration(
    private val spacing: Int
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val itemPosition = parent.getChildLayoutPosition(view)
        if (itemPosition > 0) {
            outRect.left = spacing
        }
    }
}

/*
 * Splits the spacing in half on each side of every gap, so adjacent items end up spacing apart
 * while the outer edges get no gap. With spacing 8 px, middle items get 4 px left and right.
 */
package com.elnerix.exercise.activity.user.avatar

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class AvatarItemDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)

        val position = parent.getChildAdapterPosition(view)
        val itemCount = state.itemCount

        when (position) {
            0 -> {
                // 第一个元素：右边距为间隔的一半
                outRect.right = spacing / 2
            }
            // With a single item, position 0 matches the first branch, so it gets only the right
            // half.
            itemCount - 1 -> {
                // 最后一个元素：左边距为间隔的一半
                outRect.left = spacing / 2
            }
            else -> {
                // 中间元素：两边都有间隔的一半
                outRect.left = spacing / 2
                outRect.right = spacing / 2
            }
        }
    }
}

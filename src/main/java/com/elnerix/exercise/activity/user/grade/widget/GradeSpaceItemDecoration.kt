/*
 * Spreads a horizontal gap evenly across grid columns and adds a vertical gap above every row
 * except the first, so outer edges stay flush.
 */
package com.elnerix.exercise.activity.user.grade.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class GradeSpaceItemDecoration(
    private val horizontalSpacing: Int,
    private val verticalSpacing: Int
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Requires a GridLayoutManager, because any other layout manager makes this cast throw.
        val layoutManager = parent.layoutManager as GridLayoutManager
        val spanCount = layoutManager.spanCount
        val position = parent.getChildLayoutPosition(view)
        val column = position % spanCount
        if (position >= spanCount) {
            outRect.top = verticalSpacing
        }
        // With spacing 30 and 3 spans, columns get left/right 0/20, 10/10 and 20/0, so each gap
        // between cells adds up to 30.
        outRect.left = column * horizontalSpacing / spanCount
        outRect.right = horizontalSpacing - (column + 1) * horizontalSpacing / spanCount
    }

}

package jp.co.evtalix.app.ui.recycleview.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing between the cells of a grid, in pixels: horizontalSpacing between columns and
 * verticalSpacing between rows, none along the outer edges. Each cell takes its share of the
 * column gaps, so all columns keep the same width. Without a GridLayoutManager the list counts as
 * one column.
 */
class GridSpacingDecoration(
    private val horizontalSpacing: Int,
    private val verticalSpacing: Int,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) {
            outRect.setEmpty()
            return
        }
        val spanCount = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
        val column = position % spanCount
        // For example 3 columns and 12 px: left/right are 0/8, 4/4 and 8/0.
        outRect.left = column * horizontalSpacing / spanCount
        outRect.right = horizontalSpacing - (column + 1) * horizontalSpacing / spanCount
        outRect.top = if (position >= spanCount) verticalSpacing else 0
        outRect.bottom = 0
    }
}

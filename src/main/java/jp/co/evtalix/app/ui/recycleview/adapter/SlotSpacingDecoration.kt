package jp.co.evtalix.app.ui.recycleview.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing for a horizontal strip of items, in pixels. The first item of a row gets edgePadding
 * before it, every item gets slotGap after it except the last of a row, which gets edgePadding,
 * and every item gets rowGap below it. A row holds spanCount items; 0 puts all items in one row.
 */
class SlotSpacingDecoration(
    private val edgePadding: Int,
    private val slotGap: Int = edgePadding,
    private val rowGap: Int = 0,
    private val spanCount: Int = 0,
) : RecyclerView.ItemDecoration() {

    // start is the edge padding, end the gap between items and bottom the row gap; fractions of a
    // pixel are dropped.
    constructor(start: Float, end: Float = start, bottom: Float = 0f) :
        this(start.toInt(), end.toInt(), bottom.toInt())

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) {
            outRect.setEmpty()
            return
        }
        val itemCount = parent.adapter?.itemCount ?: 0
        val rowSize = if (spanCount > 0) spanCount else itemCount
        val column = if (rowSize > 0) position % rowSize else 0
        val lastInRow = column == rowSize - 1 || position == itemCount - 1
        outRect.left = if (column == 0) edgePadding else 0
        outRect.right = if (lastInRow) edgePadding else slotGap
        outRect.top = 0
        outRect.bottom = rowGap
    }
}

package jp.co.evtalix.app.ui.recycleview.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import jp.co.evtalix.app.model.cart.DateKey

/**
 * Keeps the horizontal slot list's scroll state for one date in the view model, so a rebind of the
 * group's first row can restore it with scrollToPositionWithOffset.
 */
class SlotScrollListener(
    private val adapter: CartProductsAdapter,
    private val dateKey: DateKey,
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val position = layoutManager.findFirstVisibleItemPosition()
        if (position == RecyclerView.NO_POSITION) return
        // Offset of the first visible slot from the list's start padding, as the restore expects.
        val offset = (layoutManager.findViewByPosition(position)?.left ?: 0) - recyclerView.paddingLeft
        adapter.vm.updateSlotState(dateKey, position, offset)
    }
}

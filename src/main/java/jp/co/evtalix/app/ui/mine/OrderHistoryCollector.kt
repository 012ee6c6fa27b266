package jp.co.evtalix.app.ui.mine

import jp.co.evtalix.app.model.proto.Ord
import jp.co.evtalix.app.ui.recycleview.adapter.ChangeEvent
import kotlinx.coroutines.flow.FlowCollector

/**
 * Shows one loaded page of orders in [OrderHistoryFragment].
 */
class OrderHistoryCollector(
    val fragmentRef: OrderHistoryFragment,
    val pageNo: Int,
) : FlowCollector<List<Ord.GetHistoryListOrdersOutput.ListOrder>> {
    override suspend fun emit(value: List<Ord.GetHistoryListOrdersOutput.ListOrder>) {
            val items = value
            // Once binding is cleared, the page is dropped without touching the adapter or view
            // model.
            if (fragmentRef.binding == null) return

            fragmentRef.historyViewModel.page = pageNo
            val currentPage = fragmentRef.historyViewModel.page

            // Page 1 replaces the list, while later pages append to it.
            if (currentPage == 1) {
                // Kiểm tra danh sách rỗng để hiển thị EmptyState
                if (items.isEmpty()) {
                    fragmentRef.contentAdapter.setEmptyState(true)
                } else {
                    fragmentRef.contentAdapter.setEmptyState(false)
                    fragmentRef.contentAdapter.submitList(items.toList())
                }
            } else {
                val oldCount = fragmentRef.contentAdapter.items.size
                fragmentRef.contentAdapter.appendItems(items.toList())
                if (oldCount > 0) {
                    // Rebinds the row that was last before appending, e.g. row 9 when 10 items
                    // were shown.
                    fragmentRef.contentAdapter.notifyItemChanged(oldCount - 1)
                }
            }

            // Lưu lại danh sách items vào ViewModel
            fragmentRef.historyViewModel.items = fragmentRef.contentAdapter.items

            // Restore vị trí cuộn
            fragmentRef.restoreScrollPosition()

            // A page shorter than the page size is the last one
            val isEnd = items.size < fragmentRef.orderHistoryViewModel.pageSize
            // With a page size of 20, a page of 12 orders marks the end.
            fragmentRef.pagingView?.setLoadState(ChangeEvent(isEnd))
    }
}

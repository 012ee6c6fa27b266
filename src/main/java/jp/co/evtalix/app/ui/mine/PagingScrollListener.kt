package jp.co.evtalix.app.ui.mine

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Asks [OrderHistoryFragment] for the next page once the list is scrolled to its last row. A page
 * shorter than the page size was the last one, so nothing more is asked for then; each page is
 * asked for once.
 */
class PagingScrollListener(private val fragment: OrderHistoryFragment) : RecyclerView.OnScrollListener() {
    private var requestedPage = 0

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (dy <= 0) return
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        if (layoutManager.findLastVisibleItemPosition() < layoutManager.itemCount - 1) return
        val page = fragment.historyViewModel.page
        if (fragment.contentAdapter.items.size < page * fragment.orderHistoryViewModel.pageSize) return
        if (requestedPage == page + 1) return
        requestedPage = page + 1
        fragment.loadHistoryPage(page + 1)
    }
}

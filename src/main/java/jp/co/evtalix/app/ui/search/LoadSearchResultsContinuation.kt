/*
 * Runs one page of the product search for DiscountedViewModel and writes the outcome back into
 * that view model's LiveData and counters. The page number comes from loadCount, and the call pads
 * its time so the loading state stays on screen for a minimum duration. A first page replaces the
 * accumulated items, while later pages are appended to them.
 */
package jp.co.evtalix.app.ui.search

import jp.co.evtalix.app.R
import jp.co.evtalix.app.model.CategoryProvider
import jp.co.evtalix.app.ktx.getResourceString
import kotlinx.coroutines.delay

class LoadSearchResultsContinuation(private val viewModel:DiscountedViewModel, private val loadMore:Boolean=false) {

    suspend fun load() {
        val startTime = System.currentTimeMillis()
        val page = viewModel.loadCount
        // Keep the loading state visible for a minimum duration
        val minDuration = if (loadMore) 700 else 500
        val result = CategoryProvider.searchProducts(viewModel.searchInput2, page)
        val elapsed = System.currentTimeMillis() - startTime
        // For example, a first load that returns after 200 ms waits another 300 ms to reach its
        // 500 ms minimum.
        if (elapsed < minDuration) {
            delay(minDuration - elapsed)
        }
        if (!loadMore) {
            viewModel.isLoadingMore.postValue(false)
        }
        if (null != result) {
            // Stores the result's total count, not a page number.
            viewModel.pageIndex = result.totalCount
            // Page 1 starts a new list, so a refresh drops the items gathered earlier.
            if (result.currentPage == 1) {
                viewModel.pendingItems = arrayListOf()
            }
            viewModel.pendingItems.addAll(result.products)
            viewModel.messages.postValue(viewModel.pendingItems)
            viewModel.pageNumber = page
            viewModel.loadCount = page + 1
            // Assumes 100 items per page: on page 2 with 250 results, 200 < 250, so another page
            // is offered.
            viewModel.hasNextPage.postValue(page * 100 < result.totalCount)
        }else{
            // The Boolean tells observers whether the failure came from a load-more or from a full
            // load.
            viewModel.loadError.postValue(Pair(loadMore,getResourceString(R.string.undefined_network_error)))
        }
        viewModel.lastRefreshTime=System.currentTimeMillis()
    }
}

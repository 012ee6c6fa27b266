/*
 * Fetches one page of products for the current search input and appends it to the list posted to
 * messages. The loading indicator is held for at least 500 ms, or 700 ms when loading more. A
 * page-1 response starts the list over, and a null response posts a network error tagged with
 * loadMore.
 */
package jp.co.evtalix.app.ui.search

import jp.co.evtalix.app.R
import jp.co.evtalix.app.ktx.getResourceString
import jp.co.evtalix.app.model.CategoryProvider
import kotlin.Pair

suspend fun SearchViewModel3.loadSearchResults(loadMore: Boolean) {
    val startTime = System.currentTimeMillis()
    val currentLoadCount = this.loadCount
    // 最小表示時間（ミリ秒）
    val minDisplayTime = if (loadMore) 700L else 500L
    val searchResults = CategoryProvider.searchProducts(searchInput, currentLoadCount)
    // 最小表示時間を確保するために遅延
    val elapsedTime = System.currentTimeMillis() - startTime
    // Example: a 200 ms fetch on an initial load waits another 300 ms, while a fetch that already
    // took longer than the minimum adds no delay.
    if (elapsedTime < minDisplayTime) {
        kotlinx.coroutines.delay(minDisplayTime - elapsedTime)
    }
    if (!loadMore) {
        isLoadingMore.postValue(false) // 最小表示時間後にローディングを終了
    }
    if (searchResults != null) {
        this.pageIndex = searchResults.totalCount
        if (searchResults.currentPage == 1) {
            this.pendingItems = arrayListOf()
        }
        // Products are added to the same list instance that is posted, so earlier pages stay in it
        // until a page-1 response replaces it.
        val currentMessages = this.pendingItems
        currentMessages.addAll(searchResults.products)
        messages.postValue(currentMessages)
        // The page counters change only on success. For example, a request with loadCount 3 sets
        // pageNumber to 3, and the next request asks for page 4.
        this.pageNumber = currentLoadCount
        this.loadCount = pageNumber.inc()
    } else {
        loadError.postValue(Pair(loadMore, getResourceString(R.string.undefined_network_error)))
    }
    // This is stamped on both success and failure.
    lastRefreshTime = System.currentTimeMillis()
}

/*
 * Suspends for 450 ms, then hands the product list to the lazily held shelf adapter.
 */
package jp.co.evtalix.app.ui.product

import jp.co.evtalix.app.model.proto.Cat
import kotlinx.coroutines.delay

suspend fun ProductDetailFragment.submitRecentViewed(productList: List<Cat.Product>) {
    delay(450)
    shelfAdapter.value.submitList(productList)
}

/*
 * Suspends for 450 ms, then hands the recommended products to the fragment's wine carousel
 * adapter; cancelling during the delay skips the submit.
 */
package jp.co.evtalix.app.ui.product

import jp.co.evtalix.app.model.proto.Cat
import jp.co.evtalix.app.ui.recycleview.adapter.ProductCarouselAdapter
import kotlinx.coroutines.delay

/**
 * The cast throws if wineAdapter holds any adapter other than a ProductCarouselAdapter.
 */
suspend fun ProductDetailFragment.submitRecommendWines(products: List<Cat.Product>) {
    // Wait briefly before showing the list
    delay(450)
    (wineAdapter.value as ProductCarouselAdapter).submitList(products)
}

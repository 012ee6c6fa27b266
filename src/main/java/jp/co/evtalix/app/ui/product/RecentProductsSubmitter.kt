package jp.co.evtalix.app.ui.product

import jp.co.evtalix.app.model.proto.Cat
import kotlinx.coroutines.delay

/** Submits the recently viewed products to the adapter after a short delay. */
suspend fun ProductDetailFragment.submitRecommendProducts(
    recentlyProducts: List<Cat.Product>
) {
    // Waits 450 ms, 30 ms past the 420 ms delay in setupProductList.
    delay(450L)
    productsAdapter.value.submitList(recentlyProducts)
}

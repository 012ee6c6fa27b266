/*
 * Waits 450 ms, then hands the recommended products to the food adapter.
 */
package jp.co.evtalix.app.ui.product

import jp.co.evtalix.app.model.proto.Cat
import kotlinx.coroutines.delay

suspend fun ProductDetailFragment.submitRecommendFoods(
    products: List<Cat.Product>
) {
    delay(450)
    foodAdapter.value.submitList(products)
}

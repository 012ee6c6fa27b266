/*
 * Raises the recommended-products view's minimum height through adjustMinHeight only when the
 * reported size beats the fragment's pendingCount, saving it there first. Any value not above
 * pendingCount changes nothing.
 */
package jp.co.evtalix.app.ui.product

import app.ui.binding.ProductDetailBinding

class RecommendedProductsAdapterMeasure(private val receiver: ProductDetailFragment) : Function1<Int, Unit> {
    override fun invoke(p1: Int) {
        if (p1 != receiver.pendingCount && p1 > receiver.pendingCount) {
            receiver.pendingCount = p1
            val adjustLayoutParam = (receiver.binding!! as ProductDetailBinding).recommendProducts
            ProductDetailFragment.adjustMinHeight(adjustLayoutParam, receiver.pendingCount)
        }
    }
}

/*
 * Records a reported size in scrollOffset and applies it to the recommended-wine view via
 * adjustMinHeight, but only when it is greater. Smaller or equal values leave everything as it
 * was.
 */
package jp.co.evtalix.app.ui.product

import app.ui.binding.ProductDetailBinding

class RecommendedWineAdapterMeasure(private val receiver: ProductDetailFragment) : Function1<Int, Unit> {
    override fun invoke(p1: Int) {
        if (p1 != receiver.scrollOffset && p1 > receiver.scrollOffset) {
            receiver.scrollOffset = p1
            val adjustLayoutParam = (receiver.binding!! as ProductDetailBinding).recommendWine
            ProductDetailFragment.adjustMinHeight(adjustLayoutParam, receiver.scrollOffset)
        }
    }
}

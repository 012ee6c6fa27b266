/*
 * Takes a reported size and stores it in lastQuantity only when it exceeds the current value, then
 * applies it to the recommended-food view through adjustMinHeight. Smaller or repeated sizes are
 * dropped.
 */
package jp.co.evtalix.app.ui.product

import app.ui.binding.ProductDetailBinding

class RecommendedFoodAdapterMeasure(private val receiver: ProductDetailFragment) : Function1<Int, Unit> {
    override fun invoke(p1: Int) {
        if (p1 != receiver.lastQuantity && p1 > receiver.lastQuantity) {
            receiver.lastQuantity = p1
            val adjustLayoutParam = (receiver.binding!! as ProductDetailBinding).recommendFood
            ProductDetailFragment.adjustMinHeight(adjustLayoutParam, receiver.lastQuantity)
        }
    }
}

/*
 * Takes a reported size and records it in the fragment's lastPosition only when it is larger, then
 * applies it to the recent-viewed list via adjustMinHeight. Equal or smaller values are ignored.
 */
package jp.co.evtalix.app.ui.product

import app.ui.binding.ProductDetailBinding

class RecentViewAdapterMeasure(private val receiver: ProductDetailFragment) : Function1<Int, Unit> {
    override fun invoke(p1: Int) {
        if (p1 != receiver.lastPosition && p1 > receiver.lastPosition) {
            receiver.lastPosition = p1
            val adjustLayoutParam = (receiver.binding!! as ProductDetailBinding).recentViewedRv
            ProductDetailFragment.adjustMinHeight(adjustLayoutParam, receiver.lastPosition)
        }
    }
}

/*
 * After a 420 ms pause, attaches the food adapter and a horizontal layout to the recommendation
 * list.
 */
package jp.co.evtalix.app.ui.product

import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.ProductDetailBinding
import jp.co.evtalix.app.ui.recycleview.adapter.SlotSpacingDecoration
import jp.co.evtalix.app.ktx.dpToPx
import kotlinx.coroutines.delay

suspend fun ProductDetailFragment.setupRecycler(productBinding: ProductDetailBinding) {
    delay(420)
    productBinding.recommendFood.adapter = foodAdapter.value
    productBinding.recommendFood.layoutManager = LinearLayoutManager(productBinding.recommendFood.context, LinearLayoutManager.HORIZONTAL, false)
    // The count check stops repeated setup calls from stacking extra spacing decorations, which
    // would widen the gaps between items each time.
    if (productBinding.recommendFood.itemDecorationCount < 1) {
        productBinding.recommendFood.addItemDecoration(
            SlotSpacingDecoration(16.dpToPx().toInt())
        )
    }
}

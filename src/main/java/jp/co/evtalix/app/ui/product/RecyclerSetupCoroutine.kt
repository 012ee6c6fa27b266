package jp.co.evtalix.app.ui.product

import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.ProductDetailBinding
import jp.co.evtalix.app.ui.recycleview.adapter.SlotSpacingDecoration
import jp.co.evtalix.app.ktx.dpToPx
import kotlinx.coroutines.delay

suspend fun ProductDetailFragment.setupRecycler(productBinding: ProductDetailBinding) {
    // Cancelling during this 420 ms wait leaves the recycler without adapter or layout manager.
    delay(420)
    productBinding.underStockMessage.adapter = foodAdapter.value
    productBinding.underStockMessage.layoutManager = LinearLayoutManager(productBinding.underStockMessage.context, LinearLayoutManager.HORIZONTAL, false)
    // Guard keeps repeated setup from adding a second spacing decoration.
    if (productBinding.underStockMessage.itemDecorationCount < 1) {
        productBinding.underStockMessage.addItemDecoration(
            SlotSpacingDecoration(16.dpToPx().toInt())
        )
    }
}

/*
 * Suspends 420 ms, then binds recentViewedRv to the host's shelfAdapter as a horizontal list with
 * 16 dp gaps between items.
 */
package jp.co.evtalix.app.ui.product

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ProductDetailBinding
import jp.co.evtalix.app.ui.recycleview.adapter.SlotSpacingDecoration
import jp.co.evtalix.app.ktx.dpToPx
import kotlinx.coroutines.delay

suspend fun setupRecommendList(
    binding: ProductDetailBinding,
    host: ProductDetailFragment
) {
    delay(420L)
    binding.recentViewedRv.apply {
        adapter = host.shelfAdapter.value
        layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        // Adds spacing only while the view has no decoration yet, so repeated calls don't stack
        // gaps.
        if (itemDecorationCount < 1) {
            addItemDecoration(SlotSpacingDecoration(16.dpToPx()))
        }
    }
}

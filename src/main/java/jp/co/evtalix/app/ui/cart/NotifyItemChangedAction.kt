/*
 * Logs a wishlist addition when the toggle ended checked, using cart labels for kind 0 and
 * checkout labels for any other kind. It then refreshes the row at position whether the result was
 * true or false.
 */
package jp.co.evtalix.app.ui.cart

import jp.co.evtalix.app.model.cart.DecorItem
import jp.co.evtalix.app.utils.AnalyticsLogger
import jp.co.evtalix.app.ui.recycleview.adapter.BaseListAdapter

class NotifyItemChangedAction(private val checked: Boolean, private val item: DecorItem,
                              private val adapter: BaseListAdapter, private val position: Int,
                              private val kind: Int): () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                if (checked) AnalyticsLogger.logAddToWishlist("cart", "カート", item.item.product, "cart", "カート")
                adapter.notifyItemChanged(position)
            }

            else -> {
                if (checked) AnalyticsLogger.logAddToWishlist("checkout", "お届け日時を選択", item.item.product, "checkout", "お届け日時を選択")
                adapter.notifyItemChanged(position)
            }
        }
    }
}

/*
 * Applies the result of a quantity check to one cart row. The result pair's first element says
 * whether the new quantity is allowed, and the second holds suggestions. When the quantity is
 * allowed, it logs the added or removed difference, writes the quantity into the item and the
 * row's views, and resets the chilled count. It then saves the cart and notifies the adapter's
 * callbacks. When the quantity is refused, it restores the previous selection and hands the
 * suggestions to the adapter's secondaryAdapter callback.
 */
package jp.co.evtalix.app.ui.recycleview.adapter

import app.ui.binding.CartItemBinding
import jp.co.evtalix.app.R
import jp.co.evtalix.app.ktx.getResourceString
import jp.co.evtalix.app.lookupAddress
import jp.co.evtalix.app.model.Cart
import jp.co.evtalix.app.model.UserAddrProvider
import jp.co.evtalix.app.model.cart.DecorItem
import jp.co.evtalix.app.model.proto.Cat
import jp.co.evtalix.app.ui.view.InputLayoutState
import jp.co.evtalix.app.utils.AnalyticsLogger

class CartQuantityUpdater(
    val quantity: Int,
    val item: DecorItem,
    val binding: CartItemBinding,
    val quantityView: InputLayoutState,
    val handler: CartDecorItemAdapter,
    val position: Int
) : (Pair<*, *>) -> Unit {

    override fun invoke(result: Pair<*, *>) {
        val (quantityAllowed, quantitySuggests) = result
        val select = quantityView
        val decorAdapter = handler

        // The first element must be a Boolean, or this cast throws.
        if (quantityAllowed as Boolean) {
            val oldQuantity = item.item.quantity
            // Only the difference is logged. Going from 2 to 5 logs an added copy with quantity 3,
            // and going from 5 to 2 logs a removed copy with quantity 3. An unchanged quantity
            // takes the else branch and logs a removal of 0.
            if (quantity > oldQuantity) {
                val addedItem = item.item.copy()
                addedItem.quantity = quantity - item.item.quantity
                AnalyticsLogger.logAddToCart(
                    "カート",
                    "cart",
                    addedItem
                )
            } else {
                val removedItem = item.item.copy()
                removedItem.quantity = item.item.quantity - quantity
                AnalyticsLogger.logRemoveFromCart(
                    listOf(
                        removedItem
                    )
                )
            }
            // oldQuantity was read before this write because the inventory and limit checks below
            // compare the old value with the new one.
            item.item.quantity = quantity
            binding.quantity.text = quantity.toString()
            select.selections =
                CartDecorItemAdapter.getQuantityOptions(
                    item.item.caseLooseType,
                    item.item
                )
            // A chilled count chosen earlier is reset to the not-specified text, and the chilled
            // selector is rebound only after the cart is saved.
            item.item.chilledQuantity = getResourceString(R.string.not_specified)
            binding.chilledProductCount.text = getResourceString(R.string.not_specified)
            Cart.saveCartToRemoteAndLocal()
            with(CartDecorItemAdapter) { binding.chilledProductCount.bindQuantitySelections(item) }
            // The user's area entry wins; otherwise the nationwide entry applies
            val product = item.item.product
            val productSub = product.subsMap?.let { UserAddrProvider.lookupAddress(it) }
                ?: product.subsMap?.get("AREA_NATIONWIDE")
            // For immediate-or-later delivery, the adapter hears of this position only when the
            // quantity crosses the store's stock, and a missing inventory entry counts as 0. With
            // a stock of 4, going from 3 to 5 or from 5 to 4 fires the callback, but going from 1
            // to 3 does not.
            if (productSub?.deliveryType == Cat.DeliveryType.DELIVERY_TYPE_IMMEDIATE_OR_LATER) {
                val inventory = UserAddrProvider.selectedStoreInventory?.inventoryMap?.get(item.item.product.code) ?: 0
                if (oldQuantity > inventory && quantity <= inventory ||
                    oldQuantity <= inventory && quantity > inventory
                ) {
                    decorAdapter.onSelectionChanged?.invoke(position)
                }
            }
            decorAdapter.onQuantityChanged?.invoke(
                Cart.isQuantityLimitCrossed(item, oldQuantity, quantity)
            )
        } else {
            // The refused quantity is undone in the selector by restoring the item's unchanged
            // quantity.
            select.currentSelection = item.item.quantity
            decorAdapter.secondaryAdapter?.invoke(quantitySuggests)
        }
    }
}

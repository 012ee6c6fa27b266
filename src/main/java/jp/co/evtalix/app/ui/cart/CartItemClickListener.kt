/*
 * Dispatches taps on cart list controls by the kind fixed at construction, and each kind drives a
 * separate cart action through CartFragment and its cart view model. Kind 0 routes through
 * RemoteConfigHelper.checkMaintenance with two callbacks. Kind 1 asks for confirmation before
 * running its supplier, and kind 2 rewrites chilled quantities and saves the cart. Any other kind
 * toggles a favourite, and the result comes back through LifecycleBooleanAction.
 */
package jp.co.evtalix.app.ui.cart

import android.view.View
import androidx.core.os.bundleOf
import jp.co.evtalix.app.R
import jp.co.evtalix.app.model.Cart
import jp.co.evtalix.app.model.cart.DecorItem
import jp.co.evtalix.app.model.cart.productCode
import jp.co.evtalix.app.ui.dialog.ConfirmDialog
import jp.co.evtalix.app.ui.favorite.FavoriteViewModel
import jp.co.evtalix.app.utils.RemoteConfigHelper
import jp.co.evtalix.app.ui.recycleview.adapter.BaseListAdapter
import jp.co.evtalix.app.ui.recycleview.adapter.BaseListAdapter.OnItemClickListener

class CartItemClickListener(private val cartFragment: CartFragment, private val kind: Int): OnItemClickListener {
    override fun onItemClick(adapter: BaseListAdapter, view: View, position: Int) {
        when (kind) {
            0 -> {
                // The first callback runs CartSupplier with 8; the second passes the callback's
                // argument to CartActionHandler with 11.
                RemoteConfigHelper.checkMaintenance(
                    { CartSupplier(cartFragment, 8)() },
                    { CartActionHandler(11, cartFragment)(it) })
            }

            1 -> {
                // apply returns the dialog, so onConfirm is set on the instance just shown;
                // confirming runs CartSupplier with 10.
                ConfirmDialog().apply {
                    arguments = bundleOf("title" to cartFragment.getString(R.string.question_delete_all_product),
                        "positive_text" to cartFragment.getString(R.string.delete_all),
                        "has_cancel" to true)
                    show(cartFragment.childFragmentManager, ConfirmDialog::class.simpleName)
                }.onConfirm = { CartSupplier(cartFragment, 10)() }
            }

            2 -> {
                val viewModel = cartFragment.cartViewModel
                val supplier = CartSupplier(cartFragment, 9)
                // Update every enabled item that can be chilled, then save and publish the list
                for (item in viewModel.cartItems) {
                    if (!item.stockOut && item.item.isChillingPossible) {
                        // Example: quantity 2, chilledCount 1 and unit "pcs" give "3pcs", because
                        // the sum is computed before the unit is appended.
                        item.item.chilledQuantity = "${item.item.quantity + item.item.chilledCount}${item.item.unit}"
                    }
                }
                Cart.saveCartToRemoteAndLocal()
                // The list is posted even when empty, but the supplier runs only when at least one
                // item exists.
                viewModel.loadingState.postValue(viewModel.cartItems)
                if (viewModel.cartItems.isNotEmpty()) {
                    supplier.invoke()
                }
            }

            else -> {
                // A position outside adapter.items or a row that is not a DecorItem ends the click
                // silently; the favourite result goes to LifecycleBooleanAction kind 0.
                val item = adapter.items.getOrNull(position) as? DecorItem ?: return
                (cartFragment.favoriteViewModelLazy.value as FavoriteViewModel).toggleFavorite(item.productCode,
                    LifecycleBooleanAction(cartFragment, item, adapter, position, 0))
            }
        }
    }
}

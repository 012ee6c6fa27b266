/*
 * Handles item clicks in the cart, sub-menu, product detail and order-history lists. Depending on
 * the list, a click removes a cart item, toggles a favorite, opens the product's review page, or
 * hands a history item's product to a toggle listener. The favorite and review paths first check
 * for a valid session and otherwise open the login screen through the fragment's loginLauncher.
 * Cart removal also saves the cart and then shows the removal snackbar from CartSupplier kind 11.
 */
package jp.co.evtalix.app.ui.cart

import android.content.Intent
import android.view.View
import app.ui.binding.FragmentCartBinding
import app.ui.binding.FragmentSubmenuBinding
import jp.co.evtalix.app.ServiceFactory
import jp.co.evtalix.app.model.Cart
import jp.co.evtalix.app.model.CategoryProvider
import jp.co.evtalix.app.model.cart.DecorItem
import jp.co.evtalix.app.model.local.LocalUser
import jp.co.evtalix.app.model.proto.Cat
import jp.co.evtalix.app.model.proto.Ord
import jp.co.evtalix.app.ui.auth.LoginRegisterActivity
import jp.co.evtalix.app.ui.home.MenuCallback
import jp.co.evtalix.app.ui.home.SubMenuFragment
import jp.co.evtalix.app.ui.product.ProductDetailFragment
import jp.co.evtalix.app.ui.recycleview.adapter.ReviewSummaryAdapter
import jp.co.evtalix.app.ui.view.HistoryDetailExpendView
import jp.co.evtalix.app.ui.view.HistoryDetailProductAdapter
import jp.co.evtalix.app.utils.AnalyticsLogger
import jp.co.evtalix.app.utils.DeeplinkManager
import jp.co.evtalix.app.ui.recycleview.adapter.BaseListAdapter

/**
 * Several lists share this one click handler. `kind` picks the branch and fixes the types: 0 needs
 * CartFragment with FragmentCartBinding, 1 needs SubMenuFragment with FragmentSubmenuBinding, 2
 * needs ProductDetailFragment with ReviewSummaryAdapter, and any other kind needs
 * HistoryDetailProductAdapter with HistoryDetailExpendView. A wrong pair throws ClassCastException
 * on click.
 */
class ClickListener(
    @JvmField val kind: Int,
    @JvmField val owner: Any,
    @JvmField val data: Any,
) : BaseListAdapter.OnItemClickListener {
    /**
     * `position` is looked up with getOrNull, so an out-of-range position yields null and that
     * branch skips its item work.
     */
    override fun onItemClick(adapter: BaseListAdapter, view: View, position: Int) {
        when (this.kind) {
            0 -> {
                // The cast is to a nullable DecorItem, so a missing item gives null, but an
                // element of another type throws.
                val item = adapter.items.getOrNull(position) as DecorItem?
                val fragment = this.owner as CartFragment
                if (item != null) {
                    // Only the clicked item is logged, and this happens before removeItem is
                    // called.
                    AnalyticsLogger.logRemoveFromCart(listOf(item.item))
                    // The removal is saved, then the removal notice is shown
                    Cart.removeItem(item.item) {
                        Cart.saveCartToRemoteAndLocal()
                        CartSupplier(fragment, 11)()
                    }
                }
                // This runs on every click, whether or not an item was found at the position.
                fragment.cartViewModel.runInViewModelScope(ServiceFactory<Unit>(27))
            }

            1 -> {
                val fragment = this.owner as SubMenuFragment
                val launcher = fragment.loginLauncher
                // Without a valid session, the favorite is not toggled and the login screen opens
                // instead.
                if (LocalUser.isSessionValid()) {
                    val product = adapter.items.getOrNull(position) as Cat.Product?
                    if (product != null) {
                        // The cast of `data` to FragmentSubmenuBinding happens inside the
                        // callback, so a wrong `data` type fails only when the toggle result
                        // arrives. The callback passes the result to MenuCallback kind 0 with the
                        // row's adapter and position.
                        fragment.favoriteViewModel.toggleFavorite(
                            productCode = product.code,
                            callback = { isFavorite ->
                                MenuCallback(
                                    fragment,
                                    this.data as FragmentSubmenuBinding,
                                    product,
                                    adapter,
                                    position,
                                    0
                                ).invoke(isFavorite)
                            }
                        )
                    }
                } else {
                    val intent = Intent(
                        fragment.requireContext(),
                        LoginRegisterActivity::class.java
                    ).apply {
                        // The same two extras are sent from kinds 1 and 2. The login result
                        // returns through the fragment's loginLauncher.
                        putExtra("from_login_checker", true)
                        putExtra("do_register", false)
                    }
                    launcher.launch(intent)
                }
            }

            2 -> {
                val fragment = this.owner as ProductDetailFragment
                val launcher = fragment.loginLauncher
                if (LocalUser.isSessionValid()) {
                    // This local `adapter` is taken from `data` and hides the clicked adapter
                    // parameter. Its context is what opens the URL.
                    val adapter = data as ReviewSummaryAdapter
                    val context = adapter.context
                    // The URL opens only when both the context and the product are present. A null
                    // code leaves an empty path segment.
                    if (context != null && fragment.productViewModel.product != null) {
                        val code = fragment.productViewModel.product?.code
                        DeeplinkManager.openExternalUrl(
                            context,
                            "https://www.liquor-store.example/store/app/catalog/review/0010/${
                                code ?: ""
                            }/?init=true"
                        )
                    }
                } else {
                    val intent =
                        Intent(fragment.requireContext(), LoginRegisterActivity::class.java)
                            .apply {
                                putExtra("from_login_checker", true)
                                putExtra("do_register", false)
                            }
                    launcher.launch(intent)
                }
            }

            else -> {
                // Items are read from the adapter in `owner`, not the clicked adapter, which is
                // only passed on to the listener.
                val item = (owner as HistoryDetailProductAdapter).items.getOrNull(position) as Ord.OrderItem?
                if (item != null) {
                    // Only products that CategoryProvider still reports as available reach the
                    // listener. If favoriteToggleListener is null, the click does nothing.
                    val product = CategoryProvider.getAvailableProduct(item.productCode)
                    if (product != null) {
                        (data as HistoryDetailExpendView).favoriteToggleListener?.invoke(
                            product,
                            adapter,
                            position
                        )
                    }
                }
            }
        }
    }
}

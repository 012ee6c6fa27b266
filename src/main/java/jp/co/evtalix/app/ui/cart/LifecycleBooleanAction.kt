/*
 * Receives the Boolean result of a favourite toggle and, by kind, passes it to a row-update action
 * for the matching host fragment. host, item and adapter are cast only when invoke runs, so a
 * mismatched pairing throws ClassCastException then rather than at construction. Every branch
 * hands its action to runWhenResumed on the host's lifecycle. Any kind outside 0 to 7 is treated
 * as YoridoriDetailFragment.
 */
package jp.co.evtalix.app.ui.cart

import jp.co.evtalix.app.BaseBindingFragment
import jp.co.evtalix.app.ktx.runWhenResumed
import jp.co.evtalix.app.model.cart.DecorItem
import jp.co.evtalix.app.model.cart.Item
import jp.co.evtalix.app.model.proto.Cat
import jp.co.evtalix.app.ui.favorite.FavoriteFragment
import jp.co.evtalix.app.ui.favorite.FavoriteSnackbarAction
import jp.co.evtalix.app.ui.home.ProductsListFragment
import jp.co.evtalix.app.ui.order.CheckoutDetailFragment
import jp.co.evtalix.app.ui.order.CheckoutSlotsFragment
import jp.co.evtalix.app.ui.order.HistoryOrderDetailFragment
import jp.co.evtalix.app.ui.order.OrderDetailTrackAction
import jp.co.evtalix.app.ui.recycleview.adapter.ProductListAdapter
import jp.co.evtalix.app.ui.search.DiscountedFragment
import jp.co.evtalix.app.ui.search.SearchFragment
import jp.co.evtalix.app.ui.yoridori.YoridoriDetailFragment
import jp.co.evtalix.app.ui.recycleview.adapter.BaseListAdapter

class LifecycleBooleanAction(private val host: BaseBindingFragment<*>, private val item: Any,
                             private val adapter: BaseListAdapter, private val position: Int,
                             private val kind: Int): (Boolean) -> Unit {
    override fun invoke(state: Boolean) {
        when (kind) {
            // Kinds 0 and 4 use NotifyItemChangedAction, which refreshes the row and logs wishlist
            // additions with cart or checkout labels.
            0 -> (host as CartFragment).run {
                lifecycle.runWhenResumed(
                    NotifyItemChangedAction(state, item as DecorItem, adapter, position, 0))
            }

            1 -> (host as FavoriteFragment).run {
                lifecycle.runWhenResumed(
                    FavoriteSnackbarAction(state, this, item as Cat.Product, adapter, position, 0))
            }

            2 -> (host as ProductsListFragment).run {
                lifecycle.runWhenResumed(
                    FavoriteSnackbarAction(state, this, item as Cat.Product, adapter, position, 1))
            }

            3 -> (host as CheckoutDetailFragment).run {
                // Kinds 3 and 5 wrap OrderDetailTrackAction in a lambda that builds and invokes
                // it, instead of passing an action object directly.
                lifecycle.runWhenResumed {
                    OrderDetailTrackAction(state, item as Item, adapter, position, 0).invoke() }
            }

            4 -> (host as CheckoutSlotsFragment).run {
                lifecycle.runWhenResumed(
                    NotifyItemChangedAction(state, item as DecorItem, adapter, position, 1))
            }

            5 -> (host as HistoryOrderDetailFragment).run {
                lifecycle.runWhenResumed {
                    OrderDetailTrackAction(state, item as Cat.Product, adapter, position, 1).invoke() }
            }

            6 -> (host as DiscountedFragment).run {
                // Only this branch requires the adapter to be a ProductListAdapter.
                lifecycle.runWhenResumed(
                    FavoriteSnackbarAction(state, this, item as Cat.Product, adapter as ProductListAdapter, position, 2))
            }

            7 -> (host as SearchFragment).run {
                // This FavoriteSnackbarAction constructor takes the item before the fragment and
                // has no kind argument.
                lifecycle.runWhenResumed(
                    FavoriteSnackbarAction(state, item as Cat.Product, this, adapter, position))
            }

            else -> (host as YoridoriDetailFragment).run {
                lifecycle.runWhenResumed(
                    FavoriteSnackbarAction(state, this, item as Cat.Product, adapter, position, 4))
            }
        }
    }
}

package app.callbacks

import jp.co.evtalix.app.model.cart.Item
import jp.co.evtalix.app.ui.cart.LifecycleBooleanAction
import jp.co.evtalix.app.ui.order.CheckoutDetailFragment
import jp.co.evtalix.app.ui.recycleview.adapter.BaseListAdapter

/**
 * A checkout row's favourite tap: toggles the item's product and hands the result to
 * [LifecycleBooleanAction] of the same [kind], which redraws the row once the fragment is resumed.
 */
class CartActionHandler(private val fragment: CheckoutDetailFragment, private val kind: Int) :
    (Item, BaseListAdapter, Int) -> Unit {
    override fun invoke(item: Item, adapter: BaseListAdapter, position: Int) {
        fragment.favoriteViewModel.toggleFavorite(
            item.product.code,
            LifecycleBooleanAction(fragment, item, adapter, position, kind)
        )
    }
}

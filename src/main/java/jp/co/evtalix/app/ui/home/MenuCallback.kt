/*
 * Routes one callback value to one of two actions chosen by switch: 0 hands a favorite toggle for
 * a submenu product to runWhenResumed, and any other value checks a new cart quantity against the
 * cart limit. The fields are loosely typed and cast per branch.
 */
package jp.co.evtalix.app.ui.home

import androidx.viewbinding.ViewBinding
import jp.co.evtalix.app.ui.recycleview.adapter.BaseListAdapter
import app.ui.binding.CartItemBinding
import app.ui.binding.FragmentSubmenuBinding
import jp.co.evtalix.app.ktx.runWhenResumed
import jp.co.evtalix.app.model.Cart
import jp.co.evtalix.app.model.cart.DecorItem
import jp.co.evtalix.app.model.proto.Cat
import jp.co.evtalix.app.ui.recycleview.adapter.CartDecorItemAdapter
import jp.co.evtalix.app.ui.recycleview.adapter.CartQuantityUpdater
import jp.co.evtalix.app.ui.view.InputLayoutState

/**
 * For switch 0, the fields must be a SubMenuFragment, a Cat.Product and the list adapter.
 * Otherwise they must be a DecorItem, an InputLayoutState and a CartDecorItemAdapter. A wrong type
 * throws ClassCastException in invoke.
 */
class MenuCallback(
    val fragment: Any?,
    val binding: ViewBinding,
    val categoryItem: Any?,
    val productAdapter: BaseListAdapter,
    val position: Int,
    val switch: Int
    ): (Any?) -> Any {


    override fun invoke(p1: Any?): Any = when (switch) {
        0 -> {
            // A null or non-Boolean p1 makes this cast throw.
            val favoriteResponse = p1 as Boolean
            fragment as SubMenuFragment
            fragment.lifecycle.runWhenResumed(
                FavoriteToggleAction(
                    isFavorite = favoriteResponse,
                    binding = binding as FragmentSubmenuBinding,
                    product = categoryItem as Cat.Product,
                    fragment = fragment,
                    adapter = productAdapter,
                    position = position
                )
            )
            Unit
        }
        else -> {
            // p1 must be a non-null Int quantity, passed both to the limit check and to
            // CartQuantityUpdater.
            val qty = p1 as Int
            fragment as DecorItem
            Cart.checkQuantityLimit(
                existItem = fragment.item,
                newQuantity =
                qty,
                onResult = CartQuantityUpdater(
                    quantity = qty,
                    item = fragment,
                    binding = binding as CartItemBinding,
                    quantityView = categoryItem as InputLayoutState,
                    handler = productAdapter as CartDecorItemAdapter,
                    position = position
                )
            )
            Unit
        }
    }
}

/*
 * Handles a tap on a product's favorite control by asking the fragment's favorite view model to
 * add that product's code, along with an action tied to the adapter row. The mode picks the
 * action's third argument: 0 gives 2, 1 gives 3, 2 gives 4, and any other mode, for example 7,
 * gives 1.
 */
package jp.co.evtalix.app.ui.home

import android.view.View
import jp.co.evtalix.app.model.proto.Cat
import jp.co.evtalix.app.ui.favorite.NotifyItemChangedAction
import jp.co.evtalix.app.ui.recycleview.adapter.BaseListAdapter

internal class FavoriteClickListener(
    private val fragment: MainMenuFragment,
    private val product: Cat.Product,
    private val adapter: BaseListAdapter,
    private val position: Int,
    private val mode: Int
) : View.OnClickListener {

    /**
     * The clicked view is ignored, and the product, adapter and position all come from
     * construction.
     */
    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                fragment.favoriteViewModel.addFavorite(product.code, NotifyItemChangedAction(adapter, position, 2))
            }
            1 -> {
                fragment.favoriteViewModel.addFavorite(product.code, NotifyItemChangedAction(adapter, position, 3))
            }
            2 -> {
                fragment.favoriteViewModel.addFavorite(product.code, NotifyItemChangedAction(adapter, position, 4))
            }
            else -> {
                fragment.favoriteViewModel.addFavorite(product.code, NotifyItemChangedAction(adapter, position, 1))
            }
        }
    }
}

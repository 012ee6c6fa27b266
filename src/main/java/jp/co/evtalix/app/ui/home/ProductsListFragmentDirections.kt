package jp.co.evtalix.app.ui.home

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import jp.co.evtalix.app.R

/**
 * The products list's action to search. The graph has no action for it, so it goes to the search
 * tab's graph by its id, which the navigation controller finds from any tab's graph.
 */
class ProductsListFragmentDirections private constructor() {
    companion object {
        fun actionProductsListFragmentToSearchFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.navigation_search)
    }
}

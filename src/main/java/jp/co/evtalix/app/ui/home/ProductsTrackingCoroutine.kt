/*
 * Logs a view of the given products to analytics, labelled with the fragment's screen name and
 * title bar text.
 */
package jp.co.evtalix.app.ui.home

import app.ui.binding.FragmentProductsListBinding
import jp.co.evtalix.app.model.proto.Cat
import jp.co.evtalix.app.utils.AnalyticsLogger

fun ProductsListFragment.trackProducts(products: List<Cat.Product>) {
    (binding as FragmentProductsListBinding?)?.run {
        val title = titleBar.title
        val name = screenName
        AnalyticsLogger.logViewItemList(name, title, products, name, titleBar.title)
    }
}

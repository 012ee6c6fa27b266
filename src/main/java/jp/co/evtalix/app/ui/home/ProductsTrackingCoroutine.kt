package jp.co.evtalix.app.ui.home

import app.ui.binding.ProductsListBinding
import jp.co.evtalix.app.model.proto.Cat
import jp.co.evtalix.app.utils.AnalyticsLogger

fun ProductsListFragment.trackProducts(products: List<Cat.Product>) {
    (binding as ProductsListBinding?)?.run {
        val title = toolbar.title
        val name = screenName
        AnalyticsLogger.logViewItemList(name, title, products, name, toolbar.title)
    }
}

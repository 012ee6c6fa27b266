/*
 * A suspending function object that returns true when CouponManager.loadProduct finds a product
 * for the decor item's product code, and false when it returns null.
 */
package jp.co.evtalix.app.ui.recycleview.adapter

import jp.co.evtalix.app.model.cart.DecorItem
import jp.co.evtalix.app.utils.CouponManager
import kotlinx.coroutines.CoroutineScope

class ProductAvailabilityFunction(private val item: DecorItem) : suspend (CoroutineScope) -> Boolean {
    override suspend fun invoke(scope: CoroutineScope): Boolean {
        val code = item.item.product.code
        val product = CouponManager.loadProduct(code)
        return product != null
    }
}

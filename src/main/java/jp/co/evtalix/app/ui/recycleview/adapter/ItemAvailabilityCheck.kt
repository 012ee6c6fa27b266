/*
 * Suspends while CouponManager loads the product by the item's product code, and returns true
 * exactly when that load yields non-null.
 */
package jp.co.evtalix.app.ui.recycleview.adapter

import jp.co.evtalix.app.model.cart.Item
import jp.co.evtalix.app.utils.CouponManager

suspend fun ItemAvailabilityCheck(item: Item): Boolean {
    val productCode = item.product.code
    val coupon = CouponManager.loadProduct(productCode)
    if (coupon == null) {
        return false
    }
    return true

}

/*
 * Reports true only when CouponManager.loadProduct finds something for the cart item's product
 * code.
 */
package jp.co.evtalix.app.ui.recycleview.adapter

import jp.co.evtalix.app.model.cart.DecorItem
import jp.co.evtalix.app.utils.CouponManager

suspend fun productCodeCheck(response: DecorItem): Boolean {
    val product = response.item.product
    return CouponManager.loadProduct(product.code) != null
}

/*
 * Suspends while CouponManager loads by this product's code, and returns true only when something
 * comes back.
 */
package jp.co.evtalix.app.ui.recycleview.adapter

import jp.co.evtalix.app.model.proto.Cat
import jp.co.evtalix.app.utils.CouponManager

suspend fun Cat.Product.checkProductAvailability(): Boolean {
    val coupon = CouponManager.loadProduct(code)

    return coupon != null
}

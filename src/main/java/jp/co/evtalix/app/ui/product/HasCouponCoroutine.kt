/*
 * Reports whether a coupon can be loaded for the product's code.
 */
package jp.co.evtalix.app.ui.product

import jp.co.evtalix.app.model.proto.Cat
import jp.co.evtalix.app.utils.CouponManager

suspend fun hasCoupon(
    product: Cat.Product?
): Boolean = CouponManager.loadProduct(product!!.code) != null

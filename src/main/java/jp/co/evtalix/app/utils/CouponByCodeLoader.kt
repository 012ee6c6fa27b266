/*
 * Looks up a coupon by code in CouponManager's list and, if one is found, resolves its first
 * product code to a product through CategoryProvider; otherwise it returns null.
 */
package jp.co.evtalix.app.utils

import jp.co.evtalix.app.ktx.getFirstProductCode
import jp.co.evtalix.app.model.CategoryProvider
import jp.co.evtalix.app.model.proto.Cat

internal class CouponByCodeLoader(private val couponCode: String) {
    fun load(): Cat.Product? {
        var product: Cat.Product? = null
        val coupons = CouponManager.getCoupons()
        // find returns the first matching coupon, so later duplicates are ignored.
        val coupon = coupons.find { couponCode == it.code }
        coupon?.let {
            // An empty product code skips the CategoryProvider lookup and leaves product null.
            it.getFirstProductCode().takeIf { productCode -> productCode.isNotEmpty() }?.also { productCode ->
                product = CategoryProvider.getAvailableProduct(productCode)
            }
        }
        return product
    }

}

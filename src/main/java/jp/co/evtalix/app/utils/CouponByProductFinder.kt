/*
 * Finds the first user coupon whose min product codes include the given product code; an unset
 * LiveData value or a null code list means no match.
 */
package jp.co.evtalix.app.utils

import jp.co.evtalix.app.ktx.getMinProductCodes
import jp.co.evtalix.app.model.proto.Coup

internal class CouponByProductFinder(private val productCode: String) {
    fun find(): Coup.Coupon? {
        val userCoupons = CouponManager.userCouponsLiveData.value ?: ArrayList()
        return userCoupons.firstOrNull { coupon ->
            val productCodes = coupon.getMinProductCodes()
            productCodes?.contains(productCode) == true
        }
    }
}

/*
 * Rebuilds two CouponManager live lists from its coupon state: products from redeemable user
 * coupons, and displayed coupons from the menu minus the non-redeemable ones. Both are posted at
 * the end, user coupons first.
 */
package jp.co.evtalix.app.utils

import jp.co.evtalix.app.model.proto.Coup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CouponRefreshJob {

    suspend fun execute() {
        val errorCoupons = CouponManager.userCoupons
        // When getCoupons() is empty or the user has no coupons, only products is cleared, and
        // userCouponsLiveData keeps its previous value.
        if (
            CouponManager.getCoupons().isEmpty() ||
            errorCoupons == null ||
            errorCoupons.isEmpty()
        ) {
            CouponManager.productsLiveData.postValue(arrayListOf())
            return
        }
        val products = withContext(Dispatchers.IO) {
            val map = CouponManager.couponsLiveData.value ?: hashMapOf()
            CouponManager.userCoupons
                ?.filter { it.redeemable }
                ?.mapNotNull { coup ->
                    map[coup.couponId]
                }
                ?: arrayListOf()
        }
        val userCouponsLiveData = CouponManager.userCouponsLiveData
        val userCoupons = withContext(Dispatchers.IO) {
            val filteredKeys = CouponManager.userCoupons
                ?.filter { !it.redeemable }
                ?.map { it.couponId }
                ?: arrayListOf()
            val couponMenu = CouponManager.couponMenu
            val listProto =
                couponMenu?.displayCouponListList ?: return@withContext arrayListOf<Coup.Coupon>()
            // The menu's display order is kept. For example, display list [a, b, c] with b
            // non-redeemable gives the coupons for a and c, and ids missing from couponsMap are
            // skipped.
            listProto
                .filter { !filteredKeys.contains(it) }
                .mapNotNull { couponMenu.couponsMap[it] }
        }
        userCouponsLiveData.postValue(userCoupons)
        CouponManager.productsLiveData.postValue(products)
    }
}

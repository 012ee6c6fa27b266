/*
 * Fetches the coupon menu, stores it in CouponManager.couponMenu, starts CouponMenuLoader in the
 * given scope, then passes CouponManager.getCoupons() to the callback. A failed fetch passes null
 * instead.
 */
package jp.co.evtalix.app.utils

import jp.co.evtalix.app.model.proto.Coup
import jp.co.evtalix.app.repo.CouponRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.network.error.Failure
import app.network.error.Success

class LoadCouponMenuJob(
    private val callback: (List<Coup.Coupon>?) -> Unit,
    private val scope : CoroutineScope
) {

    suspend fun execute() {
        val result = CouponRepository.fetchCouponMenu()
        if (result is Failure) {
            callback.invoke(null)
            return
        }
        // Any result that is neither Failure nor Success throws NoWhenBranchMatchedException.
        val cr = result as? Success ?: throw NoWhenBranchMatchedException()
        val menu = cr.value
        // Set before the loader launches and before getCoupons() is read.
        CouponManager.couponMenu = menu
        // This is launched without waiting, so the callback below can run before CouponMenuLoader
        // finishes.
        scope.launch { CouponMenuLoader(menu, scope).load() }
        val coupons = CouponManager.getCoupons()
        callback.invoke(coupons)
    }
}

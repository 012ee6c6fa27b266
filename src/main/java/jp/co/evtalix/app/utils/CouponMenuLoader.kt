package jp.co.evtalix.app.utils

import jp.co.evtalix.app.model.proto.Coup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class CouponMenuLoader(private val couponMenu: Coup.CouponMenu, private val scope: CoroutineScope) {

    suspend fun load() {
        val couponsMap = couponMenu.couponsMap

        // Set on the main thread and awaited, so couponsLiveData.value holds the new map
        // before the refresh job runs.
        withContext(Dispatchers.Main) {
            CouponManager.couponsLiveData.value = couponsMap
        }

        // Resolve the displayed coupon codes to coupons, skipping unknown codes
        val displayCouponList = couponMenu.displayCouponListList
        // Keeps the display list's order; only this loop runs on the Default dispatcher.
        val userCoupons = displayCouponList.let {
            withContext(Dispatchers.Default) {
                ArrayList<Coup.Coupon>().apply {
                    it.forEach { couponCode ->
                        couponsMap[couponCode]?.also(::add)
                    }
                }
            }
        }
        CouponManager.userCouponsLiveData.postValue(userCoupons)

        CouponManager.errorLiveData.postValue(couponMenu.displayCategoryListList)
        // Not awaited, so load returns before the refresh job runs.
        scope.launch {
            CouponRefreshJob().execute()
        }
    }

}

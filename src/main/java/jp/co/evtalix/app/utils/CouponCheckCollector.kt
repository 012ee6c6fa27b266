package jp.co.evtalix.app.utils

import jp.co.evtalix.app.repo.CouponRepository
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import app.network.error.Failure
import app.network.error.Success

/**
 * Claims the coupon and emits whether it succeeded; refreshes the coupons on success.
 */
suspend fun FlowCollector<Boolean>.collectCouponCheck(couponCode: String) {
    // Any result other than these two types emits nothing.
    when (CouponRepository.claimCoupon(couponCode)) {
        is Failure -> {
            emit(false)
        }

        is Success -> {
            // Emitted before the refresh starts, so the collector receives true first.
            emit(true)
            CouponManager.refreshCoupons(CoroutineScope(coroutineContext))
        }
    }
}

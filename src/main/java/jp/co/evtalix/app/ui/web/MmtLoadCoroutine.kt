/*
 * Fills MMTMgr.validMMTs before fetching the coupon menu. Cached values skip the repository call,
 * while a successful fetch is stored first. If the fetch fails, neither the coupon menu nor
 * completion runs.
 */
package jp.co.evtalix.app.ui.web

import jp.co.evtalix.app.model.MMTMgr
import jp.co.evtalix.app.repo.MmtRetryRepository
import jp.co.evtalix.app.utils.CouponManager
import kotlinx.coroutines.CoroutineScope
import app.network.error.Success

suspend fun CoroutineScope.loadMmt(completion: () -> Unit) {
    if (MMTMgr.validMMTs != null) {
        CouponManager.fetchCouponMenu(this) {
            completion()
        }
        return
    }
    when (val result = MmtRetryRepository.fetchValidMmtsWithRefresh()) {
        is Success -> {
            MMTMgr.validMMTs = result.value
            CouponManager.fetchCouponMenu(this) {
                completion()
            }
        }

        else -> {}
    }
}

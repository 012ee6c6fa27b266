/*
 * Fetches issued coupons from CouponRepository, stores them in CouponManager, passes them to the
 * callback and then launches a CouponRefreshJob; on failure the callback gets null and nothing is
 * stored.
 */
package jp.co.evtalix.app.utils

import jp.co.evtalix.app.model.proto.Coup
import jp.co.evtalix.app.repo.CouponRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.network.error.Failure
import app.network.error.Success

internal class UserCouponsFetcher(
    private val callback: (List<Coup.UserCoupon>?) -> Unit,
    private val scope: CoroutineScope
) {
    suspend fun fetch() {
        val result = CouponRepository.fetchIssuedCoupons()
        when (result) {
            is Success -> {
                result.value.userCouponsList.also {
                    CouponManager.userCoupons = it
                }.let {
                    // Success always passes a non-null list, so null tells the callback the fetch
                    // failed.
                    callback(it ?: ArrayList())
                }
                scope.launch {
                    CouponRefreshJob().execute()
                }
            }
            is Failure -> callback(null)
        }
    }
}

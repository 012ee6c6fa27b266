/*
 * Handles a tap on a coupon card. Type 0 opens the coupon detail screen directly. Any other type
 * first calls the card's onRequireLoginListener and stops if it returns true; a null listener
 * counts as false. Otherwise it starts a coupon check in the card's scope and passes each result
 * to CouponDetailCollector.
 */
package jp.co.evtalix.app.ui.view

import jp.co.evtalix.app.model.proto.Coup
import jp.co.evtalix.app.ui.coupon.CouponDetailCollector
import jp.co.evtalix.app.ui.coupon.CouponDetailNavigator.startCouponDetail
import jp.co.evtalix.app.utils.CouponManager
import kotlinx.coroutines.launch
import android.view.View

class CouponCardClickListener(
    private val view: CouponCardView,
    private val coupon: Coup.Coupon,
    private val type: Int
) : (View) -> Unit {
    override fun invoke(it: View) {
        when (type) {
            0 -> {
                startCouponDetail(view.context, true, coupon)
            }

            else -> {
                val hasCoupon = view.onRequireLoginListener?.invoke() ?: false
                if (hasCoupon) return

                // クーポンの利用チェック開始
                view.scope.launch {
                    CouponManager.checkCoupon(coupon.code)
                        .collect(CouponDetailCollector(this@CouponCardClickListener.view, 1))
                }
            }
        }
    }
}

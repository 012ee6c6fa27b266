/*
 * Click handler for a coupon row, usable anywhere a (View) -> Unit is taken. The list, home and
 * cart types open the coupon detail screen. Any other type, such as the default COUPON_ADD, hands
 * the coupon's first product code to the host.
 */
package jp.co.evtalix.app.ui.recycleview.adapter

import android.view.View
import jp.co.evtalix.app.ktx.getFirstProductCode
import jp.co.evtalix.app.model.proto.Coup
import jp.co.evtalix.app.ui.coupon.CouponDetailNavigator

class CouponClickListener(
    val host: CouponListAdapter,
    val coupon: Coup.Coupon?,
    val type: Int
) : (View) -> Unit {
    constructor(coupon: Coup.Coupon?, host: CouponListAdapter) : this(host, coupon, COUPON_ADD)

    companion object {
        const val COUPON_LIST = 0
        const val COUPON_HOME = 1
        const val COUPON_CART = 2
        const val COUPON_ADD = 3
    }

    override fun invoke(view: View) {
        when(type) {
            COUPON_LIST, COUPON_HOME, COUPON_CART -> {
                CouponDetailNavigator.startCouponDetail(host.context, false, coupon)
            }
            else -> {
                val code = coupon?.getFirstProductCode()
                // A null coupon, or a null or empty code, makes the click do nothing.
                if (!code.isNullOrEmpty()) {
                    host.onCouponSelect(code)
                }
            }
        }
    }
}

/*
 * Receives Boolean coupon-check results and, on true, shows the coupon snackbar and marks the
 * target as acquired. Index 0 expects reg to be a CouponDetailFragment and updates its get-coupon
 * button; any other index expects a CouponCardView.
 */
package jp.co.evtalix.app.ui.coupon

import jp.co.evtalix.app.R
import app.ui.binding.FragmentCouponDetailBinding
import jp.co.evtalix.app.ktx.showCouponSnackbar
import jp.co.evtalix.app.ui.view.CouponCardView
import kotlinx.coroutines.flow.FlowCollector

class CouponDetailCollector(private val reg: Any, private val index: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when(index) {
            0 -> {
                // A false value leaves the UI unchanged, and a null value throws at this cast.
                if (value as Boolean) {
                    val fragment = reg as CouponDetailFragment
                    // A null binding skips both the snackbar and the button update.
                    fragment.binding?.let {
                        fragment.context?.let { context ->
                            context.showCouponSnackbar((fragment.binding as FragmentCouponDetailBinding).root)
                        }
                        val binding = fragment.binding as FragmentCouponDetailBinding
                        binding.tvGetCoupon.alpha = 0.5f
                        binding.tvGetCoupon.text = fragment.getString(R.string.coupon_detail_got_coupon)
                    }
                }
            }
            else -> {
                if (value as Boolean) {
                    val cardView = reg as CouponCardView
                    cardView.context.let {
                        it.showCouponSnackbar(cardView)
                        cardView.markAcquired()
                    }
                }
            }
        }

    }
}

/*
 * Handles one of two results for GotCouponsFragment, chosen by kind: kind 0 shows the acquired
 * coupons and adjusts the layout to match, and any other kind opens all coupons and ignores the
 * argument.
 */
package jp.co.evtalix.app.ui.coupon

import app.ui.binding.FragmentGotCouponsBinding
import jp.co.evtalix.app.model.proto.Coup
import jp.co.evtalix.app.R

class GotCouponsCallback(
    val fragment: GotCouponsFragment,
    val kind: Int
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                // For kind 0 the argument must be an ArrayList, or the cast throws.
                val coupons = p1 as ArrayList<Coup.Coupon>
                fragment.contentAdapter.apply {
                    acquiredCoupons = coupons
                    submitList(coupons)
                }
                // A non-empty list adds the helper adapter and sets background c_f5f7f9; an empty
                // list removes the helper adapter and sets a white background.
                if (coupons.isNotEmpty()) {
                    fragment.concatAdapter?.addAdapter(fragment.helper.value)
                    (fragment.binding!! as FragmentGotCouponsBinding).container.setBackgroundColor(
                        fragment.resources.getColor(R.color.c_f5f7f9)
                    )
                } else {
                    fragment.concatAdapter?.removeAdapter(fragment.helper.value)
                    (fragment.binding!! as FragmentGotCouponsBinding).container.setBackgroundColor(
                        fragment.resources.getColor(R.color.white)
                    )
                }
            }
            else -> {
                fragment.openAllCoupons()
            }
        }
    }

}

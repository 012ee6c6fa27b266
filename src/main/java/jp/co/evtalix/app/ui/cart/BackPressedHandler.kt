/*
 * Handles a back press according to `kind`: kind 2 makes the CheckoutActivity show its stop
 * dialog, while kinds 0, 1 and any other send a MainActivity home and do nothing for other
 * activities.
 */
package jp.co.evtalix.app.ui.cart

import androidx.fragment.app.FragmentActivity
import jp.co.evtalix.app.MainActivity
import jp.co.evtalix.app.ui.order.CheckoutActivity

class BackPressedHandler(
    @JvmField val activity: FragmentActivity,
    @JvmField val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when (this.kind) {
            0 -> {
                if (activity is MainActivity) {
                    activity.navigateToHome()
                }
            }

            1 -> {
                if (activity is MainActivity) {
                    activity.navigateToHome()
                }
            }

            // Kind 2 casts without a check, so it needs a CheckoutActivity.
            2 -> {
                (activity as CheckoutActivity).showStopDialog()
            }

            else -> {
                if (activity is MainActivity) {
                    activity.navigateToHome()
                }
            }
        }
    }
}

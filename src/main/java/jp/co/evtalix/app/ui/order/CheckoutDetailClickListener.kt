/*
 * Relays a click to a checkbox on the fragment's form binding: case 0 clicks over20Check, and any
 * other index clicks cashVoucherCheck.
 */
package jp.co.evtalix.app.ui.order

import android.view.View
import app.ui.binding.CheckoutFormBinding

class CheckoutDetailClickListener(
    private val fragment: CheckoutDetailFragment,
    private val caseIndex: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (caseIndex) {
            0 -> (fragment.binding as CheckoutFormBinding).over20Check.performClick()
            else -> (fragment.binding as CheckoutFormBinding).cashVoucherCheck.performClick()
        }
    }
}

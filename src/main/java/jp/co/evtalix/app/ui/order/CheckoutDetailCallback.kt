/*
 * Serves as a (View, Boolean) callback that, for every case index, ignores both arguments and asks
 * the fragment to refresh its confirm button.
 */
package jp.co.evtalix.app.ui.order

import android.view.View

class CheckoutDetailCallback(
    private val fragment: CheckoutDetailFragment,
    private val caseIndex: Int
) : (View, Boolean) -> Any? {

    override fun invoke(view: View, p2: Boolean) {
        when (caseIndex) {
            0 -> fragment.updateConfirmButton()
            else -> fragment.updateConfirmButton()
        }
    }
}

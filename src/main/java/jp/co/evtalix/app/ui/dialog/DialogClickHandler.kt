/*
 * Button handler for CreditCardListDialog. Kind 0 only dismisses. Any other kind copies the
 * adapter's selected card into the checkout view model and checks the second payment item, then
 * dismisses.
 */
package jp.co.evtalix.app.ui.dialog

import android.view.View
import app.ui.binding.CheckoutFormBinding
import jp.co.evtalix.app.ui.order.CheckoutDetailFragment

class DialogClickHandler(private val dialog: CreditCardListDialog, private val kind: Int) : (View) -> Unit {
    override fun invoke(p1: View) {
        when (kind) {
            0 -> {
                if (dialog.isAdded && !dialog.isRemoving) dialog.dismissAllowingStateLoss()
            }
            else -> {
                // If parentRef or the selection is null, nothing is passed back, but the dialog
                // still closes.
                dialog.parentRef?.let { it1 ->
                    dialog.contentAdapter.selectedCard?.let {
                        // Casts parentRef's b to CheckoutDetailFragment and its binding to
                        // CheckoutFormBinding.
                        val f = (it1.b as CheckoutDetailFragment)
                        f.checkoutViewModel.selectedCard.value = it
                        (f.binding as CheckoutFormBinding).secondPaymentItem.check()
                    }
                }
                if (dialog.isAdded && !dialog.isRemoving) dialog.dismissAllowingStateLoss()
            }
        }

    }
}
